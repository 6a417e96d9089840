package de.prinevex.bingo.manager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;

/**
 * The randomizer's drops. Each block type gets a random item on its first break and keeps it; the
 * restart after a game loads the plug-in afresh, so the next game draws anew.
 */
public class RandomizeManager
{
    private static final Map<Material, List<Material>> drops = new HashMap<>();

    public static List<Material> getItems(Material block)
    {
        return drops.computeIfAbsent(block, key ->
        {
            List<Material> items = Arrays.stream(Material.values()).filter(Material::isItem).toList();
            return List.of(items.get(new Random().nextInt(items.size())));
        });
    }
}
