// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    // Runs the task on the server's thread at the next tick
    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    // Called by the server on its thread, after each console line
    public void tick() {
        for(Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
