// Stand-in for a Minecraft server with the Bukkit API, as no registry serves one: it loads plugin jars from their
// plugin.yml, then reads console lines (see the README) and prints what the console and each player would see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class that runs the game loop itself, where Bukkit's Server is an interface; each instance
 * clears all handlers and becomes the server Bukkit returns.
 */
public class Server {

    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> known = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }

        public void sendMessage(String message) { System.out.println(message); }

        public boolean hasPermission(String permission) { return true; }
    };

    public Server(File folder) {
        this.folder = folder;
        HandlerList.unregisterAll();
        Bukkit.server = this;
    }

    // java -jar server.jar [plugin.jar ...]: without a jar, those in plugins/ are loaded
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        List<File> jars = new ArrayList<>();
        for(String arg : args) {
            jars.add(new File(arg));
        }
        File[] found = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if(jars.isEmpty() && found != null) {
            jars.addAll(Arrays.asList(found));
        }
        for(File jar : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    // A jar or a folder of classes with a plugin.yml; its main class is created with the jar's own class loader
    public JavaPlugin load(File jar) throws Exception {
        // Only main, name, version and the command names are read from plugin.yml, so aliases are
        // never registered; the data folder is plugins/<name> under the server folder.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try(InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for(Object name : ((Map<?, ?>) description.getOrDefault("commands", new HashMap<>())).keySet()) {
            commands.put(name.toString().toLowerCase(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for(JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        System.out.println("Server stopped");
    }

    /**
     * Not part of Bukkit's Server: runs one line, then one scheduler tick, and prints runtime
     * errors instead of throwing them.
     */
    public void console(String line) {
        String[] words = line.split(" ");
        Player player = players.get(words[0].replaceFirst(":$", ""));
        try {
            if(words[0].equals("join")) {
                // A rejoining player gets the same Player object back, inventory included, unlike
                // a real server.
                players.put(words[1], known.computeIfAbsent(words[1], Player::new));
                System.out.println(words[1] + " joined the game");
            } else if(words[0].equals("op")) {
                known.computeIfAbsent(words[1], Player::new).setOp(true);
                System.out.println(words[1] + " is now an operator");
            } else if(player != null && words[0].endsWith(":")) {
                chat(player, line.substring(words[0].length()).trim());
            } else if(player == null || words.length < 2 || !act(player, words, line)) {
                dispatchCommand(console, line);
            }
            scheduler.tick();
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void chat(Player player, String text) {
        if(text.startsWith("/")) {
            if(allowed(new PlayerCommandPreprocessEvent(player, text), player.getName() + " types " + text)) {
                dispatchCommand(player, text.substring(1));
            }
        } else {
            // As on a real server, chat is handled on a thread of its own
            Thread thread = new Thread(() -> {
                if(allowed(new AsyncPlayerChatEvent(player, text), player.getName() + " says " + text)) {
                    broadcastMessage("<" + player.getName() + "> " + text);
                }
            });
            thread.start();
            try {
                thread.join();
            } catch(InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean act(Player player, String[] words, String line) {
        PlayerInventory inventory = player.getInventory();
        switch(words[1]) {
            case "item":
                inventory.setItem(Integer.parseInt(words[2]), item(line.split(" ", 5)));
                return true;
            case "hold":
                inventory.setHeldItemSlot(Integer.parseInt(words[2]));
                return true;
            case "click":
                Action action = words.length > 2 && words[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR;
                pluginManager.callEvent(new PlayerInteractEvent(player, action));
                return true;
            case "drop":
                int held = inventory.getHeldItemSlot();
                if(allowed(new PlayerDropItemEvent(player), player.getName() + " drops slot " + held)) {
                    System.out.println(player.getName() + " dropped " + inventory.getItem(held));
                    inventory.setItem(held, null);
                }
                return true;
            case "move":
                int from = Integer.parseInt(words[2]);
                int to = Integer.parseInt(words[3]);
                if(allowed(new InventoryClickEvent(player), player.getName() + " moves slot " + from + " to " + to)) {
                    ItemStack moved = inventory.getItem(from);
                    inventory.setItem(from, inventory.getItem(to));
                    inventory.setItem(to, moved);
                    System.out.println(player.getName() + " moved slot " + from + " to " + to);
                }
                return true;
            case "inv":
                System.out.println(player.getName() + "'s inventory, holding slot " + inventory.getHeldItemSlot() + ":");
                for(int slot = 0; slot < inventory.getSize(); slot++) {
                    if(inventory.getItem(slot) != null) {
                        System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
                    }
                }
                return true;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(player.getName());
                System.out.println(player.getName() + " left the game");
                return true;
            default:
                return false;
        }
    }

    // words: player, "item", slot, MATERIAL[:data], then the display name and lore lines split by |
    private static ItemStack item(String[] words) {
        String[] type = words[3].split(":");
        Material material = Material.getMaterial(type[0]);
        if(material == null) {
            throw new IllegalArgumentException("Unknown material " + type[0]);
        }
        ItemStack item = new ItemStack(material);
        if(type.length > 1) {
            item.setDurability(Short.parseShort(type[1]));
        }
        if(words.length > 4) {
            List<String> text = new ArrayList<>(Arrays.asList(words[4].replace("&", "§").split("\\|")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(text.remove(0));
            if(!text.isEmpty()) {
                meta.setLore(text);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    private boolean allowed(Event event, String action) {
        pluginManager.callEvent(event);
        if(((Cancellable) event).isCancelled()) {
            System.out.println(action + ": cancelled");
            return false;
        }
        return true;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Every dispatch is echoed, the console's included, and only plugin commands are known, so a
     * built-in command such as say gets "Unknown command".
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        Command command = getPluginCommand(words[0]);
        if(command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * Only the single world named "world" exists.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Printed once rather than sent to each player, and nothing is returned where Bukkit returns
     * the number of recipients.
     */
    public void broadcastMessage(String message) {
        System.out.println("[Broadcast] " + message);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
