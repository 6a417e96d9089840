// Stand-in for Bukkit's HandlerList: unregistering goes to the plug-in manager.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll(Plugin plugin) { Bukkit.getPluginManager().unregister(h -> h.plugin() == plugin); }
}
