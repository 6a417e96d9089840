// Stand-in for Bukkit's Item, a dropped item; CraftItem implements it.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
    void setItemStack(ItemStack item);
}
