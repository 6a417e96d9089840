// Stand-in for the server's combat tracker (no Minecraft server here): a() = the death message, the same as the console's die.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.IChatBaseComponent;
import org.bukkit.entity.Player;

public record CombatTracker(Player player) {
    public IChatBaseComponent a() { return IChatBaseComponent.a("death.attack.generic", "%s died", IChatBaseComponent.b(player.getName())); }
}
