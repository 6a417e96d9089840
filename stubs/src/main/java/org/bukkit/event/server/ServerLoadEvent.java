// Stand-in for Bukkit's ServerLoadEvent.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerLoadEvent extends Event {
    public enum LoadType { STARTUP, RELOAD }

    private final LoadType type;

    public ServerLoadEvent(LoadType type) { this.type = type; }
    public LoadType getType() { return type; }
}
