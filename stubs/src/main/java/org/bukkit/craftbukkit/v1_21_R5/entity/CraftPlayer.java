// Stand-in for CraftBukkit's CraftPlayer: prints what the client would see.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import java.util.*;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.advancement.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerTeleportEvent;
import standin.StandIn;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final String name;
    private String displayName;
    public String locale = "en_us";
    private int level, food = 20;
    private float exp, saturation = 5;
    private boolean sneaking;
    private org.bukkit.scoreboard.Scoreboard scoreboard = new org.bukkit.scoreboard.Scoreboard();
    private final Map<NamespacedKey, AdvancementProgress> progress = new HashMap<>();

    public CraftPlayer(String name, UUID id, Location location) {
        super(location, EntityType.PLAYER);
        this.name = name;
        uuid = id;
    }

    @Override public String getName() { return name; }
    public String getDisplayName() { return displayName != null ? displayName : name; }
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public Player getPlayer() { return isOnline() ? this : null; }

    public void sendMessage(String message) { StandIn.show(name, "chat", message); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        if (title != null && !title.isEmpty()) StandIn.show(name, "title", title);
        if (subtitle != null && !subtitle.isEmpty()) StandIn.show(name, "subtitle", subtitle);
    }
    /**
     * Volume, pitch and location are ignored; only the sound's name is shown.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { StandIn.show(name, "sound", sound.name()); }
    public void playSound(Entity entity, Sound sound, float volume, float pitch) { playSound(entity.getLocation(), sound, volume, pitch); }
    public void kickPlayer(String message) {
        if (!isOnline()) return;
        StandIn.show(name, "kick", message);
        StandIn.server().quit(this);
    }
    public Spigot spigot() {
        return new Spigot() {
            public void sendMessage(BaseComponent... components) { sendMessage(ChatMessageType.CHAT, components); }
            public void sendMessage(ChatMessageType type, BaseComponent... components) {
                StandIn.show(name, type == ChatMessageType.ACTION_BAR ? "actionbar" : "chat", StandIn.plain(components));
            }
        };
    }

    @Override public boolean teleport(Location to) {
        PlayerTeleportEvent e = new PlayerTeleportEvent(this, to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN);
        Bukkit.getPluginManager().callEvent(e);
        return !e.isCancelled() && super.teleport(e.getTo());
    }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void setLevel(int level) { this.level = level; }
    public void setExp(float exp) { this.exp = exp; }
    public void setFoodLevel(int food) { this.food = food; }
    public void setSaturation(float saturation) { this.saturation = saturation; }
    public String getLocale() { return locale; }
    public AdvancementProgress getAdvancementProgress(Advancement a) { return progress.computeIfAbsent(a.getKey(), k -> new AdvancementProgress(a, this)); }
    public boolean performCommand(String command) { return StandIn.server().dispatchCommand(this, command); }
    public void setResourcePack(String url, byte[] hash, String prompt) {
        StandIn.show(name, "resourcepack", prompt + " " + url);
        // The loaded status fires at once, inside this call, whereas on a real server it comes
        // later, once the client answers.
        Bukkit.getPluginManager().callEvent(new org.bukkit.event.player.PlayerResourcePackStatusEvent(this, org.bukkit.event.player.PlayerResourcePackStatusEvent.Status.SUCCESSFULLY_LOADED));
    }
    /**
     * Each call builds a new handle, while CraftBukkit returns the player's one server object each
     * time.
     */
    public net.minecraft.server.level.EntityPlayer getHandle() { return new net.minecraft.server.level.EntityPlayer(this); }
    /**
     * Empty here; CraftBukkit resends the command list to the client.
     */
    public void updateCommands() {}
    public org.bukkit.scoreboard.Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(org.bukkit.scoreboard.Scoreboard scoreboard) { this.scoreboard = scoreboard; }
}
