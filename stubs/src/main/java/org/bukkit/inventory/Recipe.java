// Stand-in for Bukkit's Recipe: what it makes.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
