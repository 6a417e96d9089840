// Stand-in for Bukkit's InventoryView: raw slots count the top inventory first, then the player's storage and hotbar.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) { this.top = top; this.player = player; }

    public Inventory getTopInventory() { return top; }
    public PlayerInventory getBottomInventory() { return player.getInventory(); }
    public HumanEntity getPlayer() { return player; }
    public Inventory getInventory(int raw) { return raw < 0 ? null : raw < top.getSize() ? top : getBottomInventory(); }
    // The player's own view (CRAFTING) numbers 5-8 armour, 9-35 storage, 36-44 hotbar, 45 off hand.
    public int convertSlot(int raw) {
        if (raw < top.getSize()) return raw;
        if (top.getType() == InventoryType.CRAFTING) return raw < 9 ? 44 - raw : raw == 45 ? 40 : raw < 36 ? raw : raw - 36;
        int r = raw - top.getSize();
        return r < 27 ? r + 9 : r - 27;
    }
    public ItemStack getItem(int raw) { return getInventory(raw).getItem(convertSlot(raw)); }
    public void setItem(int raw, ItemStack item) { getInventory(raw).setItem(convertSlot(raw), item); }
}
