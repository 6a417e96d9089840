/*
 * Runs the lobby in order on one server, started once and stopped by the last test. Each test
 * builds on the menus, settings and teams the earlier ones left: the player count per team set
 * here makes team #2 full later, and the oak log disabled in the object menu must show up in the
 * saved file. The helpers clean, fresh and has are also used by the other test classes.
 */
package de.prinevex.bingo;

import static org.junit.jupiter.api.Assertions.*;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancementDisplay;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.*;
import standin.StandIn;

/** The lobby in a row, from the console's actions: enable, join, settings, objects, teams, start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BingoLobbyTest
{
    /**
     * The server the ordered tests share.
     */
    static StandIn server;

    /** Empties the working folder, the server's (where Main finds server.properties). */
    static void clean() throws IOException
    {
        // Walking the empty path lists the working folder and everything under it. Reverse order
        // puts each entry before its parent, so every folder is already empty when it is deleted.
        // The filter keeps the working folder itself, whose path string is empty.
        try(Stream<Path> files = Files.walk(Path.of("")))
        {
            files.sorted(Comparator.reverseOrder()).filter(path -> !path.toString().isEmpty()).forEach(path -> path.toFile().delete());
        }
    }

    /**
     * Each caller gets a new server rooted in the just emptied working folder.
     */
    static StandIn fresh() throws IOException
    {
        clean();
        return StandIn.start(Path.of(""));
    }

    /**
     * Matches a substring of any line, so "obtained" is found in any line that contains it.
     */
    static boolean has(List<String> lines, String text)
    {
        return lines.stream().anyMatch(line -> line.contains(text));
    }

    @BeforeAll
    static void start() throws IOException
    {
        server = fresh();
    }

    @Test
    @Order(1)
    void enableRegistersLoadsAndMutes()
    {
        // The plugin's commands are registered on enable.
        assertTrue(server.server.commands.keySet().containsAll(List.of("bingo", "bp", "teamchat", "teammsg", "spawn", "top", "resourcepack")));
        // Enabling loads 18 item objects and 7 advancement objects.
        assertEquals(18, BingoObject.getBingoObjects(BingoObject.BingoItem.class).size());
        assertEquals(7, BingoObject.getBingoObjects(BingoObject.BingoAdvancement.class).size());
        // Every advancement known to the server must answer h() on its display handle with false.
        Bukkit.advancementIterator().forEachRemaining(advancement -> assertFalse(((CraftAdvancementDisplay) advancement.getDisplay()).getHandle().h()));
        server.run("join Alice op");
        // An operator in the lobby gets an action-bar hint on each tick.
        assertTrue(has(server.run("tick"), "[Alice] actionbar: You are an operator"));
    }

    @Test
    @Order(2)
    void joinLandsOnPlatformWithItems()
    {
        Player alice = server.player("Alice");
        // Joining lands the player at block y 201, one above the platform's glass floor at 200.
        assertEquals(201, alice.getLocation().getBlockY());
        // Operators get the settings comparator in slot 0 and the start star in slot 4; Bob, who
        // is no operator, gets no comparator.
        assertEquals(Material.COMPARATOR, alice.getInventory().getItem(0).getType());
        assertEquals(Material.NETHER_STAR, alice.getInventory().getItem(4).getType());
        server.run("join Bob");
        assertNull(server.player("Bob").getInventory().getItem(0));
        assertTrue(has(server.run("tick"), "[Bob] actionbar: ●●● Waiting for operator"));
        assertTrue(has(server.run("chat Bob hello"), "[Alice] chat: Bob >> hello"));
    }

    @Test
    @Order(3)
    void settingsMenuChangesValues()
    {
        // Using the comparator opens the settings; a click on slot 11 switches the Nether from
        // enabled to disabled.
        assertTrue(has(server.run("use Alice air"), "[Alice] inventory: 11 NETHERRACK x1 \"Nether\" [Enabled"));
        assertTrue(has(server.run("click Alice 11"), "[Alice] inventory: 11 NETHERRACK x1 \"Nether\" [Disabled"));
        assertTrue(has(server.run("click Alice 15 right"), "15 PLAYER_HEAD x1 \"Player per Team\" [Value: 1"));
        // A second right-click on the player count is refused: the whole output is one sound, with
        // no menu redraw.
        List<String> refused = server.run("click Alice 15 right");
        assertEquals(List.of("[Alice] sound: BLOCK_NOTE_BLOCK_HAT"), refused);
        // Clicks on slot 42 change which object type the marker points to and the counts shown.
        assertTrue(has(server.run("click Alice 42 right"), "[> Item - Enabled 2 | Advancement - Enabled 1"));
        assertTrue(has(server.run("click Alice 42"), "[Item - Enabled 2 | > Advancement - Enabled 1"));
    }

    @Test
    @Order(4)
    void manageObjectsChangesDifficulty()
    {
        // Slot 49 opens the type selection, where the items sit in slot 12 with their 18 entries.
        List<String> types = server.run("click Alice 49");
        assertTrue(has(types, "Settings >> Select Type") && has(types, "12 DIAMOND x1 \"Item\" [> 18 Entries]"));
        List<String> items = server.run("click Alice 12");
        assertTrue(has(items, "0 OAK_LOG x1 \"Oak Log\" [Easy | Medium | Hard | Disabled]") && has(items, "48 ENCHANTED_BOOK"));
        // Carol opens the same item page, so two players view it while Alice changes it.
        server.run("join Carol op");
        server.run("use Carol air");
        server.run("click Carol 49");
        server.run("click Carol 12");
        BingoObject<?> log = BingoObject.getBingoObjects(BingoObject.BingoItem.class).getFirst();
        // A left click sets the oak log to MEDIUM; two right clicks then reach DISABLED.
        server.run("click Alice 0");
        assertEquals("MEDIUM", log.getDifficulty().name());
        server.run("click Alice 0 right");
        server.run("click Alice 0 right");
        assertEquals("DISABLED", log.getDifficulty().name());
        // Both viewers hold the very same ItemStack in slot 0, so a change shows for both without
        // reopening.
        assertSame(server.player("Alice").getOpenInventory().getItem(0), server.player("Carol").getOpenInventory().getItem(0));
        // Slot 45 leads back to the type selection.
        assertTrue(has(server.run("click Alice 45"), "Settings >> Select Type"));
        server.run("close Carol");
    }

    @Test
    @Order(5)
    void teamSelection()
    {
        server.run("close Alice");
        server.run("hold Alice 4");
        // Using the start star moves the lobby into TEAM_SELECT.
        server.run("use Alice air");
        assertEquals(GameState.TEAM_SELECT, GameState.currentGameState);
        server.run("hold Alice 8");
        List<String> teams = server.run("use Alice air");
        // The team menu lists nine beds named "#…", and each team has its own colour.
        assertEquals(9, teams.stream().filter(line -> line.contains("_BED x1 \"#")).count());
        assertEquals(9, BingoTeam.teams.stream().map(BingoTeam::getColor).distinct().count());
        assertTrue(has(server.run("click Alice 0"), "You joined team #1"));
        server.run("use Alice air");
        // Clicking another team moves Alice from #1 to #2.
        assertTrue(has(server.run("click Alice 1"), "You joined team #2"));
        server.run("hold Bob 8");
        server.run("use Bob air");
        // Team #2 already has Alice, and one player per team was set earlier, so Bob is refused.
        assertTrue(has(server.run("click Bob 1"), "[Bob] chat: [Bingo!] This team is full!"));
        // Bob's open selection follows Carol's choice, though Alice before him views a holder-less menu.
        server.run("hold Alice 0");
        server.run("use Alice air");
        server.run("click Alice 49");
        server.run("hold Carol 8");
        server.run("use Carol air");
        assertTrue(has(server.run("click Carol 2"), "[Bob] inventory: Team Selection"));
        // Every online player's scoreboard holds Alice's team with the team's colour and Alice as
        // an entry.
        BingoTeam team = BingoTeam.getTeam(server.player("Alice").getUniqueId()).orElseThrow();
        for(Player player : Bukkit.getOnlinePlayers())
        {
            Team scoreboardTeam = player.getScoreboard().getTeam(team.getNameAsString());
            assertEquals(team.getColor(), scoreboardTeam.getColor());
            assertTrue(scoreboardTeam.getEntries().contains("Alice"));
        }
    }

    @Test
    @Order(6)
    void countdownStartsTheGame()
    {
        server.run("close Bob");
        server.run("close Alice");
        server.run("hold Alice 4");
        server.run("use Alice air");
        // 320 ticks are 16 seconds at the game's 20 per second, which covers a countdown announced
        // from 15 down to GO.
        List<String> lines = server.run("tick 320");
        for(String second : List.of("15", "10", "5", "1"))
            assertTrue(has(lines, "[Bob] chat: [Bingo!] Game will start in " + second + " second(s)!"));
        assertTrue(has(lines, "[Alice] subtitle: 3") && has(lines, "[Alice] title: GO!"));
        assertTrue(has(lines, "Object Types: Item, Advancement, Entity, Biome, Structure") && has(lines, "[Bob] chat: /bingo >> Opens the bingo board"));
        assertEquals(GameState.INGAME, GameState.currentGameState);
        // The board has 6 objects, from the counts set in the type selector.
        assertEquals(6, BingoObject.getSelectedObjects().size());
        assertEquals(GameMode.SURVIVAL, server.player("Alice").getGameMode());
        // Alice, who has a team, plays in survival; Bob, who has none, spectates.
        assertEquals(GameMode.SPECTATOR, server.player("Bob").getGameMode());
        assertTrue(server.player("Alice").hasPermission("bingo"));
        Player alice = server.player("Alice");
        // Five blocks east of the spawn at y 201 is the wall ring; after the start it is air.
        assertEquals(Material.AIR, alice.getWorld().getBlockAt(alice.getLocation().getBlockX() + 5, 201, alice.getLocation().getBlockZ()).getType());
        // The game's end lies more than 29 minutes ahead.
        assertTrue(GameState.time > System.currentTimeMillis() + 29 * 60 * 1000);
    }

    @Test
    @Order(7)
    void disableDeletesWorldsAndSavesObjects() throws IOException
    {
        // Stopping the server deletes the world folder and saves the oak log's DISABLED difficulty
        // into objects.yml.
        server.stop();
        assertFalse(new File("world").exists());
        assertTrue(Files.readString(Path.of("plugins/Bingo/objects.yml")).contains("OAK_LOG: DISABLED"));
    }
}
