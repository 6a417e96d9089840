// Stand-in for CraftBukkit's CraftAdvancementDisplay: title and description around the server's display.
package org.bukkit.craftbukkit.v1_21_R5.advancement;

import net.minecraft.advancements.AdvancementDisplay;

public record CraftAdvancementDisplay(String getTitle, String getDescription, AdvancementDisplay getHandle) implements org.bukkit.advancement.AdvancementDisplay {
}
