/*
 * Plays one bingo game through, in order, on a freshly started server, driving it with text
 * commands through the StandIn object and checking the output lines it returns, each tagged with a
 * player and a channel such as "[Alice] chat:". The tests share static state: the selected
 * objects, the game state, the teams, the settings and the world. Each ordered test builds on what
 * the earlier ones left, such as the seven-object board from start, Coal skipped in voteSkip
 * (leaving six) and the randomizer switched on in gameRules. Some tests assign
 * GameState.currentGameState directly instead of calling setGameState, then put INGAME back.
 */
package de.prinevex.bingo;

import static de.prinevex.bingo.BingoLobbyTest.has;
import static org.junit.jupiter.api.Assertions.*;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.RandomizerSetting;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.PlacementManager;
import de.prinevex.bingo.manager.RandomizeManager;
import de.prinevex.bingo.manager.VoteManager;
import de.prinevex.bingo.utils.BingoUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.junit.jupiter.api.*;
import standin.StandIn;

/** One game from start to end: team 1 is Alice and Carl, team 2 Bob; Dora has no team. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BingoGameTest
{
    /**
     * The server all tests of this class share, started once in start.
     */
    static StandIn s;
    /**
     * The board by display name. Their order fixes the board slots the clicks below use: Crafting
     * Table at 0, Coal at 1 and Stone Age at 6. The seven entries are the denominator in messages
     * such as "(1/7)".
     */
    static final List<String> BOARD = List.of("Crafting Table", "Coal", "Furnace", "Zombie", "Desert", "Village Plains", "Stone Age");

    @BeforeAll
    static void start() throws Exception
    {
        // fresh empties the working folder first, so nothing on disk from another test class
        // carries into this game.
        s = BingoLobbyTest.fresh();
        // Alice and Bob join as operators; Carl and Dora join as plain players.
        List.of("join Alice op", "join Bob op", "join Carl", "join Dora").forEach(s::run);
        GameState.setGameState(GameState.TEAM_SELECT);
        // The teams are read after entering TEAM_SELECT. The first sorted team shows as #1 and the
        // second as #2 in the chat lines checked below.
        List<BingoTeam> teams = BingoTeam.getSortedTeams();
        teams.get(0).addPlayer(s.player("Alice"));
        teams.get(0).addPlayer(s.player("Carl"));
        teams.get(1).addPlayer(s.player("Bob"));
        // Each name is looked up among all loaded objects and appended in BOARD order; orElseThrow
        // makes start fail if a name matches none.
        BOARD.forEach(name -> BingoObject.getSelectedObjects().add(BingoObject.getBingoObjects(BingoObject.class).stream()
                .filter(o -> o.getName().getString().equals(name)).findFirst().orElseThrow()));
        // A new VoteManager so the skip votes start empty for this game.
        BingoUtils.voteManager = new VoteManager<>();
        GameState.setGameState(GameState.INGAME);
    }

    /**
     * Looks up a place with "locate", takes the text after ": " in its first line as the
     * coordinates and moves the player there; a line "X: 1 64 2" gives "move Carl 1 64 2". Returns
     * the move's output.
     */
    static List<String> to(String who, String what)
    {
        return s.run("move " + who + " " + s.run("locate " + what).getFirst().split(": ")[1]);
    }

    @Test
    @Order(1)
    void boardAndRecipes()
    {
        // Dora has no team, so /bingo refuses her.
        assertTrue(has(s.run("cmd Dora /bingo"), "[Dora] chat: [Bingo!] You are not in any team!"));
        // Padding the board to 54 objects (7 + 47 copies) makes it overflow one page, so slot 53
        // holds the Next arrow.
        BingoObject.getSelectedObjects().addAll(Collections.nCopies(47, BingoObject.getSelectedObjects().getFirst()));
        assertTrue(has(s.run("cmd Alice /bingo"), "[Alice] inventory: 53 ARROW x1 \"Next\""));
        // Removing indices 7 to 53 takes the 47 copies out again and leaves the seven real
        // objects.
        BingoObject.getSelectedObjects().subList(7, 54).clear();
        assertTrue(has(s.run("cmd Alice /bingo"), "[Alice] inventory: 6 BOOK x1 \"Stone Age\""));
        // Clicking an item on the board opens its recipe: the result in slot 0 and the planks in
        // slot 4.
        List<String> recipe = s.run("click Alice 0");
        assertTrue(has(recipe, "inventory: Recipe") && has(recipe, "4 OAK_PLANKS x1") && has(recipe, "0 CRAFTING_TABLE x1"));
        // Clicking an ingredient opens that ingredient's recipe in turn; an ingredient with no
        // recipe gets the chat refusal instead.
        assertTrue(has(s.run("click Alice 1"), "[Alice] inventory: 1 OAK_LOG x1"));
        assertTrue(has(s.run("click Alice 1"), "[Alice] chat: [Bingo!] Item cannot be crafted!"));
        s.run("cmd Alice /bingo");
        // Coal, in board slot 1, has no recipe either.
        assertTrue(has(s.run("click Alice 1"), "Item cannot be crafted!"));
    }

    @Test
    @Order(2)
    void collectingEachType()
    {
        // Outside INGAME a pickup counts for nobody.
        GameState.currentGameState = GameState.TEAM_SELECT;
        assertFalse(has(s.run("pickup Alice crafting_table"), "obtained"));
        GameState.currentGameState = GameState.INGAME;
        // Dora's pickup counts for nobody because she has no team.
        assertFalse(has(s.run("pickup Dora crafting_table"), "obtained"));
        List<String> got = s.run("pickup Alice crafting_table");
        // Every player sees the progress as found over board size (1/7); Alice's teammate also
        // gets a toast.
        assertTrue(has(got, "[Bob] chat: [Bingo!] Alice (#1) obtained Crafting Table (1/7)") && has(got, "[Carl] toast: Crafting Table obtained"));
        // The regex keeps the number between ": " and the next space; a line "...: 42 zombie"
        // yields the entity id 42.
        String zombie = s.run("spawn zombie 3 64 3").getFirst().replaceAll(".*: (\\d+) .*", "$1");
        assertTrue(has(s.run("kill Carl " + zombie), "Carl (#1) killed Zombie (2/7)"));
        assertTrue(has(to("Carl", "desert"), "Carl (#1) entered Desert (3/7)"));
        assertTrue(has(to("Alice", "village_plains"), "Alice (#1) found Village Plains (4/7)"));
        // Carl's board is open before the advancement, so its redraw shows up in his inventory
        // output below.
        s.run("cmd Carl /bingo");
        List<String> stone = s.run("advancement Alice story/mine_stone");
        assertTrue(has(stone, "[Alice] chat: [Bingo!] Advancement Made: Stone Age") && has(stone, "completed Stone Age (5/7)"));
        assertTrue(has(stone, "[Carl] inventory: 6 LIME_STAINED_GLASS_PANE x1 \"Stone Age\" (glint)"));
        // Found objects stay on the board as glinting lime panes, and this holds when the board is
        // opened again.
        assertTrue(has(s.run("cmd Carl /bingo"), "0 LIME_STAINED_GLASS_PANE x1 \"Crafting Table\" (glint)"));
    }

    @Test
    @Order(3)
    void voteSkip()
    {
        s.run("cmd Bob /bingo");
        // Crafting Table was found in the previous test, so it cannot be skipped.
        assertTrue(has(s.run("click Bob 0 shift-right"), "cannot be skipped because a team has already found it"));
        // A shift-right click votes to skip; Bob's vote for team #2 is the first of two needed.
        assertTrue(has(s.run("click Bob 1 shift-right"), "[Alice] chat: [Bingo!] [#2] has voted to skip Coal (1/2)"));
        s.run("cmd Bob /bingo");
        // Each team votes once per object.
        assertTrue(has(s.run("click Bob 1 shift-right"), "Your team has already voted to skip this object!"));
        s.run("cmd Alice /bingo");
        List<String> skip = s.run("click Alice 1 shift-right");
        // The second vote skips Coal, so the board shrinks from 7 to 6.
        assertTrue(has(skip, "(2/2)") && has(skip, "[Bob] chat: [Bingo!] Coal has been skipped!"));
        assertEquals(6, BingoObject.getSelectedObjects().size());
    }

    @Test
    @Order(4)
    void teamCommands()
    {
        s.run("give Carl stone 3");
        s.run("cmd Carl /bp");
        // Slot 54 lies past the backpack's 54 slots, in Carl's own inventory, so the shift-click
        // moves the stone into the team backpack that Alice then opens.
        s.run("click Carl 54 shift");
        assertTrue(has(s.run("cmd Alice /backpack"), "[Alice] inventory: 0 STONE x3"));
        List<String> chat = s.run("cmd Carl /teammsg hi team");
        // Team chat reaches Carl's teammate Alice, but not Bob of the other team.
        assertTrue(has(chat, "[Alice] chat: [Teamchat] Carl -> hi team") && !has(chat, "[Bob]"));
        assertTrue(has(s.run("cmd Dora /teamchat hi"), "You are not in any team!"));
        s.run("move Alice 40 70 40");
        s.run("cmd Alice /spawn");
        // /spawn puts the player 1.5 blocks above the first world's spawn location.
        assertEquals(Bukkit.getWorlds().getFirst().getSpawnLocation().add(0, 1.5, 0), s.player("Alice").getLocation());
        s.run("portal Bob nether");
        s.run("cmd Bob /top");
        // /top from the Nether brings Bob back to the first world.
        assertEquals(Bukkit.getWorlds().getFirst(), s.player("Bob").getWorld());
        assertTrue(has(s.run("cmd Bob /resourcepack"), "[Bob] resourcepack: "));
        // The first /resourcepack sends the pack; a second one is refused.
        assertTrue(has(s.run("cmd Bob /resourcepack"), "You already have the resourcepack!"));
    }

    @Test
    @Order(5)
    void gameRules()
    {
        // With the randomizer on, both grass blocks drop the same material, and that material is
        // the one RandomizeManager maps GRASS_BLOCK to.
        BingoSetting.getSetting(RandomizerSetting.class).setValue(true);
        s.run("break Alice 1 63 1");
        s.run("break Alice 2 63 2");
        List<Material> drops = Bukkit.getWorlds().getFirst().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack().getType()).toList();
        assertEquals(List.of(drops.getFirst(), drops.getFirst()), drops);
        assertEquals(RandomizeManager.getItems(Material.GRASS_BLOCK), List.of(drops.getFirst()));
        // Alice hitting Bob during the game produces no health change.
        assertFalse(has(s.run("damage Bob entity_attack by Alice 3"), "health"));
        // A death is announced to every player with the team's tag.
        assertTrue(has(s.run("die Carl"), "[Bob] chat: [Bingo!] [#1] Carl died"));
        GameState.currentGameState = GameState.TEAM_SELECT;
        s.run("break Alice 3 63 3");
        // With the menu closed, raw slot 40 of Alice's own view is hotbar slot 4, where the start
        // item is put; the hotbar key click must leave it there.
        s.run("close Alice");
        s.player("Alice").getInventory().setItem(4, BingoUtils.startItem);
        s.run("click Alice 40 key 1");
        assertEquals(BingoUtils.startItem, s.player("Alice").getInventory().getItem(4));
        // In TEAM_SELECT fall damage does nothing, and the broken block at 3 63 3 stays grass, as
        // checked after INGAME is back.
        assertFalse(has(s.run("damage Alice fall 3"), "health"));
        GameState.currentGameState = GameState.INGAME;
        assertEquals(Material.GRASS_BLOCK, Bukkit.getWorlds().getFirst().getBlockAt(3, 63, 3).getType());
    }

    @Test
    @Order(6)
    void tieThenTimeLimitEndAndRestart()
    {
        // On an empty board both teams count as first place, a tie of two; the board is put back
        // afterwards.
        List<BingoObject<?>> board = new ArrayList<>(BingoObject.getSelectedObjects());
        BingoObject.getSelectedObjects().clear();
        assertEquals(2, PlacementManager.getFirstPlace().size());
        BingoObject.getSelectedObjects().addAll(board);
        long seed = Bukkit.getWorlds().getFirst().getSeed();
        // time holds the moment the game ends, so 0 lies in the past and the next tick ends the
        // game.
        GameState.time = 0;
        List<String> end = s.run("tick");
        // Team #1, with five objects, wins over #2; the end message names the seed of the world
        // being played.
        assertTrue(has(end, "[Bob] chat: [Bingo!] #1 won the game!") && has(end, "Seed: " + seed));
        assertTrue(has(end, "[Carl] title: You won!") && has(end, "[Bob] subtitle: #1 won the game!"));
        // A restartTime of 0 makes the restart due. Within ten ticks every player is kicked, the
        // restart file is written and the worlds come back with a new seed.
        GameState.restartTime = 0;
        assertTrue(has(s.run("tick 10"), "[Dora] kick: Server Restart & World Reset!"));
        assertTrue(new File("restart").exists());
        assertNotEquals(seed, Bukkit.getWorlds().getFirst().getSeed());
        assertTrue(has(s.run("join Alice op"), "[Alice] chat: Alice joined the game"));
    }

    @Test
    @Order(7)
    void reloadRevokesAndKicks()
    {
        // Alice is held before the reload, which kicks her; her stone advancement must have no
        // awarded criteria left afterwards.
        s.run("advancement Alice story/mine_stone");
        CraftPlayer alice = s.player("Alice");
        assertTrue(has(s.run("reload"), "[Alice] kick: Server Reload!"));
        assertTrue(alice.getAdvancementProgress(Bukkit.getAdvancement(NamespacedKey.minecraft("story/mine_stone"))).getAwardedCriteria().isEmpty());
    }
}
