// A stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<Handler>();

    /** Registers every @EventHandler method of the listener; each call registers anew. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are seen, and the plugin argument is ignored; Bukkit also finds
        // non-public handlers and throws for a disabled plugin.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            // Any single-parameter method counts; Bukkit requires an Event subclass.
            if (annotation != null && method.getParameterTypes().length == 1) {
                handlers.add(new Handler(listener, method, annotation.priority()));
            }
        }
        handlers.sort(new Comparator<Handler>() {
            public int compare(Handler a, Handler b) { return a.priority.compareTo(b.priority); }
        });
    }

    /** Runs the handlers of the event's class and superclasses in priority order; an exception is printed. */
    public void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static class Handler {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
