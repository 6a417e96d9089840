package de.prinevex.bingo.listener;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.SettingsManager;
import de.prinevex.bingo.utils.eisutils.config.ItemConfiguration;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Keeps the settings menu current, and runs the lobby items: the settings item opens it, the start
 * item moves the lobby to the team selection and that to the countdown, the team selector opens
 * the team selection.
 */
public class SettingsListener implements Listener
{
    /**
     * Reopens the settings menu, built anew, for everyone viewing it.
     */
    public static void updateInventory(InventoryClickEvent event)
    {
        for(Player player : Bukkit.getOnlinePlayers())
            if(player.getOpenInventory().getTopInventory().getHolder() instanceof SettingsManager.SettingsHolder)
                SettingsManager.getSettingsInventory().open(player);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event)
    {
        if(event.getItem() == null || !new ItemConfiguration<String>(event.getItem()).hasData("id"))
            return;

        Player player = event.getPlayer();
        switch(new ItemConfiguration<String>(event.getItem()).getData("id"))
        {
            case "settings" -> SettingsManager.getSettingsInventory().open(player);
            case "start" ->
            {
                if(GameState.currentGameState == GameState.LOBBY)
                    GameState.setGameState(GameState.TEAM_SELECT);
                else if(GameState.currentGameState == GameState.TEAM_SELECT)
                    GameState.setGameState(GameState.STARTING);
            }
            case "team" -> BingoTeam.getSelectionInventory(player).openAsNMS(player, IChatBaseComponent.a("options.teamSelection.title", "Team Selection"));
            default ->
            {
                return;
            }
        }
        event.setCancelled(true);
    }
}
