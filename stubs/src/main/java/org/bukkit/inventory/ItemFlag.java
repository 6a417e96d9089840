// Stand-in for Bukkit's ItemFlag: what an item's tooltip hides.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ATTRIBUTES }
