package de.prinevex.bingo.listener;

import org.bukkit.block.Biome;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Collects the biome a player moves or teleports into. collect skips biomes the team has found,
 * so checking every move is enough.
 */
public class CollectBiomeListener implements CollectListener<Biome>
{
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent e)
    {
        collect(e.getTo().getWorld().getBiome(e.getTo()), e.getPlayer());
    }
}
