package de.prinevex.bingo.manager;

import de.prinevex.bingo.utils.eisutils.inventory.InventorySaver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Keeps where a player was and their game mode while they are away from a running game;
 * InventorySaver keeps their inventory.
 */
public final class PlayerSessionManager
{
    private static final Map<UUID, Session> sessions = new HashMap<>();

    public static void saveSession(Player player)
    {
        sessions.put(player.getUniqueId(), new Session(player.getLocation(), player.getGameMode()));
    }

    /**
     * Gives the player back their session, if one is kept.
     *
     * @return whether there was one
     */
    public static boolean restoreSession(Player player)
    {
        Session session = sessions.remove(player.getUniqueId());
        if(session == null)
            return false;

        player.teleport(session.location());
        player.setGameMode(session.gameMode());
        return true;
    }

    /**
     * Forgets all sessions and saved inventories, for the next game.
     */
    public static void clearPlayerData()
    {
        sessions.clear();
        InventorySaver.clear();
    }

    private record Session(Location location, GameMode gameMode)
    {
    }
}
