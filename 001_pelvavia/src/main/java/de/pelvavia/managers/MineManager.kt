package de.pelvavia.managers

import de.pelvavia.MiningSimulator
import java.io.File
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.configuration.file.YamlConfiguration

/** A named box of blocks, its bounds included. */
class MineZone(val name: String, val world: String, val min: List<Int>, val max: List<Int>) {
    fun contains(loc: Location) = loc.world.name == world &&
        loc.blockX in min[0]..max[0] && loc.blockY in min[1]..max[1] && loc.blockZ in min[2]..max[2]
}

/**
 * Mine zones, kept in mines.yml. A block mined in a zone regrows after the zone's delay in config.yml
 * (zone-regen-delay.<name>, else regen-delay).
 */
class MineManager(private val plugin: MiningSimulator) {

    private val file = File(plugin.dataFolder, "mines.yml")
    private val yml = YamlConfiguration.loadConfiguration(file)
    private val zones = yml.getKeys(false).associateWith { name ->
        MineZone(name, yml.getString("$name.world")!!, yml.getIntegerList("$name.min"), yml.getIntegerList("$name.max"))
    }.toMutableMap()

    /** Blocks waiting to regrow, with the material they had. */
    private val pending = mutableMapOf<Location, Material>()

    fun getZoneAt(location: Location) = zones.values.firstOrNull { it.contains(location) }

    /** Makes (or replaces) the zone spanning the two corners. */
    fun createZone(name: String, a: Location, b: Location): MineZone {
        val min = listOf(minOf(a.blockX, b.blockX), minOf(a.blockY, b.blockY), minOf(a.blockZ, b.blockZ))
        val max = listOf(maxOf(a.blockX, b.blockX), maxOf(a.blockY, b.blockY), maxOf(a.blockZ, b.blockZ))
        val zone = MineZone(name, a.world.name, min, max)
        zones[name] = zone
        yml.set("$name.world", zone.world)
        yml.set("$name.min", min)
        yml.set("$name.max", max)
        yml.save(file)
        return zone
    }

    /**
     * Called while the block is still intact: its material comes back after the delay. A block
     * placed and mined again meanwhile gives back the first material.
     */
    fun onBlockBroken(zone: MineZone, location: Location) {
        pending.putIfAbsent(location, location.block.type)
        val delay = plugin.config.getLong("zone-regen-delay.${zone.name}", plugin.config.getLong("regen-delay"))
        plugin.server.scheduler.runTaskLater(plugin, Runnable { regrow(location) }, delay)
    }

    private fun regrow(location: Location) {
        pending.remove(location)?.let { location.block.type = it }
    }

    fun regrowAll() = pending.keys.toList().forEach(::regrow)
}
