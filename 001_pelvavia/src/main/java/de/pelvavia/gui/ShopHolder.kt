package de.pelvavia.gui

import de.pelvavia.MiningSimulator
import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder

/**
 * Holder of an open shop inventory, so the GUIs' listeners know theirs. Both GUIs lay the trades
 * out villager-style, one per column: first cost, second cost, result.
 */
class ShopHolder(val plugin: MiningSimulator, val villager: UUID, val editor: Boolean) : InventoryHolder {

    private lateinit var inv: Inventory

    override fun getInventory() = inv

    fun open(player: Player, title: String) {
        inv = Bukkit.createInventory(this, 27, title)
        plugin.shopManager.getTrades(villager).forEachIndexed { c, trade ->
            trade.costs.forEachIndexed { r, cost -> inv.setItem(r * 9 + c, cost.clone()) }
            inv.setItem(18 + c, trade.result.clone())
        }
        player.openInventory(inv)
    }
}
