/*
 * Plugin lifecycle glue for a Bukkit server: CommandAPI is configured and loaded when the plugin
 * loads and enabled when it enables, and the MySQL and NATS connections are closed on shutdown.
 */
package su.galmetia.lib;

import dev.jorel.commandapi.CommandAPI;
import dev.jorel.commandapi.CommandAPIConfig;

import org.bukkit.plugin.java.JavaPlugin;

import su.galmetia.lib.mysql.MySQL;
import su.galmetia.lib.nats.NatsLib;

public final class PlasmoLib extends JavaPlugin {

    @Override
    public void onLoad() {
        CommandAPIConfig commandAPIConfig = new CommandAPIConfig();
        commandAPIConfig.setVerboseOutput(true);
        // CommandAPI's load step runs here, before onEnable calls CommandAPI.onEnable.
        CommandAPI.onLoad(commandAPIConfig);
    }

    @Override
    public void onEnable() {
        CommandAPI.onEnable();
    }

    @Override
    public void onDisable() {
        MySQL.disconnect();
        NatsLib.disconnect();
    }
}
