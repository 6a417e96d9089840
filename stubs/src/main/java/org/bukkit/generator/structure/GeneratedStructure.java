// Stand-in for Bukkit's GeneratedStructure (no Minecraft server here): a structure placed in a world, with its box.
package org.bukkit.generator.structure;

import org.bukkit.util.BoundingBox;

public record GeneratedStructure(Structure getStructure, BoundingBox getBoundingBox) {
}
