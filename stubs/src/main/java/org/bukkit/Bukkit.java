// Stand-in for Bukkit's static facade: everything goes to the one CraftServer.
package org.bukkit;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.advancement.Advancement;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static CraftServer server;

    public static Server getServer() { return server; }
    /**
     * Replaces any earlier server, whereas Bukkit throws once a server is set. Any Server that is
     * not a CraftServer fails the cast.
     */
    public static void setServer(Server s) { server = (CraftServer) s; }
    public static Logger getLogger() { return server.getLogger(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static List<World> getWorlds() { return server.getWorlds(); }
    public static Inventory createInventory(InventoryHolder holder, int size, String title) { return server.createInventory(holder, size, title); }
    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) { return server.createInventory(holder, type, title); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
    public static Iterator<Advancement> advancementIterator() { return server.advancementIterator(); }
    public static List<Recipe> getRecipesFor(ItemStack result) { return server.recipes.stream().filter(r -> r.getResult().getType() == result.getType()).toList(); }
    /**
     * Each call makes a new object, whereas Bukkit returns the server's own one.
     */
    public static UnsafeValues getUnsafe() { return new UnsafeValues(); }
    public static Advancement getAdvancement(NamespacedKey key) { return ((org.bukkit.craftbukkit.v1_21_R5.CraftServer) server).advancements.stream().filter(a -> a.getKey().equals(key)).findFirst().orElse(null); }
    public static Server.Spigot spigot() { return server.spigot(); }
    public static org.bukkit.scoreboard.ScoreboardManager getScoreboardManager() { return new org.bukkit.scoreboard.ScoreboardManager(); }
}
