// Stand-in for Bukkit's Biome: a few biomes of each dimension, laid out by World.
package org.bukkit.block;

import org.bukkit.World;

public enum Biome {
    PLAINS, FOREST, DESERT, SWAMP, OCEAN, NETHER_WASTES(World.Environment.NETHER), CRIMSON_FOREST(World.Environment.NETHER),
    WARPED_FOREST(World.Environment.NETHER), THE_END(World.Environment.THE_END), END_HIGHLANDS(World.Environment.THE_END);

    public final World.Environment environment;

    Biome() { this(World.Environment.NORMAL); }
    Biome(World.Environment environment) { this.environment = environment; }
}
