/*
 * Handles `/mine <name>` for players with pelvavia.admin. It needs both wooden-axe corners, builds
 * the zone through MineManager, then clears the selection so the next zone needs fresh clicks.
 */
package de.pelvavia.commands

import de.pelvavia.MiningSimulator
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

/**
 * Admin command `/mine <name>`: makes a mine zone from the player's wooden-axe selection and clears it.
 */
class MineCommand(private val plugin: MiningSimulator) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // The console has no stored language, so it reads getDefault rather than lang.get, which
        // looks up a player's data by UUID.
        if (sender !is Player) {
            sender.sendMessage(plugin.langManager.getDefault("general.players-only")); return true
        }
        val uuid = sender.uniqueId
        val lang = plugin.langManager
        if (!sender.hasPermission("pelvavia.admin")) {
            sender.sendMessage(lang.get(uuid, "general.no-permission")); return true
        }
        // Only the first argument names the zone. A name already in use is replaced by createZone.
        val name = args.firstOrNull() ?: run {
            sender.sendMessage(lang.get(uuid, "mine.usage")); return true
        }
        val pos1 = plugin.selection.getPos1(uuid)
        val pos2 = plugin.selection.getPos2(uuid)
        if (pos1 == null || pos2 == null) {
            sender.sendMessage(lang.get(uuid, "mine.no-selection")); return true
        }

        val zone = plugin.mineManager.createZone(name, pos1, pos2)
        plugin.selection.clearSelection(uuid)
        // createZone sorts each axis, so corners clicked as 4 63 4 then 0 55 0 still report from 0
        // 55 0 to 4 63 4.
        sender.sendMessage(lang.get(uuid, "mine.created", "name" to zone.name,
            "from" to zone.min.joinToString(" "), "to" to zone.max.joinToString(" ")))
        return true
    }
}
