// Stand-in for the Paper API (org.bukkit.event.HandlerList): the handlers of one event class, in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private record Handler(Plugin plugin, Listener listener, EventPriority priority, Consumer<Event> call) {
    }

    private static final List<HandlerList> ALL = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Drops every handler that the plug-in registered, in every event class. */
    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            ALL.forEach(list -> {
                synchronized (list) {
                    list.handlers.removeIf(handler -> handler.plugin() == plugin);
                }
            });
        }
    }

    public synchronized void register(Plugin plugin, Listener listener, EventPriority priority, Consumer<Event> call) {
        handlers.add(new Handler(plugin, listener, priority, call));
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public synchronized void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener() == listener);
    }

    public void call(Event event) {
        List<Handler> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        // Each handler runs even once the event is cancelled, unlike Bukkit, which skips handlers
        // marked ignoreCancelled.
        current.forEach(handler -> handler.call().accept(event));
    }
}
