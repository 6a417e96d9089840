/*
 * Keeps two maps of clicked block locations, filled by the interact handler. Other code reads them
 * through the getters and resets them with clearSelection. Entries are keyed by player UUID and
 * stay until they are cleared.
 */
package de.pelvavia.events

import de.pelvavia.MiningSimulator
import java.util.UUID
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent

/**
 * Region selection using a wooden axe.
 * Left-click sets pos1, right-click sets pos2.
 * Positions are always recorded; the click is only cancelled and confirmed by message
 * when WorldEdit is NOT present, otherwise WorldEdit keeps handling its wand.
 */
class WoodAxeSelectionListener(private val plugin: MiningSimulator) : Listener {

    /**
     * Each click overwrites that player's earlier corner. The two maps are independent, so one
     * corner can be set while the other is missing.
     */
    private val pos1 = mutableMapOf<UUID, Location>()
    private val pos2 = mutableMapOf<UUID, Location>()

    /**
     * Checked once, on the first use; WorldEdit loading or unloading after that is not noticed.
     */
    private val worldEditPresent by lazy {
        plugin.server.pluginManager.getPlugin("WorldEdit") != null
    }

    fun getPos1(uuid: UUID): Location? = pos1[uuid]
    fun getPos2(uuid: UUID): Location? = pos2[uuid]
    /**
     * Removes both corners; a player with no selection is handled without error.
     */
    fun clearSelection(uuid: UUID) {
        pos1.remove(uuid); pos2.remove(uuid)
    }

    /**
     * HIGHEST priority makes this run after lower-priority handlers. Without ignoreCancelled,
     * positions are recorded even when an earlier handler cancelled the event.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun onInteract(event: PlayerInteractEvent) {
        val player = event.player
        if (player.inventory.itemInMainHand.type != Material.WOODEN_AXE) return
        // Clicks into the air have no block and are ignored.
        val clicked = event.clickedBlock ?: return

        when (event.action) {
            Action.LEFT_CLICK_BLOCK -> {
                pos1[player.uniqueId] = clicked.location
                if (!worldEditPresent) {
                    event.isCancelled = true
                    // The block's integer coordinates fill the x, y and z placeholders of the
                    // message.
                    player.sendMessage(plugin.langManager.get(player.uniqueId, "selection.pos1-set", "x" to clicked.x, "y" to clicked.y, "z" to clicked.z))
                }
            }
            Action.RIGHT_CLICK_BLOCK -> {
                pos2[player.uniqueId] = clicked.location
                if (!worldEditPresent) {
                    event.isCancelled = true
                    player.sendMessage(plugin.langManager.get(player.uniqueId, "selection.pos2-set", "x" to clicked.x, "y" to clicked.y, "z" to clicked.z))
                }
            }
            else -> {}
        }
    }
}
