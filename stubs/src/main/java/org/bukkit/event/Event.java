// Stand-in for Bukkit's Event: dispatched by class (no handler lists); the events that are Cancellable use the flag kept here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public String getEventName() { return getClass().getSimpleName(); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
