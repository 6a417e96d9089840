// The stand-in host's console and test entry: starts the server, runs one action a line, prints what the players see.
package standin;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import java.util.regex.*;
import net.md_5.bungee.api.chat.*;
import org.bukkit.*;
import org.bukkit.advancement.*;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.entity.*;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;

public final class StandIn {
    private static StandIn current;
    private final List<String> lines = new ArrayList<>();
    public final CraftServer server;
    private boolean stopped;

    public interface Act { void run(StandIn s, Args a); }

    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

    // The console's actions, one entry each (grammar and examples in README.md).
    private static final Map<String, Act> ACTIONS = new LinkedHashMap<>();
    static {
        ACTIONS.put("join", (s, a) -> s.server.join(a.next(), a.opt("op"), a.more() ? a.next() : "en_us"));
        ACTIONS.put("quit", (s, a) -> s.server.quit(a.player()));
        ACTIONS.put("chat", (s, a) -> {
            Player p = a.player();
            AsyncPlayerChatEvent e = call(new AsyncPlayerChatEvent(true, p, a.rest(), new LinkedHashSet<>(s.server.getOnlinePlayers())));
            String m = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
            if (!e.isCancelled()) e.getRecipients().forEach(r -> r.sendMessage(m));
        });
        ACTIONS.put("cmd", (s, a) -> {
            Player p = a.player();
            String line = a.rest();
            PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, line.startsWith("/") ? line : "/" + line));
            if (!e.isCancelled() && !s.server.dispatchCommand(p, e.getMessage().substring(1))) p.sendMessage(UNKNOWN);
        });
        ACTIONS.put("console", (s, a) -> {
            if (!s.server.dispatchCommand(s.server.getConsoleSender(), a.rest())) show("CONSOLE", "chat", UNKNOWN);
        });
        ACTIONS.put("click", (s, a) -> {
            CraftPlayer p = a.player();
            int raw = a.num();
            ClickType t = a.opt("right") ? ClickType.RIGHT : a.opt("shift") ? ClickType.SHIFT_LEFT : a.opt("shift-right") ? ClickType.SHIFT_RIGHT
                    : a.opt("key") ? ClickType.NUMBER_KEY : ClickType.LEFT;
            click(p, raw, t, t == ClickType.NUMBER_KEY ? a.num() : -1);
        });
        ACTIONS.put("close", (s, a) -> a.player().closeInventory());
        ACTIONS.put("use", (s, a) -> {
            CraftPlayer p = a.player();
            String what = a.next();
            Block b = what.equals("block") ? a.block(p.getWorld()) : null;
            Entity target = what.equals("entity") ? a.entity() : null;
            boolean left = a.opt("left");
            a.opt("right");
            p.setSneaking(a.opt("sneak"));
            ItemStack hand = p.getInventory().getItemInMainHand();
            if (target != null && left) damage(target, DamageCause.ENTITY_ATTACK, p, 1);
            else if (target == null) call(new PlayerInteractEvent(p, b == null ? left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR
                    : left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, hand.getType().isAir() ? null : hand, b, EquipmentSlot.HAND));
            else if (!call(new PlayerInteractEntityEvent(p, target, EquipmentSlot.HAND)).isCancelled())
                call(new PlayerInteractEntityEvent(p, target, EquipmentSlot.OFF_HAND));
        });
        ACTIONS.put("hold", (s, a) -> {
            Player p = a.player();
            int slot = a.num();
            if (!call(new PlayerItemHeldEvent(p)).isCancelled()) p.getInventory().setHeldItemSlot(slot);
        });
        ACTIONS.put("give", (s, a) -> a.player().getInventory().addItem(a.item()));
        ACTIONS.put("break", (s, a) -> {
            Player p = a.player();
            Block b = a.block(p.getWorld());
            BlockBreakEvent e = call(new BlockBreakEvent(b, p));
            if (e.isCancelled()) return;
            if (e.isDropItems() && p.getGameMode() != GameMode.CREATIVE)
                b.getDrops(p.getInventory().getItemInMainHand()).forEach(i -> b.getWorld().dropItemNaturally(b.getLocation(), i));
            b.setType(Material.AIR);
        });
        ACTIONS.put("place", (s, a) -> {
            Player p = a.player();
            Material m = a.material();
            Block b = a.block(p.getWorld());
            Material old = b.getType();
            ItemStack hand = p.getInventory().getItemInMainHand();
            b.setType(m);
            if (call(new BlockPlaceEvent()).isCancelled()) b.setType(old);
            else if (hand.getType() == m && p.getGameMode() != GameMode.CREATIVE) p.getInventory().setItemInMainHand(hand.clone().add(-1));
        });
        ACTIONS.put("damage", (s, a) -> {
            Entity target = a.entity();
            DamageCause cause = DamageCause.valueOf(a.next().toUpperCase());
            damage(target, cause, a.opt("by") ? a.entity() : null, Double.parseDouble(a.next()));
        });
        ACTIONS.put("die", (s, a) -> die(a.player()));
        ACTIONS.put("inventory", (s, a) -> { Player p = a.player(); showInventory(p.getName(), p.getInventory()); });
        ACTIONS.put("block", (s, a) -> {
            Block b = s.server.getWorlds().get(0).getBlockAt(a.num(), a.num(), a.num());
            show("CONSOLE", "block", b.getType() + " at " + b.getX() + " " + b.getY() + " " + b.getZ());
        });
        ACTIONS.put("pickup", (s, a) -> {
            Player p = a.player();
            Item item = p.getWorld().dropItem(p.getLocation(), a.item());
            if (call(new EntityPickupItemEvent(p, item)).isCancelled()) return;
            ItemStack left = p.getInventory().addItem(item.getItemStack()).get(0);
            if (left == null) item.remove(); else item.setItemStack(left);
        });
        ACTIONS.put("spawn", (s, a) -> {
            EntityType type = EntityType.valueOf(a.next().toUpperCase());
            Location l = a.location(s.server.getWorlds().get(0));
            show("CONSOLE", "spawn", l.getWorld().spawnEntity(l, type).getEntityId() + " " + type);
        });
        ACTIONS.put("kill", (s, a) -> {
            Player p = a.player();
            Entity e = a.entity();
            damage(e, DamageCause.ENTITY_ATTACK, p, e instanceof LivingEntity le ? le.getHealth() : 0);
        });
        ACTIONS.put("move", (s, a) -> {
            CraftPlayer p = a.player();
            Location to = a.location(p.getWorld());
            if (to.getWorld() != p.getWorld()) p.teleport(to);
            else {
                PlayerMoveEvent e = call(new PlayerMoveEvent(p, to));
                if (!e.isCancelled()) p.moveTo(e.getTo());
            }
        });
        ACTIONS.put("locate", (s, a) -> {
            String what = a.next().toUpperCase();
            World w = a.more() ? s.server.getWorld(a.next()) : s.server.getWorlds().get(0);
            for (int i = 0; i < 1000; i++) {
                int x = w.getBiome(new Location(w, i * 64 + 32, 64, 32)).name().equals(what) ? i * 64 + 32
                        : w.getStructures(i * 4, 0).stream().anyMatch(g -> g.getStructure().name().equals(what)) ? i * 64 + 8 : 0;
                if (x != 0) {
                    show("CONSOLE", "locate", x + " 64 " + x % 64 + " " + w.getName());
                    return;
                }
            }
            show("CONSOLE", "locate", "none");
        });
        ACTIONS.put("advancement", (s, a) -> {
            Player p = a.player();
            String key = a.next();
            Advancement adv = s.server.advancements.stream().filter(x -> x.getKey().toString().equals(key) || x.getKey().getKey().equals(key))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no advancement " + key));
            AdvancementProgress progress = p.getAdvancementProgress(adv);
            if (progress.isDone()) return;
            progress.getRemainingCriteria().forEach(progress::awardCriteria);
            call(new PlayerAdvancementDoneEvent(p, adv));
        });
        ACTIONS.put("portal", (s, a) -> {
            CraftPlayer p = a.player();
            boolean nether = a.next().equals("nether");
            World to = s.server.getWorld(p.getWorld().getEnvironment() == (nether ? World.Environment.NETHER : World.Environment.THE_END) ? "world"
                    : nether ? "world_nether" : "world_the_end");
            if (to == null) return;
            PlayerPortalEvent e = call(new PlayerPortalEvent(p, to.getSpawnLocation(),
                    nether ? PlayerTeleportEvent.TeleportCause.NETHER_PORTAL : PlayerTeleportEvent.TeleportCause.END_PORTAL));
            if (!e.isCancelled()) p.moveTo(e.getTo());
        });
        ACTIONS.put("tick", (s, a) -> {
            for (int i = a.more() ? a.num() : 1; i > 0; i--) {
                s.server.getWorlds().forEach(w -> w.setFullTime(w.getFullTime() + 1));
                s.server.getScheduler().tick();
                if (s.server.restartRequested) s.server.restart();
            }
        });
        ACTIONS.put("reload", (s, a) -> s.server.reload());
        ACTIONS.put("restart", (s, a) -> s.server.restart());
        ACTIONS.put("stop", (s, a) -> s.stop());
    }

    private StandIn(Path folder) { server = new CraftServer(folder); }

    // A server in folder, with the plug-ins of the plugin.yml files on the class path and of the jars in folder/plugins.
    public static StandIn start(Path folder) {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        for (Handler h : Logger.getLogger("").getHandlers()) h.setFormatter(new SimpleFormatter());
        folder.resolve("plugins").toFile().mkdirs();
        StandIn s = current = new StandIn(folder);
        s.server.start(ServerLoadEvent.LoadType.STARTUP);
        s.restarts();
        return s;
    }

    // Performs one console action; returns the lines printed meanwhile.
    public List<String> run(String line) {
        lines.clear();
        String[] t = line.trim().split("\\s+");
        try {
            Optional.ofNullable(ACTIONS.get(t[0])).orElseThrow(() -> new IllegalArgumentException("unknown action " + t[0])).run(this, new Args(t));
        } catch (RuntimeException e) {
            show("CONSOLE", "error", String.valueOf(e.getMessage() != null ? e.getMessage() : e));
        }
        restarts();
        return List.copyOf(lines);
    }

    private void restarts() { for (int i = 0; i < 5 && server.restartRequested; i++) server.restart(); }

    public void stop() {
        if (!stopped) server.stop();
        stopped = true;
    }

    public static CraftServer server() { return current.server; }
    public CraftPlayer player(String name) { return (CraftPlayer) server.getPlayerExact(name); }
    public Entity entity(int id) {
        return server.getWorlds().stream().flatMap(w -> w.getEntities().stream()).filter(e -> e.getEntityId() == id).findFirst().orElse(null);
    }

    public static void main(String[] args) throws IOException {
        for (String jar : args) {
            Path from = Path.of(jar), to = Path.of("plugins", from.getFileName().toString());
            Files.createDirectories(to.getParent());
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
        }
        StandIn s = start(Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !s.stopped && (line = in.readLine()) != null; ) if (!line.isBlank() && !line.startsWith("#")) s.run(line);
        s.stop();
    }

    // What a client sees: one line each, colour codes removed.
    public static void show(String who, String kind, String text) {
        for (String l : String.valueOf(ChatColor.stripColor(text)).split("\n")) {
            String out = "[" + who + "] " + kind + ": " + l;
            if (current != null) current.lines.add(out);
            System.out.println(out);
        }
    }
    public static void showInventory(String who, Inventory inv) {
        show(who, "inventory", inv.getTitle());
        for (int i = 0; i < inv.getSize(); i++) if (inv.getItem(i) != null) show(who, "inventory", i + " " + describe(inv.getItem(i)));
    }
    public static String describe(ItemStack item) {
        ItemMeta m = item.getItemMeta();
        return item.getType() + " x" + item.getAmount() + (m.hasDisplayName() ? " \"" + m.getDisplayName() + "\"" : "")
                + (m.hasLore() ? " [" + String.join(" | ", m.getLore()) + "]" : "") + (Boolean.TRUE.equals(m.getEnchantmentGlintOverride()) ? " (glint)" : "");
    }
    // BaseComponents as plain text; a TranslatableComponent as its fallback with its arguments filled in.
    public static String plain(BaseComponent... components) {
        StringBuilder b = new StringBuilder();
        for (BaseComponent c : components) {
            if (c instanceof TranslatableComponent t) {
                List<BaseComponent> with = t.getWith() == null ? List.of() : t.getWith();
                Matcher m = Pattern.compile("%(?:(\\d+)\\$)?s|%%").matcher(t.getFallback() != null ? t.getFallback() : t.getTranslate());
                int next = 0;
                while (m.find()) {
                    int i = m.group().equals("%%") ? -1 : m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    m.appendReplacement(b, Matcher.quoteReplacement(i < 0 ? "%" : i < with.size() ? plain(with.get(i)) : ""));
                }
                m.appendTail(b);
            } else if (c instanceof TextComponent t) b.append(t.getText());
            else { b.append(c.toPlainText()); continue; }
            if (c.getExtra() != null) b.append(plain(c.getExtra().toArray(new BaseComponent[0])));
        }
        return b.toString();
    }

    static <E extends Event> E call(E e) {
        Bukkit.getPluginManager().callEvent(e);
        return e;
    }

    // A click as the client does it: pick up, put down, swap or merge with the cursor; shift moves across; a key swaps with the hotbar.
    static void click(CraftPlayer p, int raw, ClickType type, int key) {
        InventoryView v = p.getOpenInventory();
        if (call(new InventoryClickEvent(v, raw, type, key)).isCancelled()) return;
        Inventory inv = v.getInventory(raw), other = inv == v.getTopInventory() ? v.getBottomInventory() : v.getTopInventory();
        int slot = v.convertSlot(raw);
        ItemStack cur = inv.getItem(slot), cursor = p.getItemOnCursor();
        if (type == ClickType.NUMBER_KEY) {
            inv.setItem(slot, p.getInventory().getItem(key));
            p.getInventory().setItem(key, cur);
        } else if (type.isShiftClick()) {
            if (cur != null && other.getType() != InventoryType.CRAFTING) inv.setItem(slot, other.addItem(cur).get(0));
        } else if (cursor != null && cursor.isSimilar(cur)) {
            int n = Math.min(type == ClickType.RIGHT ? 1 : cursor.getAmount(), cur.getMaxStackSize() - cur.getAmount());
            cur.add(n);
            p.setItemOnCursor(cursor.add(-n));
        } else if (type == ClickType.RIGHT && (cursor == null) != (cur == null)) {
            ItemStack part = (cur != null ? cur : cursor).clone();
            part.setAmount(cur != null ? (cur.getAmount() + 1) / 2 : 1);
            inv.setItem(slot, cur != null ? cur.add(-part.getAmount()) : part);
            p.setItemOnCursor(cur != null ? part : cursor.add(-1));
        } else {
            inv.setItem(slot, cursor);
            p.setItemOnCursor(cur);
        }
    }

    static void damage(Entity target, DamageCause cause, Entity by, double amount) {
        EntityDamageEvent e = call(by == null ? new EntityDamageEvent(target, cause, new DamageSource(null), amount)
                : new EntityDamageByEntityEvent(by, target, cause, new DamageSource(by), amount));
        if (e.isCancelled() || !(target instanceof CraftLivingEntity le) || target.isInvulnerable() && by == null) return;
        le.setHealth(Math.max(0, le.getHealth() - e.getDamage()));
        if (target instanceof Player p) show(p.getName(), "health", String.valueOf(le.getHealth()));
        if (le.getHealth() > 0) return;
        if (by instanceof Player killer) le.killer = killer;
        die(le);
    }

    static void die(LivingEntity le) {
        if (!(le instanceof CraftPlayer p)) {
            EntityDeathEvent e = call(new EntityDeathEvent(le, new ArrayList<>()));
            e.getDrops().forEach(i -> le.getWorld().dropItemNaturally(le.getLocation(), i));
            le.remove();
            return;
        }
        PlayerDeathEvent e = call(new PlayerDeathEvent(p, new ArrayList<>(Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).toList()), p.getName() + " died"));
        if (e.getDeathMessage() != null) server().broadcastMessage(e.getDeathMessage());
        if (!e.getKeepInventory()) {
            p.getInventory().clear();
            e.getDrops().forEach(i -> p.getWorld().dropItemNaturally(p.getLocation(), i));
            p.setLevel(0);
            p.setExp(0);
        }
        p.setHealth(20);
        p.setFoodLevel(20);
        p.moveTo(server().getWorlds().get(0).getSpawnLocation());
    }

    public static final class Args {
        private final String[] t;
        private int i = 1;

        Args(String[] t) { this.t = t; }

        public boolean more() { return i < t.length; }
        public String next() {
            if (!more()) throw new IllegalArgumentException("missing argument after " + String.join(" ", t));
            return t[i++];
        }
        public boolean opt(String word) { return more() && t[i].equalsIgnoreCase(word) && ++i > 0; }
        public String rest() { return String.join(" ", Arrays.copyOfRange(t, i, i = t.length)); }
        public int num() { return Integer.parseInt(next()); }
        public Block block(World w) { return w.getBlockAt(num(), num(), num()); }
        public Location location(World w) {
            double x = Double.parseDouble(next()), y = Double.parseDouble(next()), z = Double.parseDouble(next());
            return new Location(more() ? server().getWorld(next()) : w, x, y, z);
        }
        public CraftPlayer player() {
            String n = next();
            if (server().getPlayerExact(n) instanceof CraftPlayer p) return p;
            throw new IllegalArgumentException(n + " is not online");
        }
        public Entity entity() {
            String n = next();
            Entity e = n.matches("\\d+") ? current.entity(Integer.parseInt(n)) : server().getPlayerExact(n);
            if (e == null) throw new IllegalArgumentException("no entity " + n);
            return e;
        }
        public Material material() {
            String n = next();
            try {
                return Material.valueOf(n.toUpperCase());
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("no material " + n);
            }
        }
        public ItemStack item() { return new ItemStack(material(), more() ? num() : 1); }
    }
}
