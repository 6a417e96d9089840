/*
 * Handles the shop command for players with the admin permission. It checks the sender type, then
 * the permission, then the first argument. "spawn" creates a stationary, invulnerable, named
 * toolsmith villager at the player's position and registers its UUID with the shop manager.
 * "remove" looks for a registered villager within five blocks, unregisters it and deletes the
 * entity. Every reply is looked up in the language manager using the player's UUID.
 */
package de.pelvavia.commands

import de.pelvavia.MiningSimulator
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.entity.Villager

/**
 * Admin command: spawn a default Villager trade shop, or remove the one nearby.
 * Trades are then edited by sneak-right-clicking the villager.
 */
class ShopCommand(private val plugin: MiningSimulator) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            // A non-player sender has no UUID to look up a language with, so it gets the
            // default-language text.
            sender.sendMessage(plugin.langManager.getDefault("general.players-only")); return true
        }
        val uuid = sender.uniqueId
        val lang = plugin.langManager
        if (!sender.hasPermission("pelvavia.admin")) {
            sender.sendMessage(lang.get(uuid, "general.no-permission")); return true
        }

        if (args.isEmpty()) {
            // The usage text is one translated string; each newline-separated line is sent as its
            // own chat message.
            lang.get(uuid, "shop.usage").split("\n").forEach { sender.sendMessage(it) }; return true
        }

        // The subcommand is matched case-insensitively, and any further arguments are ignored.
        when (args[0].lowercase()) {
            "spawn" -> {
                val loc = sender.location
                val villager = sender.world.spawnEntity(loc, EntityType.VILLAGER) as Villager
                // With AI disabled, the villager stays exactly where it was spawned.
                villager.isAI = false
                villager.isInvulnerable = true
                villager.customName = lang.get(uuid, "gui.shop-title")
                villager.isCustomNameVisible = true
                villager.profession = Villager.Profession.TOOLSMITH
                // Registration is what lets the shop listener treat this villager as a shop for
                // clicks and damage.
                plugin.shopManager.registerVillager(villager.uniqueId)
                sender.sendMessage(lang.get(uuid, "shop.spawned"))
                sender.sendMessage(lang.get(uuid, "shop.spawned-hint"))
            }
            "remove" -> {
                // Searches a box reaching 5 blocks from the player on each axis; if several shop
                // villagers are inside it, only the first one found is removed.
                val victim = sender.getNearbyEntities(5.0, 5.0, 5.0)
                    .filterIsInstance<Villager>()
                    .firstOrNull { plugin.shopManager.isShopVillager(it.uniqueId) }
                if (victim == null) {
                    sender.sendMessage(lang.get(uuid, "shop.none-nearby")); return true
                }
                plugin.shopManager.unregisterVillager(victim.uniqueId)
                victim.remove()
                sender.sendMessage(lang.get(uuid, "shop.removed"))
            }
            else -> {
                sender.sendMessage(lang.get(uuid, "shop.unknown-sub"))
            }
        }
        // Returning true on every path stops Bukkit from printing the command's usage line.
        return true
    }
}
