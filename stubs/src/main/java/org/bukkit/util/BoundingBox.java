// Stand-in for Bukkit's BoundingBox: a box between two corners.
package org.bukkit.util;

public record BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
}
