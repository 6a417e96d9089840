// Stand-in for the server's player connection (no Minecraft server here): a(reason) disconnects the player.
package net.minecraft.server.network;

import net.minecraft.network.chat.IChatBaseComponent;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;

public record PlayerConnection(CraftPlayer player) {
    public void a(IChatBaseComponent reason) { player.kickPlayer(CraftChatMessage.fromComponent(reason)); }
}
