package de.prinevex.bingo.listener;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.PlayerSessionManager;
import de.prinevex.bingo.manager.ScoreboardManager;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.world.WorldManager;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Before the game a joining player lands on the spawn platform, operators with the settings and
 * start items; in a running game they get back their session, or watch as a spectator.
 */
public class PlayerJoinListener implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();

        if(GameState.currentGameState != GameState.LOBBY)
            player.setScoreboard(ScoreboardManager.createScoreboard());

        if(GameState.currentGameState.ordinal() >= GameState.INGAME.ordinal())
        {
            // Permission attachments die with the player's session, so the game commands are
            // granted again.
            player.addAttachment(Main.plugin, "bingo", true);
            player.updateCommands();

            boolean member = BingoTeam.getTeam(player.getUniqueId()).isPresent();
            if(!PlayerSessionManager.restoreSession(player))
            {
                player.teleport(WorldManager.overworld.getSpawnLocation());
                player.setGameMode(member ? GameMode.SURVIVAL : GameMode.SPECTATOR);
            }
            if(!member)
                BingoTeam.addPlayerToSpectator(player);
            ScoreboardManager.updateScoreboard(player);
            return;
        }

        player.teleport(WorldManager.overworld.getSpawnLocation().add(0.5, 0, 0.5));
        player.setGameMode(GameMode.ADVENTURE);
        player.getInventory().clear();
        player.setHealth(20);
        player.setFoodLevel(20);
        player.setLevel(0);
        player.setExp(0);

        // During the countdown the inventories stay empty.
        if(GameState.currentGameState == GameState.STARTING)
            return;

        if(player.isOp())
        {
            player.getInventory().setItem(0, BingoUtils.settingItem);
            player.getInventory().setItem(4, BingoUtils.startItem);
        }
        if(GameState.currentGameState == GameState.TEAM_SELECT)
            player.getInventory().setItem(8, BingoUtils.teamSelectItem());
    }
}
