package de.prinevex.bingo.world;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * The game worlds. Their folders are deleted when the plugin is disabled, so the server makes new
 * worlds, with a new seed, at its next start.
 */
public final class WorldManager
{
    /**
     * The server's first world; the worlds exist before the plugin is enabled.
     */
    public static World overworld = Bukkit.getWorlds().getFirst();

    public static void deleteWorlds()
    {
        for(World world : Bukkit.getWorlds())
        {
            try(Stream<Path> files = Files.walk(world.getWorldFolder().toPath()))
            {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
            catch(IOException e)
            {
                Bukkit.getLogger().warning("World " + world.getName() + " could not be deleted");
            }
        }
    }
}
