// Stand-in for CraftBukkit's CraftHumanEntity: inventory, open view, cursor, game mode, permissions.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import standin.StandIn;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView crafting = new InventoryView(new Inventory(this, InventoryType.CRAFTING, 5, "Crafting"), this);
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private InventoryView view;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean closing;

    public CraftHumanEntity(Location location, EntityType type) { super(location, type); }

    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return view != null ? view : crafting; }
    public InventoryView openInventory(Inventory top) {
        // Opens with no InventoryOpenEvent, while the server fires one and returns null when it is
        // cancelled.
        if (view != null && !closing) closeInventory();
        view = new InventoryView(top, this);
        top.viewers.add(this);
        StandIn.showInventory(getName(), top);
        return view;
    }
    public void closeInventory() {
        InventoryView old = view;
        if (old == null) return;
        closing = true;
        try {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(old));
        } finally {
            closing = false;
        }
        old.getTopInventory().viewers.remove(this);
        if (cursor != null) inventory.addItem(cursor).values().forEach(i -> getWorld().dropItemNaturally(getLocation(), i));
        cursor = null;
        if (view == old) {
            view = null;
            StandIn.show(getName(), "inventory", "closed");
        }
    }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }

    public boolean isOp() { return ((CraftServer) Bukkit.getServer()).ops.contains(getUniqueId()); }
    public boolean hasPermission(String name) {
        String n = name.toLowerCase();
        // Only exact nodes are looked up, so children of a granted permission are not granted,
        // unlike Bukkit.
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Boolean v = attachments.get(i).getPermissions().get(n);
            if (v != null) return v;
        }
        return switch (Bukkit.getPluginManager().permissionDefaults.getOrDefault(n, "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !isOp();
            default -> isOp();
        };
    }
    /**
     * The plugin argument is ignored, while Bukkit throws IllegalArgumentException for a null or
     * disabled plugin.
     */
    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment a = new PermissionAttachment();
        attachments.add(a);
        return a;
    }
    public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
        PermissionAttachment a = addAttachment(plugin);
        a.setPermission(name, value);
        return a;
    }
    public void recalculatePermissions() {}
}
