// Stand-in for the server's advancement holder (no Minecraft server here): CraftAdvancement's handle.
package net.minecraft.advancements;

public record AdvancementHolder(Advancement b) {
}
