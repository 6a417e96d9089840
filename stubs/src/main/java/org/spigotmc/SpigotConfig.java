// Stand-in for Spigot's spigot.yml settings (no Minecraft server here): the static flags the plug-ins set.
package org.spigotmc;

public class SpigotConfig {
    public static boolean disablePlayerDataSaving;
    public static boolean saveUserCacheOnStopOnly;
}
