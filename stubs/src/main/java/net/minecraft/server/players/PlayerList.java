// Stand-in for the server's player list (no Minecraft server here): CraftServer's handle, broadcasting components as chat lines.
package net.minecraft.server.players;

import net.minecraft.network.chat.IChatBaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;

public class PlayerList {
    public void broadcastMessage(IChatBaseComponent... components) { for (IChatBaseComponent c : components) Bukkit.broadcastMessage(CraftChatMessage.fromComponent(c)); }
}
