// Stand-in for Bukkit's Player: only the members the plug-ins call; CraftPlayer implements it.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.advancement.*;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Entity entity, Sound sound, float volume, float pitch);
    void kickPlayer(String message);
    boolean isSneaking();
    void setSneaking(boolean sneaking);
    void setLevel(int level);
    void setExp(float exp);
    void setFoodLevel(int food);
    void setSaturation(float saturation);
    String getLocale();
    AdvancementProgress getAdvancementProgress(Advancement advancement);
    void updateCommands();
    boolean performCommand(String command);
    void setResourcePack(String url, byte[] hash, String prompt);
    org.bukkit.scoreboard.Scoreboard getScoreboard();
    void setScoreboard(org.bukkit.scoreboard.Scoreboard scoreboard);
    Spigot spigot();

    abstract class Spigot {
        public abstract void sendMessage(BaseComponent... components);
        public abstract void sendMessage(ChatMessageType type, BaseComponent... components);
    }
}
