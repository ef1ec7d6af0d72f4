// Stand-in for the Paper API (org.bukkit.plugin.PluginManager): registers listeners and calls events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    /** Each @EventHandler method joins the HandlerList of the event class it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods count here, unlike Bukkit, which also takes non-public ones declared
        // in the listener class; a disabled plug-in is not refused either.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Class<?> eventClass = method.getParameterTypes()[0];
            try {
                HandlerList handlers = (HandlerList) eventClass.getMethod("getHandlerList").invoke(null);
                handlers.register(plugin, listener, handler.priority(), event -> {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        plugin.getLogger().log(Level.SEVERE, "Could not pass event " + eventClass.getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause() != null ? e.getCause() : e);
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(eventClass + " has no static getHandlerList", e);
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
