// Stand-in for CraftBukkit's CraftItem, a dropped item.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import org.bukkit.Location;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack item;

    public CraftItem(Location location, ItemStack item) { super(location, EntityType.ITEM); this.item = item; }

    public ItemStack getItemStack() { return item; }
    /**
     * Stores the passed stack itself; CraftBukkit stores a copy.
     */
    public void setItemStack(ItemStack item) { this.item = item; }
    @Override public String toString() { return super.toString() + " " + item; }
}
