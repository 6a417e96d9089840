// Stand-in for the server's player entity (no Minecraft server here): CraftPlayer's handle, with its connection and combat tracker.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.damagesource.CombatTracker;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;

public class EntityPlayer {
    public final PlayerConnection g;
    private final CraftPlayer player;

    public EntityPlayer(CraftPlayer player) { this.player = player; g = new PlayerConnection(player); }
    public CombatTracker eY() { return new CombatTracker(player); }
}
