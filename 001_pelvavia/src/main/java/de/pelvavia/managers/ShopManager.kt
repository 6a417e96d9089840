package de.pelvavia.managers

import de.pelvavia.MiningSimulator
import java.io.File
import java.util.UUID
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.inventory.ItemStack

/** A villager-style trade: one or two cost stacks for one result stack. */
class Trade(val costs: List<ItemStack>, val result: ItemStack)

/**
 * The shop villagers and their trades, kept in shops.yml and saved on every change.
 */
class ShopManager(plugin: MiningSimulator) {

    private val file = File(plugin.dataFolder, "shops.yml")
    private val shops = mutableMapOf<UUID, List<Trade>>()

    init {
        val yml = YamlConfiguration.loadConfiguration(file)
        for (id in yml.getKeys(false)) {
            val section = yml.getConfigurationSection(id)!!
            shops[UUID.fromString(id)] = section.getKeys(false).map { i ->
                Trade(listOfNotNull(section.getItemStack("$i.cost1"), section.getItemStack("$i.cost2")), section.getItemStack("$i.result")!!)
            }
        }
    }

    fun registerVillager(uuid: UUID) {
        shops[uuid] = emptyList(); save()
    }

    fun unregisterVillager(uuid: UUID) {
        shops.remove(uuid); save()
    }

    fun isShopVillager(uuid: UUID) = uuid in shops

    fun getTrades(uuid: UUID) = shops[uuid].orEmpty()

    /** A shop removed while its editor was open stays removed. */
    fun setTrades(uuid: UUID, trades: List<Trade>) {
        if (uuid in shops) { shops[uuid] = trades; save() }
    }

    private fun save() {
        val yml = YamlConfiguration()
        shops.forEach { (id, trades) ->
            // An empty section keeps a shop that has no trades yet.
            yml.createSection(id.toString())
            trades.forEachIndexed { i, trade ->
                trade.costs.forEachIndexed { c, cost -> yml.set("$id.$i.cost${c + 1}", cost) }
                yml.set("$id.$i.result", trade.result)
            }
        }
        yml.save(file)
    }
}
