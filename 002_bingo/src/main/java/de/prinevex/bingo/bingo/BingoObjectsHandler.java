/*
 * Turns objects.yml into bingo objects and back. loadObjects walks the three section levels and
 * passes each leaf to create, which picks the subclass from the type key. saveObjects rebuilds the
 * same tree from the objects BingoObject holds, keyed by simple class name. Those are the names
 * create switches on, so a saved file loads again.
 */
package de.prinevex.bingo.bingo;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.utils.BingoDifficulty;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.structure.Structure;

/**
 * Loads the bingo objects from objects.yml in the plugin folder, which the jar ships and which is
 * saved back with the operators' difficulties. Layout: type, then dimension, then key: difficulty.
 */
public final class BingoObjectsHandler
{
    /**
     * Resolved when the class is first used, so Main.plugin must already be set by then.
     */
    private static final File file = new File(Main.plugin.getDataFolder(), "objects.yml");

    public static void loadObjects()
    {
        // Only a missing file is replaced by the bundled one; an edited file is left as it is.
        if(!file.exists())
            Main.plugin.saveResource("objects.yml", false);

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for(String type : config.getKeys(false))
        {
            // Each top-level key must be a section, or getConfigurationSection returns null here.
            for(String dimension : config.getConfigurationSection(type).getKeys(false))
            {
                ConfigurationSection section = config.getConfigurationSection(type + "." + dimension);
                // valueOf needs exact constant names, so a misspelt difficulty or dimension throws
                // out of loadObjects at that entry. For example, BingoItem, then NETHER, then
                // QUARTZ builds a BingoItem for Material.QUARTZ in the Nether.
                for(String key : section.getKeys(false))
                    create(type, key, BingoDifficulty.valueOf(section.getString(key)), World.Environment.valueOf(dimension));
            }
        }
    }

    /**
     * Nothing is written if nothing was loaded, as on the restart that switches the Nether or the
     * End on, so the file keeps its objects.
     */
    public static void saveObjects()
    {
        if(BingoObject.getBingoObjects(BingoObject.class).isEmpty())
            return;

        YamlConfiguration config = new YamlConfiguration();
        for(BingoObject<?> bingoObject : BingoObject.getBingoObjects(BingoObject.class))
            config.set(bingoObject.getClass().getSimpleName() + "." + bingoObject.dimension + "." + bingoObject.getKey(), bingoObject.getDifficulty().name());
        try
        {
            config.save(file);
        }
        catch(IOException e)
        {
            // Only logged; the objects in memory stay as they were.
            Bukkit.getLogger().warning("Objects could not be saved");
        }
    }

    private static void create(String type, String key, BingoDifficulty difficulty, World.Environment dimension)
    {
        switch(type)
        {
            case "BingoItem" -> new BingoObject.BingoItem(Material.valueOf(key), difficulty, dimension);
            case "BingoAdvancement" -> new BingoObject.BingoAdvancement(Bukkit.getAdvancement(NamespacedKey.minecraft(key)), difficulty, dimension);
            case "BingoEntity" -> new BingoObject.BingoEntity(EntityType.valueOf(key), difficulty, dimension);
            case "BingoBiome" -> new BingoObject.BingoBiome(Biome.valueOf(key), difficulty, dimension);
            // Any type name other than the four above lands here.
            default -> new BingoObject.BingoStructure(Structure.valueOf(key), difficulty, dimension);
        }
    }
}
