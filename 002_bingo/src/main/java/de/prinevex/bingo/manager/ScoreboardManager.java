package de.prinevex.bingo.manager;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.TimeSetting;
import de.prinevex.bingo.game.GameState;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Every player has their own scoreboard from the team selection on: the bingo teams in their
 * colours, and a sidebar with the time, the teams (in game with their objects found) and the
 * author.
 */
public final class ScoreboardManager
{
    public static Scoreboard createScoreboard()
    {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        for(BingoTeam bingoTeam : BingoTeam.teams)
        {
            Team team = scoreboard.registerNewTeam(bingoTeam.getNameAsString());
            team.setColor(bingoTeam.getColor());
            bingoTeam.getPlayers().forEach(uuid -> team.addEntry(Bukkit.getOfflinePlayer(uuid).getName()));
        }
        fillSidebar(scoreboard);
        return scoreboard;
    }

    public static void updateScoreboard(Player player)
    {
        fillSidebar(player.getScoreboard());
    }

    /**
     * The time line is rebuilt with the rest of the sidebar.
     */
    public static void updateTime(Player player)
    {
        updateScoreboard(player);
    }

    public static String getAuthor()
    {
        return ChatColor.GRAY + "Plugin by " + ChatColor.AQUA + "prinevex";
    }

    private static void fillSidebar(Scoreboard scoreboard)
    {
        Objective old = scoreboard.getObjective("bingo");
        if(old != null)
            old.unregister();
        Objective objective = scoreboard.registerNewObjective("bingo", "dummy", Main.bingoPrefix);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        boolean running = GameState.currentGameState.ordinal() >= GameState.INGAME.ordinal();
        List<String> lines = new ArrayList<>();
        lines.add(ChatColor.GRAY + "Time: " + ChatColor.YELLOW + getTime(running));
        lines.add(" ");
        for(BingoTeam team : BingoTeam.getSortedTeams())
            lines.add(team.getNameAsString() + (running ? ChatColor.DARK_GRAY + " » " + ChatColor.GREEN + PlacementManager.getFound(team) + ChatColor.GRAY + "/" + BingoObject.getSelectedObjects().size() : ""));
        lines.add("  ");
        lines.add(getAuthor());

        // Scores count down, so the lines show in this order.
        for(int i = 0; i < lines.size(); i++)
            objective.getScore(lines.get(i)).setScore(lines.size() - i);
    }

    /**
     * Before the game the time setting; in game the time left, or the time played without a limit.
     */
    private static String getTime(boolean running)
    {
        int minutes = BingoSetting.getSetting(TimeSetting.class).getValue();
        if(!running)
            return minutes == 0 ? "∞" : minutes + " min";
        long seconds = Math.abs(GameState.time - System.currentTimeMillis()) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
