// Stand-in for CraftBukkit's CraftServer: the working server - settings, worlds, players, plug-ins, commands, console.
package org.bukkit.craftbukkit.v1_21_R5;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.inventory.*;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;
import standin.*;

public class CraftServer implements Server {
    private final Path folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Properties properties = new Properties();
    private YamlConfiguration configuration;
    private Map<String, World> worlds = new LinkedHashMap<>();
    private final List<CraftPlayer> online = new ArrayList<>();
    private final Map<UUID, CraftPlayer> known = new HashMap<>();
    public final Set<UUID> ops = new HashSet<>();
    public final Map<String, Command> commands = new HashMap<>();
    public final List<Advancement> advancements = new ArrayList<>(org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancement.ALL);
    private PluginManager pluginManager;
    private BukkitScheduler scheduler;
    private boolean loaded;
    public boolean restartRequested;

    public CraftServer(Path folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    // As a new process: settings, plug-ins (onLoad), worlds (a missing folder: a new world, new seed), onEnable, ServerLoadEvent.
    public void start(ServerLoadEvent.LoadType type) {
        Path props = folder.resolve("server.properties"), yml = folder.resolve("bukkit.yml");
        try {
            if (!Files.exists(props)) Files.writeString(props, "allow-nether=true\n");
            if (!Files.exists(yml)) Files.writeString(yml, "settings:\n  allow-end: true\n");
            properties.clear();
            try (Reader in = Files.newBufferedReader(props)) { properties.load(in); }
            configuration = YamlConfiguration.loadConfiguration(yml.toFile());
            pluginManager = new PluginManager();
            scheduler = new BukkitScheduler();
            commands.clear();
            List<Plugin> plugins = PluginLoader.load(folder, pluginManager, loaded);
            loaded = true;
            if (type == ServerLoadEvent.LoadType.STARTUP) {
                Map<String, World> now = new LinkedHashMap<>();
                for (World.Environment env : World.Environment.values()) {
                    String name = env == World.Environment.NORMAL ? "world" : env == World.Environment.NETHER ? "world_nether" : "world_the_end";
                    if (env == World.Environment.NETHER && !getAllowNether() || env == World.Environment.THE_END && !getAllowEnd()) continue;
                    File level = folder.resolve(name).resolve("level.dat").toFile();
                    World w = worlds.get(name);
                    if (w == null || !level.exists()) {
                        long seed = level.exists() ? Long.parseLong(Files.readString(level.toPath()).trim()) : new Random().nextLong();
                        w = new World(name, env, seed, level.getParentFile());
                        level.getParentFile().mkdirs();
                        Files.writeString(level.toPath(), Long.toString(seed));
                    }
                    now.put(name, w);
                }
                worlds = now;
            }
            plugins.forEach(this::enable);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pluginManager.callEvent(new ServerLoadEvent(type));
    }

    private void enable(Plugin plugin) {
        plugin.getDescription().getPermissions().forEach((name, p) ->
                pluginManager.permissionDefaults.put(name.toLowerCase(), String.valueOf(p == null ? "op" : p.getOrDefault("default", "op")).toLowerCase()));
        plugin.getDescription().getCommands().forEach((name, c) -> {
            Map<String, Object> m = c == null ? Map.of() : c;
            PluginCommand cmd = new PluginCommand(name, plugin);
            cmd.setAliases(m.get("aliases") instanceof List<?> l ? l.stream().map(String::valueOf).toList() : m.containsKey("aliases") ? List.of(m.get("aliases").toString()) : List.of());
            cmd.setPermission((String) m.get("permission"));
            // A command without a usage gets "" here, so a false result prints nothing, while
            // Bukkit's default usage is "/" plus the name.
            cmd.setUsage(String.valueOf(m.getOrDefault("usage", "")));
            register(plugin.getName(), cmd);
        });
        pluginManager.enablePlugin(plugin);
    }
    // Adds a command under its name, prefix:name and its aliases (the first one registered keeps a name).
    public void register(String prefix, Command cmd) {
        commands.putIfAbsent(cmd.getName().toLowerCase(), cmd);
        commands.put(prefix.toLowerCase() + ":" + cmd.getName().toLowerCase(), cmd);
        cmd.getAliases().forEach(a -> commands.putIfAbsent(a.toLowerCase(), cmd));
    }

    public void stop() {
        pluginManager.disablePlugins();
        List.copyOf(online).forEach(p -> p.kickPlayer("Server closed"));
    }
    public void restart() {
        restartRequested = false;
        List.copyOf(online).forEach(p -> p.kickPlayer("Server is restarting"));
        pluginManager.disablePlugins();
        start(ServerLoadEvent.LoadType.STARTUP);
    }
    public void reload() {
        pluginManager.disablePlugins();
        start(ServerLoadEvent.LoadType.RELOAD);
    }

    public CraftPlayer join(String name, boolean op, String locale) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is online already");
        // Every join places the player at the first world's spawn, while the server restores a
        // returning player's saved position.
        CraftPlayer p = new CraftPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), getWorlds().get(0).getSpawnLocation());
        p.locale = locale;
        if (op) ops.add(p.getUniqueId());
        known.put(p.getUniqueId(), p);
        online.add(p);
        p.getWorld().entities.add(p);
        PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(e);
        if (e.getJoinMessage() != null) broadcastMessage(e.getJoinMessage());
        return p;
    }
    public void quit(CraftPlayer p) {
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(e);
        online.remove(p);
        p.getWorld().entities.remove(p);
        if (e.getQuitMessage() != null) broadcastMessage(e.getQuitMessage());
    }

    public boolean getAllowNether() { return Boolean.parseBoolean(properties.getProperty("allow-nether", "true")); }
    public boolean getAllowEnd() { return configuration.getBoolean("settings.allow-end", true); }
    private void saveConfig() throws IOException { configuration.save(folder.resolve("bukkit.yml").toFile()); }

    public Logger getLogger() { return logger; }
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }
    public Player getPlayerExact(String name) { return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public Player getPlayer(UUID id) { return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : known.computeIfAbsent(id, k -> new CraftPlayer(null, k, getWorlds().get(0).getSpawnLocation()));
    }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return worlds.get(name); }
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    /**
     * The size is not checked here, while Bukkit rejects any size that is not a multiple of 9 from
     * 9 to 54.
     */
    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, InventoryType.CHEST, size, title); }
    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) { return new Inventory(holder, type, type.getDefaultSize(), title); }
    public int broadcastMessage(String message) {
        logger.info(ChatColor.stripColor(message));
        // Sends to every online player, while Bukkit sends only to holders of
        // bukkit.broadcast.user.
        online.forEach(p -> p.sendMessage(message));
        return online.size();
    }
    public Iterator<Advancement> advancementIterator() { return List.copyOf(advancements).iterator(); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()) instanceof PluginCommand c ? c : null; }
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        Command c = commands.get(parts[0].toLowerCase());
        // An unknown command gives false with no message to the sender, while Spigot sends its
        // unknown-command text.
        if (c == null) return false;
        try {
            c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { StandIn.show("CONSOLE", "chat", message); }
        public String getName() { return "CONSOLE"; }
        public boolean isOp() { return true; }
        public boolean hasPermission(String name) { return true; }
        public PermissionAttachment addAttachment(Plugin plugin) { return new PermissionAttachment(); }
        public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) { return addAttachment(plugin); }
        public void recalculatePermissions() {}
    };
    public ConsoleCommandSender getConsoleSender() { return console; }

    private final Spigot spigot = new Spigot() {
        // Only sets restartRequested, while Spigot's restart shuts the server down and runs its
        // restart script.
        public void restart() { restartRequested = true; }
        public void broadcast(BaseComponent... components) { online.forEach(p -> p.spigot().sendMessage(components)); }
    };
    public Spigot spigot() { return spigot; }
    public net.minecraft.server.players.PlayerList getHandle() { return new net.minecraft.server.players.PlayerList(); }
    /**
     * A fixed list of five recipes, far fewer than the server's full recipe set.
     */
    public final List<Recipe> recipes = List.of(new ShapelessRecipe(new ItemStack(Material.OAK_PLANKS, 4), List.of(new ItemStack(Material.OAK_LOG))),
            new ShapedRecipe(new ItemStack(Material.CRAFTING_TABLE), new String[]{"##", "##"}, Map.of('#', new ItemStack(Material.OAK_PLANKS))),
            new ShapedRecipe(new ItemStack(Material.STICK, 4), new String[]{"#", "#"}, Map.of('#', new ItemStack(Material.OAK_PLANKS))),
            new ShapedRecipe(new ItemStack(Material.STONE_PICKAXE), new String[]{"###", " | ", " | "}, Map.of('#', new ItemStack(Material.COBBLESTONE), '|', new ItemStack(Material.STICK))),
            new ShapedRecipe(new ItemStack(Material.FURNACE), new String[]{"###", "# #", "###"}, Map.of('#', new ItemStack(Material.COBBLESTONE))));
}
