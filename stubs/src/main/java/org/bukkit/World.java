// Stand-in for Bukkit's World: blocks in memory over a flat ground (surface y 63), entities, rules, a folder on disk, biomes and structures laid out by the seed.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R5.entity.*;
import org.bukkit.entity.*;
import org.bukkit.generator.structure.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final long seed;
    private final File folder;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private Location spawn = new Location(this, 0.5, 64, 0.5);
    private long time;
    private Difficulty difficulty = Difficulty.EASY;

    public World(String name, Environment environment, long seed, File folder) {
        this.name = name; this.environment = environment; this.seed = seed; this.folder = folder;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public long getSeed() { return seed; }
    public File getWorldFolder() { return folder; }

    public Material getType(int x, int y, int z) {
        Material m = blocks.get(List.of(x, y, z));
        return m != null ? m : y > 63 || y < -64 ? Material.AIR : y == -64 ? Material.BEDROCK : environment == Environment.NETHER ? Material.NETHERRACK
                : environment == Environment.THE_END ? Material.END_STONE : y == 63 ? Material.GRASS_BLOCK : y > 59 ? Material.DIRT : Material.STONE;
    }
    public void setType(int x, int y, int z, Material m) { blocks.put(List.of(x, y, z), m); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    public Block getHighestBlockAt(Location l) {
        int y = 319;
        while (y > -64 && getType(l.getBlockX(), y, l.getBlockZ()) == Material.AIR) y--;
        return getBlockAt(l.getBlockX(), y, l.getBlockZ());
    }
    public Location getSpawnLocation() { return spawn.clone(); }
    public boolean setSpawnLocation(Location l) { spawn = new Location(this, l.getX(), l.getY(), l.getZ()); return true; }

    public Entity spawnEntity(Location l, EntityType type) {
        CraftEntity e = type == EntityType.VILLAGER ? new CraftVillager(l) : type.isAlive() ? new CraftLivingEntity(l, type) : new CraftEntity(l, type);
        entities.add(e);
        return e;
    }
    public Item dropItem(Location l, ItemStack item) {
        CraftItem e = new CraftItem(l, item.clone());
        entities.add(e);
        return e;
    }
    public Item dropItemNaturally(Location l, ItemStack item) { return dropItem(l, item); }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }
    public Collection<Entity> getNearbyEntities(Location l, double dx, double dy, double dz) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - l.getX()) <= dx && Math.abs(e.getLocation().getY() - l.getY()) <= dy
                && Math.abs(e.getLocation().getZ() - l.getZ()) <= dz).toList();
    }

    public long getTime() { return time % 24000; }
    /**
     * This can move time backwards: full time 30000 (day time 6000) set to 1000 becomes 25000,
     * whereas Bukkit only moves forward, to 49000.
     */
    public void setTime(long t) { time += t - getTime(); }
    public long getFullTime() { return time; }
    public void setFullTime(long t) { time = t; }
    public void setDifficulty(Difficulty d) { difficulty = d; }
    /**
     * Always returns the rule's default, whereas Bukkit returns the world's current value.
     */
    public <T> T getGameRuleValue(GameRule<T> rule) { return rule.defaultValue; }
    public Biome getBiome(Location l) { return pick(Arrays.stream(Biome.values()).filter(b -> b.environment == environment).toList(), l.getBlockX() >> 6, l.getBlockZ() >> 6); }
    public Collection<GeneratedStructure> getStructures(int x, int z) {
        // A structure appears only in chunks whose x and z are both multiples of 4. For example,
        // chunk (8, -4) has one and chunk (5, 0) has none. Its type is chosen from the seed and
        // the coordinates.
        return (x & 3) != 0 || (z & 3) != 0 ? List.of() : List.of(new GeneratedStructure(pick(Arrays.stream(Structure.values())
                .filter(t -> t.environment == environment).toList(), x, z), new BoundingBox(x * 16, -64, z * 16, x * 16 + 16, 128, z * 16 + 16)));
    }
    private <E> E pick(List<E> all, int x, int z) { return all.get(new Random(Objects.hash(seed, x, z)).nextInt(all.size())); }
}
