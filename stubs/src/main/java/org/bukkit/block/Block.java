// Stand-in for Bukkit's Block: a place in a world's block map; it drops its own item.
package org.bukkit.block;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return world.getType(x, y, z); }
    public void setType(Material type) { world.setType(x, y, z, type); }
    /**
     * Ignores the tool: any non-air block drops one of itself, unlike the server's loot tables.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) { return getType().isAir() ? List.of() : List.of(new ItemStack(getType())); }
    @Override public boolean equals(Object o) { return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z; }
    @Override public int hashCode() { return Objects.hash(x, y, z); }
}
