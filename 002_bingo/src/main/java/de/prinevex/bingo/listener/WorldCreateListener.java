package de.prinevex.bingo.listener;

import de.prinevex.bingo.world.WorldGeneration;
import de.prinevex.bingo.world.WorldManager;

import org.bukkit.Difficulty;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;

/**
 * Once the server has made its worlds at startup, the overworld becomes the lobby: peaceful until
 * the game starts, with the spawn platform.
 */
public class WorldCreateListener implements Listener
{
    @EventHandler
    public void onServerLoad(ServerLoadEvent event)
    {
        if(event.getType() != ServerLoadEvent.LoadType.STARTUP)
            return;

        WorldManager.overworld.setDifficulty(Difficulty.PEACEFUL);
        WorldGeneration.generateSpawnPlatform(WorldManager.overworld);
    }
}
