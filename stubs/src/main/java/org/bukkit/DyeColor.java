// Stand-in for Bukkit's DyeColor (no Minecraft server here): the dyes of the team colours' beds.
package org.bukkit;

public enum DyeColor { WHITE, ORANGE, PINK, LIGHT_BLUE, YELLOW, LIME, PURPLE, BLUE, GREEN, RED }
