/*
 * Holds the shared default logic that marks a bingo goal found for the team of the player who
 * reached it. Implementing listeners call collect with the thing obtained. While the game runs, it
 * looks up the player's team and takes the first missing goal whose object class accepts the value
 * and that reports it as similar. It records that goal on the team and broadcasts a progress line
 * to the whole server. It then sends a toast and a sound to the team's online members, refreshes
 * every online player's scoreboard, and ends the game once the team has no goals left.
 */
package de.prinevex.bingo.listener;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.commands.BingoCommand;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.ScoreboardManager;
import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.utils.eisutils.toast.AdvancementFrame;
import de.prinevex.bingo.utils.eisutils.toast.ToastNotification;

import java.util.Optional;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public interface CollectListener<T> extends Listener
{
    /**
     * Players without a team, and objects that match no missing goal, leave every piece of state
     * unchanged.
     */
    default void collect(T object, OfflinePlayer player)
    {
        if (GameState.currentGameState != GameState.INGAME)
            return;

        if (object == null)
            return;

        BingoTeam.getTeam(player.getUniqueId()).ifPresent(bingoTeam ->
        {
            // The class check runs before the unchecked cast, so isSimilarObject only receives
            // goals whose object class is a supertype of the value's class. If several goals
            // match, the order of the missing list decides which one is taken.
            Optional<BingoObject<T>> bingoOptional = bingoTeam.getMissingBingoItems().stream()
                    .filter(bingoObject -> bingoObject.getObjectClass().isAssignableFrom(object.getClass()))
                    .map(bingoObject -> (BingoObject<T>) bingoObject)
                    .filter(bingoObject -> bingoObject.isSimilarObject(object))
                    .findFirst();

            if (bingoOptional.isEmpty())
                return;

            BingoObject<T> bingoObject = bingoOptional.get();

            // The goal is recorded before the message is built, so the found count below already
            // includes it.
            bingoTeam.foundBingoItem(bingoObject);

            // The progress figure is the number of selected goals minus the team's still-missing
            // goals, e.g. 25 selected with 24 left shows (1/25).
            IChatBaseComponent message = ((IChatMutableComponent) CraftChatMessage.fromStringOrEmpty(Prefix.SERVER))
                    .b(IChatBaseComponent.b(player.getName()).a(EnumChatFormat.k))
                    .b(IChatBaseComponent.b(" (").a(EnumChatFormat.h))
                    .b(bingoTeam.getName().a(EnumChatFormat.a(bingoTeam.getColor().getChar())))
                    .b(IChatBaseComponent.b(") ").a(EnumChatFormat.h))
                    .b(bingoObject.getFoundVerb().a(EnumChatFormat.h)).b(IChatBaseComponent.b(" "))
                    .b(bingoObject.getName().a(EnumChatFormat.j))
                    .b(IChatBaseComponent.b(" (").a(EnumChatFormat.i))
                    .b(IChatBaseComponent.b(String.valueOf(BingoObject.getSelectedObjects().size() - bingoTeam.getMissingBingoItems().size()))
                            .a(style -> style.a(EnumChatFormat.m).a(true)))
                    .b(IChatBaseComponent.b("/").a(EnumChatFormat.i))
                    .b(IChatBaseComponent.b(String.valueOf(BingoObject.getSelectedObjects().size())).a(EnumChatFormat.h))
                    .b(IChatBaseComponent.b(")").a(EnumChatFormat.i));

            ((CraftServer) Bukkit.getServer()).getHandle().broadcastMessage(new IChatBaseComponent[]{message});

            ToastNotification toastNotification = new ToastNotification(bingoObject.asDisplayIcon(),
                    bingoObject.getName().a(EnumChatFormat.j).f(" ").b(bingoObject.getFoundVerb().a(EnumChatFormat.h)),
                    AdvancementFrame.TASK);

            bingoTeam.getPlayers().stream()
                    .map(Bukkit::getOfflinePlayer)
                    .filter(OfflinePlayer::isOnline)
                    .forEach(offlinePlayer ->
                    {
                        toastNotification.send(offlinePlayer.getPlayer());
                        offlinePlayer.getPlayer().playSound(offlinePlayer.getPlayer(), Sound.ENTITY_PLAYER_LEVELUP, 100, 1);

                        // Members looking at the team's board have it reopened through the
                        // "bingo" command so it shows the new state.
                        if (offlinePlayer.getPlayer().getOpenInventory().getTopInventory().getHolder() instanceof BingoCommand)
                            offlinePlayer.getPlayer().performCommand("bingo");
                    });

            // Every online player gets a scoreboard refresh, not only the members of the scoring
            // team.
            for (Player updatedPlayer : Bukkit.getOnlinePlayers())
                ScoreboardManager.updateScoreboard(updatedPlayer);

            // The first team to empty its missing list moves the game to FINISH. Any later collect
            // call then returns at the state check.
            if(bingoTeam.getMissingBingoItems().isEmpty())
                GameState.setGameState(GameState.FINISH);
        });
    }
}
