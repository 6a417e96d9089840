package de.prinevex.bingo.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;

/**
 * The restart marker: an empty file in the server folder that tells the start script to bring the
 * server back up once it has stopped.
 */
public final class RestartFile
{
    public static void create()
    {
        try
        {
            new File("restart").createNewFile();
        }
        catch(IOException e)
        {
            Bukkit.getLogger().warning("Restart file could not be created");
        }
    }
}
