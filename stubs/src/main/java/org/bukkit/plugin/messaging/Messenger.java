// Stand-in for the Bukkit server API.
package org.bukkit.plugin.messaging;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

    private final Map<String, Set<JavaPlugin>> outgoing = new HashMap<>();

    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoing.computeIfAbsent(channel, key -> new HashSet<>()).add(plugin);
    }

    // No BungeeCord proxy runs here, so nothing ever arrives on an incoming channel
    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
    }

    // The proxy's part: the message is decoded (its UTF strings, such as "Connect hub") and printed
    public void send(JavaPlugin source, Player player, String channel, byte[] message) {
        if(!outgoing.getOrDefault(channel, new HashSet<>()).contains(source)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered as outgoing");
        }
        StringBuilder text = new StringBuilder(channel + " message from " + player.getName() + ":");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while(in.available() > 0) {
                text.append(' ').append(in.readUTF());
            }
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println(text);
    }
}
