// Stand-in for the Bukkit server API.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Consumer;

public class HandlerList {

    private static final List<HandlerList> allLists = new ArrayList<>();

    private final EnumMap<EventPriority, List<Consumer<Event>>> handlers = new EnumMap<>(EventPriority.class);

    public HandlerList() {
        allLists.add(this);
    }

    /**
     * Takes a bare Consumer, unlike Bukkit, which registers RegisteredListener objects tied to a
     * plugin.
     */
    public void register(EventPriority priority, Consumer<Event> handler) {
        handlers.computeIfAbsent(priority, key -> new ArrayList<>()).add(handler);
    }

    // From LOWEST to MONITOR
    public void call(Event event) {
        for(List<Consumer<Event>> list : handlers.values()) {
            for(Consumer<Event> handler : list) {
                handler.accept(event);
            }
        }
    }

    public static void unregisterAll() {
        for(HandlerList list : allLists) {
            list.handlers.clear();
        }
    }
}
