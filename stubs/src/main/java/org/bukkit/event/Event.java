// Stand-in for the Bukkit server API.
package org.bukkit.event;

public abstract class Event {

    // Used by the events that implement Cancellable
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public abstract HandlerList getHandlers();
}
