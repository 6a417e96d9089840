// Stand-in for Bukkit's Structure (no Minecraft server here): a few structures of each dimension, placed by World.
package org.bukkit.generator.structure;

import org.bukkit.World;

public enum Structure {
    VILLAGE_PLAINS, DESERT_PYRAMID, MINESHAFT, FORTRESS(World.Environment.NETHER), BASTION_REMNANT(World.Environment.NETHER),
    END_CITY(World.Environment.THE_END);

    public final World.Environment environment;

    Structure() { this(World.Environment.NORMAL); }
    Structure(World.Environment environment) { this.environment = environment; }
}
