package de.prinevex.bingo.utils.eisutils.inventory;

import de.prinevex.bingo.game.GameState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the inventory of a player who leaves a running game, as the server keeps no player data,
 * and gives it back when they rejoin.
 */
public class InventorySaver implements Listener
{
    private static final Map<UUID, ItemStack[]> inventories = new HashMap<>();

    public InventorySaver(Plugin plugin)
    {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public static void clear()
    {
        inventories.clear();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event)
    {
        if(GameState.currentGameState == GameState.INGAME)
            inventories.put(event.getPlayer().getUniqueId(), event.getPlayer().getInventory().getContents());
    }

    /**
     * Runs before the other join handlers, so they see the inventory given back.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event)
    {
        ItemStack[] contents = inventories.remove(event.getPlayer().getUniqueId());
        if(contents != null)
            event.getPlayer().getInventory().setContents(contents);
    }
}
