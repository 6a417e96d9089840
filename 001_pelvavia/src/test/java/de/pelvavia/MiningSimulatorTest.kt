/*
 * Drives the plugin end to end on a server that StandIn starts in a fresh directory for each test.
 * Text commands such as join, cmd, click, break and tick each return the chat and inventory lines
 * they caused, and the tests compare these word for word with the English or German messages. Some
 * tests call the managers directly (setTrades, createZone, config.set) to set up cases. The
 * "restart" command checks what the plugin reads back from its data folder.
 */
package de.pelvavia

import de.pelvavia.commands.MineCommand
import de.pelvavia.commands.ShopCommand
import de.pelvavia.managers.Trade
import java.io.File
import java.nio.file.Path
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Item
import org.bukkit.entity.Villager
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.StandIn

/** A plug-in that is only there by name, as WorldEdit. */
class WorldEdit : JavaPlugin()

/** The plug-in's shops, mine zones and selection, and their rules, played on the stand-in server. */
class MiningSimulatorTest {

    /**
     * JUnit gives each test an empty directory, so no player, shop or mine files exist at the
     * start.
     */
    @TempDir
    lateinit var dir: Path
    private lateinit var s: StandIn

    /**
     * This is a getter, not a stored value, so every use asks the plugin manager again, including
     * after a restart.
     */
    private val plugin get() = s.server.pluginManager.getPlugin("MiningSimulator") as MiningSimulator
    private val world get() = s.server.worlds[0]

    @BeforeEach
    fun start() {
        s = StandIn.start(dir)
        // Admin joins with op and Bob without it. The permission checks below depend on this
        // difference.
        run("join Admin op", "join Bob")
    }

    @AfterEach
    fun stop() = s.stop()

    /**
     * Runs the lines in order and joins all their output into one list, so one assertion can cover
     * a sequence such as a move followed by a command.
     */
    private fun run(vararg lines: String) = lines.flatMap { s.run(it) }
    /**
     * Only villagers that ShopManager knows count, so the plain villagers from spawnPlain are
     * skipped.
     */
    private fun shopId() = world.entities.first { it is Villager && plugin.shopManager.isShopVillager(it.uniqueId) }.entityId
    /**
     * The new entity id is the third space-separated word of the spawn command's first output
     * line.
     */
    private fun spawnPlain() = run("spawn villager 3 64 3")[0].split(" ")[2]
    private fun has(player: String, m: Material, n: Int = 1) = s.player(player).inventory.containsAtLeast(ItemStack(m), n)
    private fun block(x: Int, y: Int, z: Int) = world.getBlockAt(x, y, z).type
    /**
     * Replaces all trades of the first villager in the world, so call it before spawnPlain adds
     * another villager.
     */
    private fun sellDiamond(vararg costs: ItemStack) =
        plugin.shopManager.setTrades(world.entities.first { it is Villager }.uniqueId, listOf(Trade(costs.toList(), ItemStack(Material.DIAMOND))))

    @Test
    fun enablesJoinedAndSavesOnDisable() {
        assertTrue(plugin.isEnabled)
        assertTrue(s.server.getPluginCommand("shop")!!.executor is ShopCommand)
        assertTrue(s.server.getPluginCommand("mine")!!.executor is MineCommand)
        // Disabling runs onDisable, whose saveAll writes the file of each loaded player. Bob is
        // loaded because his join set his language.
        s.server.pluginManager.disablePlugin(plugin)
        assertEquals("language: en", File(dir.toFile(), "plugins/MiningSimulator/players/${s.player("Bob").uniqueId}.yml").readText().trim())
    }

    @Test
    fun shopCommand() {
        assertEquals(3, run("cmd Admin /shop").size)
        assertEquals(listOf("[Admin] chat: Unknown subcommand. Type /shop for help."), run("cmd Admin /shop foo"))
        assertEquals(listOf("[Bob] chat: You don't have permission to do that."), run("cmd Bob /shop spawn"))
        assertEquals(listOf("[CONSOLE] chat: Only players can use this command."), run("console shop spawn"))

        assertEquals(listOf("[Admin] chat: Shop villager spawned.", "[Admin] chat: Sneak-right-click it to edit its trades."), run("cmd Admin /shop spawn"))
        val v = s.entity(shopId()) as Villager
        assertEquals(s.player("Admin").location, v.location)
        assertFalse(v.isAI); assertTrue(v.isInvulnerable); assertTrue(v.isCustomNameVisible)
        assertEquals("Shop", v.customName); assertEquals(Villager.Profession.TOOLSMITH, v.profession)

        // `/shop remove` only finds a shop villager within 5 blocks of the player, so it fails
        // from 20 64 20 and succeeds from 2 64 2.
        assertEquals(listOf("[Admin] chat: No shop villager within 5 blocks."), run("move Admin 20 64 20", "cmd Admin /shop remove"))
        assertEquals(listOf("[Admin] chat: Shop villager removed."), run("move Admin 2 64 2", "cmd Admin /shop remove"))
        assertFalse(plugin.shopManager.isShopVillager(v.uniqueId)); assertTrue(v.isDead)
    }

    @Test
    fun rightClickOpensShopAndBuys() {
        run("cmd Admin /shop spawn")
        sellDiamond(ItemStack(Material.COAL, 10))
        val plain = spawnPlain()
        // The single cost is in slot 0 (row 0, column 0) and the result is in slot 18 (row 2,
        // column 0), where ShopHolder.open places them.
        assertEquals(listOf("[Bob] inventory: Shop", "[Bob] inventory: 0 COAL x10", "[Bob] inventory: 18 DIAMOND x1"), run("use Bob entity ${shopId()}"))
        // A click on slot 0 buys column 0. Paying 10 of 12 coal leaves 2, so the checks are at
        // least 2 and not 3.
        run("give Bob coal 12", "click Bob 0")
        assertTrue(has("Bob", Material.DIAMOND)); assertTrue(has("Bob", Material.COAL, 2)); assertFalse(has("Bob", Material.COAL, 3))
        // A plain villager opens no shop, so the only output is the close.
        assertEquals(listOf("[Bob] inventory: closed"), run("close Bob", "use Bob entity $plain"))
    }

    @Test
    fun editorSavesTradesThatOutliveARestart() {
        run("cmd Admin /shop spawn")
        val id = shopId()
        // A sneaking click opens the editor only for Admin. Bob gets the normal shop.
        assertEquals("[Bob] inventory: Shop", run("use Bob entity $id sneak")[0])
        assertEquals("[Admin] inventory: Edit trades: cost, cost, result", run("use Admin entity $id sneak")[0])
        // A lone cost in the second row becomes the first cost.
        run("give Admin coal 5", "give Admin diamond", "click Admin 54", "click Admin 9", "click Admin 55", "click Admin 18")
        // Closing the editor saves the trades through onClose. After the restart no players are
        // online, so Bob has to join again.
        run("close Admin", "restart", "join Bob")
        // The coal now shows in slot 0. The empty first row was dropped by listOfNotNull, and
        // ShopHolder lays out the costs from row 0.
        assertEquals(listOf("[Bob] inventory: Shop", "[Bob] inventory: 0 COAL x5", "[Bob] inventory: 18 DIAMOND x1"), run("use Bob entity $id"))
    }

    @Test
    fun shopVillagersTakeNoDamageFromEntities() {
        run("cmd Admin /shop spawn")
        val plain = spawnPlain()
        // Both villagers take 100 damage from Bob. Only the plain one dies and leaves the world.
        run("damage ${shopId()} entity_attack by Bob 100", "damage $plain entity_attack by Bob 100")
        assertTrue(s.entity(shopId()).isValid)
        assertNull(s.entity(plain.toInt()))
    }

    @Test
    fun quitUnloadsPlayerData() {
        val uuid = s.player("Bob").uniqueId
        run("quit Bob")
        val file = File(dir.toFile(), "plugins/MiningSimulator/players/$uuid.yml")
        assertEquals("language: en", file.readText().trim())
        // Read again from the file, so no longer held in memory.
        file.writeText("language: de\n")
        assertEquals("Shop-Dorfbewohner entfernt.", plugin.langManager.get(uuid, "shop.removed"))
    }

    @Test
    fun mineZoneFromSelection() {
        // A left click on a block sets only position 1, so `/mine` still refuses.
        run("give Admin wooden_axe", "use Admin block 0 55 0 left")
        assertEquals(listOf("[Admin] chat: Select both corners first: left- and right-click blocks with a wooden axe."), run("cmd Admin /mine deep"))
        run("use Admin block 4 63 4")
        assertEquals(listOf("[Admin] chat: Usage: /mine <name> - makes a mine zone from your wooden-axe selection."), run("cmd Admin /mine"))
        assertEquals(listOf("[Admin] chat: Mine zone deep created from 0 55 0 to 4 63 4."), run("cmd Admin /mine deep"))
        assertNull(plugin.selection.getPos1(s.player("Admin").uniqueId))

        // One block breaks inside the zone and one outside. Only the first gives Bob dirt, and the
        // second leaves a single Item entity on the ground.
        run("break Bob 2 60 2", "break Bob 10 60 10")
        assertTrue(has("Bob", Material.DIRT)); assertFalse(has("Bob", Material.DIRT, 2))
        assertEquals(1, world.entities.count { it is Item })
        run("tick 100")
        // After 100 ticks the zone block is dirt again, while the block outside stays air.
        assertEquals(Material.DIRT, block(2, 60, 2)); assertEquals(Material.AIR, block(10, 60, 10))

        // A full inventory: the drop falls at the player.
        repeat(36) { run("give Bob stone 64") }
        run("break Bob 1 58 1")
        assertTrue(world.entities.any { it is Item && it.itemStack.type == Material.STONE && it.location == s.player("Bob").location })

        // The zone outlives a restart.
        run("restart", "join Bob", "break Bob 3 56 3", "tick 100")
        // The zone loaded from mines.yml after the restart still catches the break. The stone goes
        // to Bob and the block regrows.
        assertTrue(has("Bob", Material.STONE)); assertEquals(Material.STONE, block(3, 56, 3))
    }

    @Test
    fun woodenAxeSelection() {
        val axe = ItemStack(Material.WOODEN_AXE)
        val click = { a: Action -> PlayerInteractEvent(s.player("Admin"), a, axe, world.getBlockAt(1, 60, 1), EquipmentSlot.HAND).also { s.server.pluginManager.callEvent(it) } }
        assertFalse(click(Action.LEFT_CLICK_BLOCK).isCancelled) // no axe in hand
        run("give Admin wooden_axe")
        // A click on air with the axe sets nothing and prints nothing.
        assertEquals(emptyList<String>(), run("use Admin air left"))
        assertEquals(listOf("[Admin] chat: Position 1 set to 1, 60, 1."), run("use Admin block 1 60 1 left"))
        // A "use block" without left counts as a right click and sets position 2.
        assertEquals(listOf("[Admin] chat: Position 2 set to 2, 61, 3."), run("use Admin block 2 61 3"))
        assertTrue(click(Action.RIGHT_CLICK_BLOCK).isCancelled)
    }

    @Test
    fun woodenAxeClicksGoOnSilentlyWithWorldEdit() {
        // With a plugin named WorldEdit present, the corners are still stored, but there is no
        // chat and the event is not cancelled.
        s.server.pluginManager.addPlugin(WorldEdit())
        run("give Admin wooden_axe")
        assertEquals(emptyList<String>(), run("use Admin block 1 60 1 left"))
        val e = PlayerInteractEvent(s.player("Admin"), Action.RIGHT_CLICK_BLOCK, ItemStack(Material.WOODEN_AXE), world.getBlockAt(2, 60, 2), EquipmentSlot.HAND)
        s.server.pluginManager.callEvent(e)
        assertFalse(e.isCancelled)
        assertEquals(Location(world, 1.0, 60.0, 1.0), plugin.selection.getPos1(s.player("Admin").uniqueId))
        assertEquals(Location(world, 2.0, 60.0, 2.0), plugin.selection.getPos2(s.player("Admin").uniqueId))
    }

    @Test
    fun languageByLocaleElseConfigDefault() {
        // de_de maps to the German messages. fr_fr has no messages file, so it falls back to the
        // default, en.
        run("join Klaus de_de", "join Pierre fr_fr")
        assertEquals(listOf("[Klaus] chat: Dazu hast du keine Berechtigung."), run("cmd Klaus /shop"))
        assertEquals(listOf("[Pierre] chat: You don't have permission to do that."), run("cmd Pierre /shop"))

        val config = File(dir.toFile(), "plugins/MiningSimulator/config.yml")
        config.writeText(config.readText().replace("default-language: en", "default-language: de"))
        run("restart", "join Pierre fr_fr", "join Ann en_gb")
        // With de as the default after the restart, French falls back to German, en_gb still maps
        // to English, and the console uses the default.
        assertEquals(listOf("[Pierre] chat: Dazu hast du keine Berechtigung."), run("cmd Pierre /shop"))
        assertEquals(listOf("[Ann] chat: You don't have permission to do that."), run("cmd Ann /shop"))
        assertEquals(listOf("[CONSOLE] chat: Nur Spieler können diesen Befehl nutzen."), run("console shop"))
    }

    @Test
    fun buyingWithoutTheCostPaysNothing() {
        run("cmd Admin /shop spawn")
        // Two stacks of one kind count together: 7 coal are short of 5 + 5.
        sellDiamond(ItemStack(Material.COAL, 5), ItemStack(Material.COAL, 5))
        run("give Bob coal 7", "use Bob entity ${shopId()}")
        // Slot 18 holds the result, yet it buys too, because any row of a column selects that
        // column's trade (rawSlot % 9).
        assertEquals(listOf("[Bob] chat: You don't have what this trade costs."), run("click Bob 18"))
        assertTrue(has("Bob", Material.COAL, 7)); assertFalse(has("Bob", Material.DIAMOND))
        // Clicks on the player's own slots or on empty columns buy nothing and move nothing.
        assertEquals(emptyList<String>(), run("click Bob 54", "click Bob 5"))
        assertTrue(has("Bob", Material.COAL, 7)); assertNull(s.player("Bob").itemOnCursor)
    }

    @Test
    fun zoneLookupHoldsItsBoundsOnly() {
        // The corners are given out of order. createZone sorts them to min 0 50 -2 and max 4 60 2.
        val zone = plugin.mineManager.createZone("box", Location(world, 4.0, 60.0, -2.0), Location(world, 0.0, 50.0, 2.0))
        val at = { x: Double, y: Double, z: Double -> plugin.mineManager.getZoneAt(Location(world, x, y, z)) }
        // Coordinates floor to the block, so 4.9, 60.5, 2.9 is block 4 60 2, the far corner, which
        // is included.
        assertSame(zone, at(0.0, 50.0, -2.0)); assertSame(zone, at(4.9, 60.5, 2.9))
        // Each point lies one block outside on one axis. For example, -0.1 floors to block -1.
        listOf(at(-0.1, 55.0, 0.0), at(5.0, 55.0, 0.0), at(2.0, 49.0, 0.0), at(2.0, 61.0, 0.0), at(2.0, 55.0, -3.0), at(2.0, 55.0, 3.0))
            .forEach { assertNull(it) }
        // The same coordinates in another world miss, because contains compares world names.
        assertNull(plugin.mineManager.getZoneAt(Location(s.server.getWorld("world_nether"), 2.0, 55.0, 0.0)))
    }

    @Test
    fun regenWaitsForTheZonesDelayAndIsNotLostAtAStop() {
        // Zone slow gets 300 ticks. Zone fast has no entry, so it uses regen-delay.
        plugin.config.set("zone-regen-delay.slow", 300)
        plugin.mineManager.createZone("fast", Location(world, 0.0, 50.0, 0.0), Location(world, 9.0, 63.0, 9.0))
        plugin.mineManager.createZone("slow", Location(world, 20.0, 50.0, 0.0), Location(world, 29.0, 63.0, 9.0))
        // Coal ore is placed and then mined. Pending stores coal ore, the material the block had
        // before the break.
        run("place Bob coal_ore 1 55 1", "break Bob 1 55 1", "break Bob 21 55 1", "tick 99")
        assertEquals(Material.AIR, block(1, 55, 1))
        run("tick 1")
        // At tick 100 the fast zone has regrown, while the slow zone is still waiting.
        assertEquals(Material.COAL_ORE, block(1, 55, 1)); assertEquals(Material.AIR, block(21, 55, 1))
        run("tick 199")
        // At tick 299 the slow block is still air.
        assertEquals(Material.AIR, block(21, 55, 1))
        run("restart")
        // The restart runs onDisable, and regrowAll puts the slow block back as stone before its
        // delay ends.
        assertEquals(Material.STONE, block(21, 55, 1))
    }
}
