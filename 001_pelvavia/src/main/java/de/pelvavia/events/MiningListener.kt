package de.pelvavia.events

import de.pelvavia.MiningSimulator
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent

/**
 * Handles block breaking inside mine zones: vanilla drops go straight into the
 * player's inventory, and the mine manager is notified about the broken block.
 */
class MiningListener(private val plugin: MiningSimulator) : Listener {

    /**
     * Runs after lower priorities and skips breaks that were already cancelled, so protection
     * plugins still get the final say.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    fun onBlockBreak(event: BlockBreakEvent) {
        val zone = plugin.mineManager.getZoneAt(event.block.location) ?: return   // only handle mine zones
        val player = event.player

        // Without this, the drops would appear twice: once at the block and once in the inventory.
        event.isDropItems = false                                  // suppress vanilla drops

        // Drops of this block go into the player's inventory; whatever doesn't fit is dropped at the player
        event.block.getDrops(player.inventory.itemInMainHand).forEach { item ->
            val leftover = player.inventory.addItem(item)
            // addItem returns the stacks that did not fit. An empty map means everything was
            // stored.
            leftover.values.forEach { player.world.dropItemNaturally(player.location, it) }
        }

        // Drops are read above while the block is still intact during the event.
        plugin.mineManager.onBlockBroken(zone, event.block.location)
    }
}
