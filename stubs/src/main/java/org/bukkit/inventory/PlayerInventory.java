// Stand-in for Bukkit's PlayerInventory: 0-8 hotbar, 9-35 storage, 36-39 armour, 40 off hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int held;

    public PlayerInventory(HumanEntity holder) { super(holder, InventoryType.PLAYER, 41, "Inventory"); }

    @Override public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
    @Override protected int storageSize() { return 36; }
    /**
     * Accepts any slot here; Bukkit throws outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { held = slot; }
    public ItemStack getItemInMainHand() { return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held); }
    public void setItemInMainHand(ItemStack item) { setItem(held, item); }
}
