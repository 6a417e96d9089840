// Stand-in for Bukkit's InventoryType, with default sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), DROPPER(9), HOPPER(5), WORKBENCH(10), PLAYER(41), CRAFTING(5);

    private final int size;

    InventoryType(int size) { this.size = size; }
    public int getDefaultSize() { return size; }
}
