// Stand-in for Bukkit's PlayerResourcePackStatusEvent: the stand-in's client always loads the pack it is offered.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerResourcePackStatusEvent extends PlayerEvent {
    public enum Status { SUCCESSFULLY_LOADED }

    private final Status status;

    public PlayerResourcePackStatusEvent(Player player, Status status) { super(player); this.status = status; }
    public Status getStatus() { return status; }
}
