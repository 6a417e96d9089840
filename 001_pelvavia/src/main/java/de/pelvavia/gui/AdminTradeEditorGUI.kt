package de.pelvavia.gui

import de.pelvavia.MiningSimulator
import de.pelvavia.managers.Trade
import java.util.UUID
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryCloseEvent

/**
 * The trade editor: the admin places items freely, one trade per column (first cost, second
 * cost, result). Closing it saves every column that has a cost and a result, in column order.
 */
object AdminTradeEditorGUI : Listener {

    fun open(plugin: MiningSimulator, player: Player, villagerUuid: UUID) =
        ShopHolder(plugin, villagerUuid, true).open(player, plugin.langManager.get(player.uniqueId, "gui.editor-title"))

    @EventHandler
    fun onClose(event: InventoryCloseEvent) {
        val holder = event.inventory.holder as? ShopHolder ?: return
        if (!holder.editor) return
        val inv = event.inventory
        val trades = (0 until 9).mapNotNull { c ->
            val costs = listOfNotNull(inv.getItem(c), inv.getItem(9 + c))
            val result = inv.getItem(18 + c) ?: return@mapNotNull null
            if (costs.isEmpty()) null else Trade(costs, result)
        }
        holder.plugin.shopManager.setTrades(holder.villager, trades)
    }
}
