// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    // Each @EventHandler method goes into the HandlerList that its event class's static getHandlerList() gives
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned here; Bukkit also registers a listener's non-public
        // declared handlers.
        for(Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if(handler == null) {
                continue;
            }
            method.setAccessible(true);
            try {
                HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                list.register(handler.priority(), event -> {
                    try {
                        method.invoke(listener, event);
                    } catch(ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                });
            } catch(ReflectiveOperationException e) {
                throw new IllegalArgumentException("No static getHandlerList() for " + method, e);
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
