// Stand-in for the server's advancement (no Minecraft server here): a() = it is a tab's root.
package net.minecraft.advancements;

public record Advancement(boolean a) {
}
