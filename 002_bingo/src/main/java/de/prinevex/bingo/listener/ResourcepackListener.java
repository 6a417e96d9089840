package de.prinevex.bingo.listener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;

/**
 * Keeps the players whose client has loaded the resource pack, so ResourcepackCommand does not
 * offer it to them again.
 */
public class ResourcepackListener implements Listener
{
    public static final Set<UUID> resourcepacks = new HashSet<>();

    @EventHandler
    public void onStatus(PlayerResourcePackStatusEvent e)
    {
        if (e.getStatus() == PlayerResourcePackStatusEvent.Status.SUCCESSFULLY_LOADED)
            resourcepacks.add(e.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e)
    {
        // A client drops the server's pack when it leaves, so a rejoining player is offered it
        // again.
        resourcepacks.remove(e.getPlayer().getUniqueId());
    }
}
