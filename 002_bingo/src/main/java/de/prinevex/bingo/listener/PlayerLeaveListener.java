package de.prinevex.bingo.listener;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.PlayerSessionManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A player leaving a running game keeps their session for their return; one leaving the team
 * selection frees their place in the team.
 */
public class PlayerLeaveListener implements Listener
{
    @EventHandler
    public void onQuit(PlayerQuitEvent event)
    {
        if(GameState.currentGameState == GameState.INGAME)
            PlayerSessionManager.saveSession(event.getPlayer());
        else if(GameState.currentGameState == GameState.TEAM_SELECT)
            BingoTeam.getTeam(event.getPlayer().getUniqueId()).ifPresent(team -> team.removePlayer(event.getPlayer()));
    }
}
