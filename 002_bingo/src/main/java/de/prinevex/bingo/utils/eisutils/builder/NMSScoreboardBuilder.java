package de.prinevex.bingo.utils.eisutils.builder;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Edits the teams of one player's own scoreboard; each player has one from the team selection on.
 */
public class NMSScoreboardBuilder
{
    private final Scoreboard scoreboard;

    public NMSScoreboardBuilder(Player viewer)
    {
        scoreboard = viewer.getScoreboard();
    }

    /**
     * The team must exist on the scoreboard, as the bingo teams' do.
     */
    public void addPlayerToTeam(Player player, String team)
    {
        scoreboard.getTeam(team).addEntry(player.getName());
    }

    /**
     * Registers the team in grey first if the scoreboard lacks it, as for the spectators' team.
     */
    public void addPlayerToTeamByEntry(Player player, String team)
    {
        if(scoreboard.getTeam(team) == null)
            scoreboard.registerNewTeam(team).setColor(ChatColor.GRAY);
        addPlayerToTeam(player, team);
    }

    public void removePlayerFromTeam(Player player, String team)
    {
        scoreboard.getTeam(team).removeEntry(player.getName());
    }
}
