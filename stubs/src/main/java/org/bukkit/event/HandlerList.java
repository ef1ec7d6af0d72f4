// Stand-in for the Paper API (org.bukkit.event.HandlerList): the handlers of one event class, in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class HandlerList {
    private record Handler(Listener listener, EventPriority priority, Consumer<Event> call) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public synchronized void register(Listener listener, EventPriority priority, Consumer<Event> call) {
        handlers.add(new Handler(listener, priority, call));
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
        current.forEach(handler -> handler.call().accept(event));
    }
}
