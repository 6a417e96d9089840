/*
 * Sends right-clicks on registered shop villagers to one of two GUIs, blocks damage that entities
 * deal to those villagers, and drops a player's loaded data from the data manager when they quit.
 * Whether a villager counts as a shop is decided only by the shop manager's UUID registry.
 */
package de.pelvavia.events

import de.pelvavia.MiningSimulator
import de.pelvavia.gui.AdminTradeEditorGUI
import de.pelvavia.gui.PlayerShopGUI
import org.bukkit.entity.EntityType
import org.bukkit.entity.Villager
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.inventory.EquipmentSlot

/**
 * Handles interaction + damage protection for shop villagers, and unloads player data on quit.
 * Normal right-click → open player shop. Sneak + right-click → open trade editor (admins only).
 */
class VillagerShopListener(private val plugin: MiningSimulator) : Listener {

    @EventHandler
    fun onInteract(event: PlayerInteractEntityEvent) {
        // The interact event fires once for each hand, so ignoring the off hand keeps the GUI from
        // opening twice.
        if (event.hand != EquipmentSlot.HAND) return
        if (event.rightClicked.type != EntityType.VILLAGER) return
        val villager = event.rightClicked as Villager
        if (!plugin.shopManager.isShopVillager(villager.uniqueId)) return

        // Cancelling the event keeps the vanilla villager trading screen from opening over the
        // plugin GUI.
        event.isCancelled = true
        val player = event.player
        // A sneaking player without the permission falls through to the normal player shop.
        if (player.isSneaking && player.hasPermission("pelvavia.admin")) {
            AdminTradeEditorGUI.open(plugin, player, villager.uniqueId)
        } else {
            PlayerShopGUI.open(plugin, player, villager.uniqueId)
        }
    }

    @EventHandler
    fun onDamage(event: EntityDamageByEntityEvent) {
        // Only damage caused by entities is blocked here.
        if (event.entityType != EntityType.VILLAGER) return
        if (plugin.shopManager.isShopVillager(event.entity.uniqueId)) event.isCancelled = true
    }

    @EventHandler
    fun onQuit(event: PlayerQuitEvent) {
        plugin.dataManager.unload(event.player.uniqueId)
    }
}
