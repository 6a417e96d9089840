/*
 * Two tests, each with its own server. The first starts with the Nether and the End switched off
 * in the server files; enabling switches both on, writes the restart file and still registers the
 * commands. Menu settings then survive a restart. The second ends a game by its time limit when no
 * team exists.
 */
package de.prinevex.bingo;

import static de.prinevex.bingo.BingoLobbyTest.has;
import static org.junit.jupiter.api.Assertions.*;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** Enabling with the Nether and the End off, the settings across a restart, and the end of a game that had no team. */
class BingoRestartTest
{
    @Test
    void netherAndEndOffRestartWithThemOnAndSettingsStay() throws Exception
    {
        BingoLobbyTest.clean();
        // Written after clean, so the server reads these values on its first start.
        Files.writeString(Path.of("server.properties"), "allow-nether=false\n");
        Files.writeString(Path.of("bukkit.yml"), "settings:\n  allow-end: false\n");
        StandIn server = StandIn.start(Path.of(""));
        assertTrue(Files.readString(Path.of("server.properties")).contains("allow-nether=true"));
        assertTrue(Files.readString(Path.of("bukkit.yml")).contains("allow-end: true"));
        assertTrue(new File("restart").exists());
        assertNotNull(server.server.getWorld("world_the_end"));
        assertTrue(server.server.commands.containsKey("bingo"));

        server.run("join Alice op");
        server.run("use Alice air");
        server.run("click Alice 11");
        server.run("click Alice 42 right");
        // After the restart, the Nether stays disabled and the item count stays at 2.
        server.run("restart");
        server.run("join Alice op");
        List<String> menu = server.run("use Alice air");
        assertTrue(has(menu, "11 NETHERRACK x1 \"Nether\" [Disabled") && has(menu, "[> Item - Enabled 2"));
        server.stop();
    }

    @Test
    void timeLimitEndsAGameWithoutTeams() throws Exception
    {
        StandIn server = BingoLobbyTest.fresh();
        // The other classes' games leave teams behind, which a new process would not have.
        BingoTeam.teams.clear();
        server.run("join Alice op");
        GameState.setGameState(GameState.TEAM_SELECT);
        GameState.setGameState(GameState.INGAME);
        GameState.time = 0;
        // With no team the winner's name is empty, which leaves two spaces before "won".
        assertTrue(has(server.run("tick"), "[Alice] chat: [Bingo!]  won the game!"));
        // The end of the game schedules a restart in the future.
        assertTrue(GameState.restartTime > System.currentTimeMillis());
        server.stop();
    }
}
