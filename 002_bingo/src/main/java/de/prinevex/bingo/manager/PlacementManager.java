package de.prinevex.bingo.manager;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;

import java.util.List;

/**
 * Ranks the teams by the objects they have found on the board.
 */
public class PlacementManager
{
    /**
     * The teams with the most objects found, in id order; on a tie all of them.
     */
    public static List<BingoTeam> getFirstPlace()
    {
        int most = BingoTeam.teams.stream().mapToInt(PlacementManager::getFound).max().orElse(0);
        return BingoTeam.getSortedTeams().stream().filter(team -> getFound(team) == most).toList();
    }

    /**
     * Counted against the board as it is, so a skipped object counts for no team.
     */
    static int getFound(BingoTeam team)
    {
        return BingoObject.getSelectedObjects().size() - team.getMissingBingoItems().size();
    }
}
