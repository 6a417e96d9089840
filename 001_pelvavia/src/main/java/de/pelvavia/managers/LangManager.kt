package de.pelvavia.managers

import de.pelvavia.MiningSimulator
import java.io.InputStreamReader
import java.util.UUID
import org.bukkit.configuration.file.YamlConfiguration

/**
 * Messages in the shipped languages (messages_<lang>.yml in the jar), with `{name}` placeholders.
 * A player reads the language kept in their data; the console reads config.yml's default-language.
 */
class LangManager(private val plugin: MiningSimulator) {

    private val messages = listOf("en", "de").associateWith { lang ->
        YamlConfiguration.loadConfiguration(InputStreamReader(plugin.getResource("messages_$lang.yml")!!, Charsets.UTF_8))
    }

    val defaultLanguage = plugin.config.getString("default-language")?.takeIf { it in messages } ?: "en"

    /** The shipped language of a client locale such as `de_de`, else the default. */
    fun languageOf(locale: String) = locale.substringBefore('_').lowercase().takeIf { it in messages } ?: defaultLanguage

    fun get(uuid: UUID, key: String, vararg args: Pair<String, Any>) =
        format(plugin.dataManager.get(uuid).language, key, args)

    fun getDefault(key: String) = format(defaultLanguage, key, emptyArray())

    private fun format(lang: String, key: String, args: Array<out Pair<String, Any>>) =
        args.fold(messages.getValue(lang).getString(key)!!) { acc, (name, value) -> acc.replace("{$name}", value.toString()) }
}
