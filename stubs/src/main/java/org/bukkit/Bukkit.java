// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    /**
     * Each new Server overwrites this field, while Bukkit's setServer refuses a second server.
     */
    static Server server;

    public static Server getServer() { return server; }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static void broadcastMessage(String message) { server.broadcastMessage(message); }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
