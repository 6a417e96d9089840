package de.pelvavia.gui

import de.pelvavia.MiningSimulator
import java.util.UUID
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent

/**
 * The shop a player sees. A click on a trade's column buys it once: the cost leaves the
 * player's inventory and the result goes in (or drops at the player when full).
 */
object PlayerShopGUI : Listener {

    fun open(plugin: MiningSimulator, player: Player, villagerUuid: UUID) =
        ShopHolder(plugin, villagerUuid, false).open(player, plugin.langManager.get(player.uniqueId, "gui.shop-title"))

    @EventHandler
    fun onClick(event: InventoryClickEvent) {
        val holder = event.inventory.holder as? ShopHolder ?: return
        if (holder.editor) return
        // Nothing is taken out of or put into the shop itself.
        event.isCancelled = true
        if (event.rawSlot !in 0 until 27) return
        val trade = holder.plugin.shopManager.getTrades(holder.villager).getOrNull(event.rawSlot % 9) ?: return
        val player = event.whoClicked as Player
        val inv = player.inventory

        // Two cost stacks of one kind are counted together, so a short player pays nothing.
        if (trade.costs.any { cost -> !inv.containsAtLeast(cost, trade.costs.filter { it.isSimilar(cost) }.sumOf { it.amount }) }) {
            player.sendMessage(holder.plugin.langManager.get(player.uniqueId, "gui.not-enough")); return
        }
        inv.removeItem(*trade.costs.map { it.clone() }.toTypedArray())
        inv.addItem(trade.result.clone()).values.forEach { player.world.dropItemNaturally(player.location, it) }
    }
}
