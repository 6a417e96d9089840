package de.prinevex.bingo.manager;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.utils.eisutils.Prefix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.Player;

/**
 * Counts the teams' votes to skip board objects. GameState makes a new one for every game, so no
 * vote carries over.
 */
public class VoteManager<T extends BingoObject<?>>
{
    private final Map<T, Set<BingoTeam>> votes = new HashMap<>();

    public boolean hasVoted(BingoTeam team, BingoObject<?> object)
    {
        return votes.getOrDefault(object, Set.of()).contains(team);
    }

    public int getVoteCount(BingoObject<?> object)
    {
        return votes.getOrDefault(object, Set.of()).size();
    }

    /**
     * More than half of the teams in the game, e.g. 1 of 1, 2 of 3, 3 of 4.
     */
    public int neededVotes()
    {
        return BingoTeam.teams.size() / 2 + 1;
    }

    /**
     * At the needed count the object leaves the board for every team and the skip is broadcast. A
     * team that has found everything left on the board wins, as if it had found the last object.
     */
    public void addVote(BingoTeam team, T object)
    {
        votes.computeIfAbsent(object, key -> new HashSet<>()).add(team);

        if (getVoteCount(object) < neededVotes())
            return;

        votes.remove(object);
        BingoObject.getSelectedObjects().remove(object);

        IChatBaseComponent message = ((IChatMutableComponent) CraftChatMessage.fromStringOrEmpty(Prefix.SERVER))
                .b(object.getName().a(EnumChatFormat.j))
                .b(IChatBaseComponent.b(" has been skipped!").a(EnumChatFormat.h));
        ((CraftServer) Bukkit.getServer()).getHandle().broadcastMessage(new IChatBaseComponent[]{message});

        for (Player player : Bukkit.getOnlinePlayers())
            ScoreboardManager.updateScoreboard(player);

        if (BingoTeam.teams.stream().anyMatch(bingoTeam -> bingoTeam.getMissingBingoItems().isEmpty()))
            GameState.setGameState(GameState.FINISH);
    }
}
