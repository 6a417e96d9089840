// Stand-in for CraftBukkit's chat conversion (no Minecraft server here): components to plain text and back; § codes drop out.
package org.bukkit.craftbukkit.v1_21_R5.util;

import net.minecraft.network.chat.IChatBaseComponent;
import org.bukkit.ChatColor;

public final class CraftChatMessage {
    public static String fromComponent(IChatBaseComponent component) { return component.getString(); }
    public static IChatBaseComponent fromStringOrEmpty(String text) { return IChatBaseComponent.b(ChatColor.stripColor(text)); }
}
