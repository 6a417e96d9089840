package de.pelvavia

import de.pelvavia.commands.MineCommand
import de.pelvavia.commands.ShopCommand
import de.pelvavia.events.MiningListener
import de.pelvavia.events.VillagerShopListener
import de.pelvavia.events.WoodAxeSelectionListener
import de.pelvavia.gui.AdminTradeEditorGUI
import de.pelvavia.gui.PlayerShopGUI
import de.pelvavia.managers.DataManager
import de.pelvavia.managers.LangManager
import de.pelvavia.managers.MineManager
import de.pelvavia.managers.ShopManager
import org.bukkit.plugin.java.JavaPlugin

/**
 * Mining Simulator: villager shops, mine zones that regrow, and a wooden-axe selection to make them.
 */
class MiningSimulator : JavaPlugin() {

    lateinit var langManager: LangManager
    lateinit var shopManager: ShopManager
    lateinit var mineManager: MineManager
    lateinit var dataManager: DataManager

    /** Kept so that `/mine` can read the players' positions. */
    lateinit var selection: WoodAxeSelectionListener

    override fun onEnable() {
        saveDefaultConfig()
        langManager = LangManager(this)
        dataManager = DataManager(this)
        shopManager = ShopManager(this)
        mineManager = MineManager(this)
        selection = WoodAxeSelectionListener(this)

        getCommand("shop")!!.setExecutor(ShopCommand(this))
        getCommand("mine")!!.setExecutor(MineCommand(this))
        listOf(MiningListener(this), VillagerShopListener(this), selection, dataManager, PlayerShopGUI, AdminTradeEditorGUI)
            .forEach { server.pluginManager.registerEvents(it, this) }
    }

    override fun onDisable() {
        // Blocks still waiting to regrow come back now; nothing runs them after the stop.
        mineManager.regrowAll()
        dataManager.saveAll()
    }
}
