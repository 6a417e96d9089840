package de.pelvavia.managers

import de.pelvavia.MiningSimulator
import java.io.File
import java.util.UUID
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent

/** What the plug-in keeps about one player. */
class PlayerData(var language: String)

/**
 * Per-player data in players/<uuid>.yml, loaded on first use and kept until the player quits.
 */
class DataManager(private val plugin: MiningSimulator) : Listener {

    private val folder = File(plugin.dataFolder, "players")
    private val loaded = mutableMapOf<UUID, PlayerData>()

    private fun file(uuid: UUID) = File(folder, "$uuid.yml")

    fun get(uuid: UUID): PlayerData = loaded.getOrPut(uuid) {
        val yml = YamlConfiguration.loadConfiguration(file(uuid))
        PlayerData(yml.getString("language") ?: plugin.langManager.defaultLanguage)
    }

    /** The language follows the client's locale at each join. */
    @EventHandler
    fun onJoin(event: PlayerJoinEvent) {
        get(event.player.uniqueId).language = plugin.langManager.languageOf(event.player.locale)
    }

    fun save(uuid: UUID) {
        val data = loaded[uuid] ?: return
        val yml = YamlConfiguration()
        yml.set("language", data.language)
        yml.save(file(uuid))
    }

    /** Saves the player's data and drops it from memory. */
    fun unload(uuid: UUID) {
        save(uuid); loaded.remove(uuid)
    }

    fun saveAll() = loaded.keys.forEach(::save)
}
