// Stand-in for CommandAPI's Bukkit config (CommandAPI can't run here): silentLogs keeps onLoad quiet.
package dev.jorel.commandapi;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandAPIBukkitConfig extends CommandAPIConfig {
    boolean silentLogs;

    public CommandAPIBukkitConfig(JavaPlugin plugin) {
    }

    public CommandAPIBukkitConfig silentLogs(boolean silentLogs) {
        this.silentLogs = silentLogs;
        return this;
    }
}
