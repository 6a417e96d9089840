// Stand-in for Bukkit's Server: what the plug-ins call on it; CraftServer implements it, the Bukkit facade goes to CraftServer.
package org.bukkit;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    PluginCommand getPluginCommand(String name);
    boolean getAllowNether();
    boolean getAllowEnd();
    Spigot spigot();

    abstract class Spigot {
        public abstract void restart();
        public abstract void broadcast(BaseComponent... components);
    }
}
