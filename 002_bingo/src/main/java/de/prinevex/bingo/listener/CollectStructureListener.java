package de.prinevex.bingo.listener;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.generator.structure.Structure;

/**
 * Collects the structure a player moves or teleports into: one generated in the destination's
 * chunk whose bounding box holds the destination.
 */
public class CollectStructureListener implements CollectListener<Structure>
{
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent e)
    {
        Location to = e.getTo();

        to.getWorld().getStructures(to.getBlockX() >> 4, to.getBlockZ() >> 4).stream()
                .filter(structure -> structure.getBoundingBox().contains(to.getX(), to.getY(), to.getZ()))
                .forEach(structure -> collect(structure.getStructure(), e.getPlayer()));
    }
}
