// Stand-in for the server's advancement frame (no Minecraft server here): a = task, b = challenge, c = goal.
package net.minecraft.advancements;

public enum AdvancementFrameType { a, b, c }
