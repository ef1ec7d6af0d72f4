// Stand-in for the Paper API (org.bukkit.event.Event): each event class keeps its own HandlerList.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
