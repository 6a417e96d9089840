package de.prinevex.bingo.world;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * The lobby: a glass platform high above the overworld's spawn, walled in by barriers until the
 * game starts. The spawn lies on the platform.
 */
public final class WorldGeneration
{
    private static final int RADIUS = 5;
    private static final int HEIGHT = 200;

    public static void generateSpawnPlatform(World world)
    {
        build(world, Material.BARRIER);
    }

    public static void removeWalls(World world)
    {
        build(world, Material.AIR);
    }

    /**
     * Lays the floor around the spawn's x and z, clears the three layers above it and puts the
     * walls on its edge.
     */
    private static void build(World world, Material walls)
    {
        int centerX = world.getSpawnLocation().getBlockX();
        int centerZ = world.getSpawnLocation().getBlockZ();

        for(int x = -RADIUS; x <= RADIUS; x++)
        {
            for(int z = -RADIUS; z <= RADIUS; z++)
            {
                world.getBlockAt(centerX + x, HEIGHT, centerZ + z).setType(Material.GLASS);
                for(int y = 1; y <= 3; y++)
                    world.getBlockAt(centerX + x, HEIGHT + y, centerZ + z).setType(Math.abs(x) == RADIUS || Math.abs(z) == RADIUS ? walls : Material.AIR);
            }
        }

        world.setSpawnLocation(new Location(world, centerX, HEIGHT + 1, centerZ));
    }
}
