// Stand-in for the Paper API (org.bukkit.event.Event); the cancelled flag that Cancellable events expose is kept here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
