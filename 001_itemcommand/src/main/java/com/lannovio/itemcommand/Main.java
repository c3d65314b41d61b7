/*
 * Plugin entry point and holder of shared state. onEnable publishes the instance for getInstance,
 * writes default settings, fills the item maps from config and loads message texts from lang.yml.
 * It then wires up the /itemcommand and /ic commands, the two listeners and the BungeeCord
 * messaging channel. Other classes reach the public maps, permission, sell command list and
 * message fields through getInstance. ItemCommandEditor.buildItem calls loadConfig again after
 * writing a new item, so those maps are cleared and refilled in place rather than replaced.
 */
package com.lannovio.itemcommand;

import com.lannovio.itemcommand.Commands.ItemCommandCommand;
import com.lannovio.itemcommand.Listeners.EditingListener;
import com.lannovio.itemcommand.Listeners.PlayerClick;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Main extends JavaPlugin implements PluginMessageListener {

    /**
     * Set in onEnable; getInstance returns null before that.
     */
    private static Main plugin;

    public String permission;

    /**
     * Items keyed by their colored display name.
     */
    public HashMap<String, ItemCommand> items = new HashMap<String, ItemCommand>();
    /**
     * The same ItemCommand objects keyed by their config key under items.
     */
    public HashMap<String, ItemCommand> name_items = new HashMap<String, ItemCommand>();
    /**
     * Active editing sessions keyed by player name; ItemCommandEditor.buildItem removes its own
     * entry when it finishes.
     */
    public HashMap<String, ItemCommandEditor> editing_players = new HashMap<String, ItemCommandEditor>();
    
    /**
     * Commands from sell-commands, stored in lower case by loadConfig.
     */
    public List<String> sell_commands = new ArrayList<String>();

    public static Main getInstance() {
        return plugin;
    }

    /**
     * The order matters: the instance comes first, then config and item maps, then texts, and only
     * then the commands and listeners that read them.
     */
    @Override
    public void onEnable() {
        plugin = this;
        createConfig();
        loadConfig();
        loadLanguageFile();
        // Each of the two command names gets its own executor instance.
        getCommand("itemcommand").setExecutor(new ItemCommandCommand());
        getCommand("ic").setExecutor(new ItemCommandCommand());
        Bukkit.getPluginManager().registerEvents(new PlayerClick(), this);
        Bukkit.getPluginManager().registerEvents(new EditingListener(), this);
        
        // The outgoing registration lets the plugin send on the BungeeCord channel; the incoming
        // one routes that channel's messages to onPluginMessageReceived.
        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        this.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);
        
    }

    /**
     * Writes an explanatory header and default settings, including one sample item, into
     * config.yml.
     */
    public void createConfig() {
        getConfig().options().header("#------------------------------\n"
                + "Configuration informations\n"
                + "------------------------------\n"
                + "admin-permission » Gives access to /ic\n"
                + "sell-commands » Commands that are blocked when the flag \"sellable\" is set to false in an ItemCommand, please include the slash\n\n"
                + "ItemCommands syntax:"
                + "item:"
                + "  item: <The Material you want to use, do not use Command Blocks>\n"
                + "  sellable: <true/false>\n"
                + "  display-name: <Display name of the item you want to use, you can use & or §>\n"
                + "  lore:\n"
                + "  - <The lore of the item you want to use>\n"
                + "  commands:\n"
                + "  - <Commands that'll be executed upon use>\n"
                + "  - <msg>Test » Will send a message to the player\n"
                + "  - <teleport>world;0;0;0 » Will teleport the player to given location\n"
                + "  - <effect>INVISIBILITY;255;0 » Will set the player invisible 1 for 255 seconds\n"
                + "  - <playercmd>home bed » Will force the player to execute a command\n"
                + "  - <broadcast>message » Will broadcast a message to the entiere server\n"
                + "  - <connect>hub » Will connect the player to given server"
                + "  - give %player% paper 1 » Will give an item to player"+"\n");
        // The header text is written at the top of config.yml whenever it is saved.
        getConfig().options().copyHeader(true);
        getConfig().addDefault("admin-permission", "hadaria.admin");
        getConfig().addDefault("sell-commands", Arrays.asList("/hdv", "/sell"));
        getConfig().addDefault("items.test-item.item", "PAPER");
        getConfig().addDefault("items.test-item.sellable", true);
        getConfig().addDefault("items.test-item.display-name", "&6Chèque &7(50$)");
        getConfig().addDefault("items.test-item.lore", Arrays.asList("&7&oCliquez sur ce chèque pour", "recevoir 50$ !"));
        getConfig().addDefault("items.test-item.commands", Arrays.asList("eco give %player% 50"));
        // With copyDefaults on, saveConfig writes each default key missing from the file and keeps
        // values already there.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Rebuilds the permission, the sell list and both item maps from the config currently in
     * memory.
     */
    public void loadConfig() {
        // The maps and the sell list are cleared first, so a reload drops items removed from the
        // config instead of keeping stale entries.
        items.clear();
        name_items.clear();
        permission = getConfig().getString("admin-permission");
        sell_commands.clear();
        for(String sell : getConfig().getStringList("sell-commands")){
            sell_commands.add(sell.toLowerCase());
        }
        // Reads only the direct children of items, one per configured item, e.g. test-item.
        for (String s : getConfig().getConfigurationSection("items.").getKeys(false)) {
            // Ampersand codes become section-sign color codes, so "&6Chèque" becomes "§6Chèque".
            // Lore gets the same swap; commands are kept as written.
            String name = getConfig().getString("items." + s + ".display-name").replace("&", "§");
            List<String> commands = getConfig().getStringList("items." + s + ".commands");
            List<String> lore = new ArrayList<String>();
            for (String l : getConfig().getStringList("items." + s + ".lore")) {
                lore.add(l.replace("&", "§"));
            }
            // Stays null if the lookup throws, and the item is still built and stored with that
            // value.
            Material m = null;
            try{
                m = Material.getMaterial(getConfig().getString("items." + s + ".item"));
            } catch (Exception ex){
                System.out.println("[SCoreD - ItemCommand] Material "+getConfig().getString("items." + s + ".item") + " is invalid !");
            }
            // A missing sellable key reads as false.
            boolean sellable = getConfig().getBoolean("items." + s + ".sellable");
            ItemCommand ic = new ItemCommand(m, name, lore, commands,sellable);
            // If two items share a display name, the later one replaces the earlier in items,
            // while both stay in name_items under their own keys.
            items.put(name, ic);
            name_items.put(s, ic);
            System.out.println("[SCoreD - ItemCommand] Item loaded: " + s);
        }
    }

    public String prefix;
    public String hover_help;
    public String hover_hover_mouse;
    public String hover_ic_give;
    public String hover_ic_sellable;
    public String hover_ic_createhand;
    public String hover_ic_remove;
    public String hover_ic_listitems;
    public String hover_ic_reload;
    public String other_item_list;
    public String other_config_reloaded;
    public String other_unable_to_sell;
    public String other_player_not_online;

    public String item_creation_already_exists;
    public String item_creation_item_created;
    public String item_creation_need_lore_and_displayname;
    public String item_creation_item_deleted;
    public String item_creation_item_does_not_exist;
    public String item_creation_now_sellable;
    public String item_creation_no_longer_sellable;
    public String item_creation_action_cancelled;
    public String item_creation_added_command;
    public String item_creation_must_be_on_commandblock;
    public String item_creation_enter_true_or_false;
    /**
     * loadLanguageFile appends to this list on each call without clearing it first.
     */
    public List<String> item_creation_help_creating = new ArrayList<String>();

    public String give_inventory_is_full;
    public String give_given;

    /**
     * Loads every player-facing text from lang.yml in the data folder, copying the bundled
     * lang.yml there first if the file is absent.
     */
    public void loadLanguageFile() {
        File langfile = new File(this.getDataFolder(), "lang.yml");
        if (!langfile.exists()) {
            // Creates the data folder if needed so saveResource has somewhere to write.
            langfile.getParentFile().mkdirs();
            this.saveResource("lang.yml", false);
        }
        // Uses a separate YamlConfiguration from getConfig, so these texts never mix with
        // config.yml.
        FileConfiguration lang = new YamlConfiguration();
        try {
            lang.load(langfile);
            // Each text gets the same & to § color code swap as item names.
            prefix = lang.getString("prefix").replace("&", "§");
            hover_help = lang.getString("hover.help").replace("&", "§");
            hover_hover_mouse = lang.getString("hover.hover-mouse").replace("&", "§");
            hover_ic_give = lang.getString("hover.ic-give").replace("&", "§");
            hover_ic_sellable = lang.getString("hover.ic-sellable").replace("&", "§");
            hover_ic_createhand = lang.getString("hover.ic-createhand").replace("&", "§");
            hover_ic_remove = lang.getString("hover.ic-remove").replace("&", "§");
            hover_ic_listitems = lang.getString("hover.ic-listitems").replace("&", "§");
            hover_ic_reload = lang.getString("hover.ic-reload").replace("&", "§");
            other_item_list = lang.getString("other.item-list").replace("&", "§");
            other_config_reloaded = lang.getString("other.config-reloaded").replace("&", "§");
            other_unable_to_sell = lang.getString("other.unable-to-sell").replace("&", "§");
            other_player_not_online = lang.getString("other.player-not-online").replace("&", "§");
            item_creation_already_exists = lang.getString("item-creation.already-exists").replace("&", "§");
            item_creation_item_created = lang.getString("item-creation.item-created").replace("&", "§");
            item_creation_need_lore_and_displayname = lang.getString("item-creation.need-lore-and-displayname").replace("&", "§");
            item_creation_item_deleted = lang.getString("item-creation.item-deleted").replace("&", "§");
            item_creation_item_does_not_exist = lang.getString("item-creation.item-does-not-exist").replace("&", "§");
            item_creation_now_sellable = lang.getString("item-creation.now-sellable").replace("&", "§");
            item_creation_no_longer_sellable = lang.getString("item-creation.no-longer-sellable").replace("&", "§");
            item_creation_action_cancelled = lang.getString("item-creation.action-cancelled").replace("&", "§");
            item_creation_added_command = lang.getString("item-creation.added-command").replace("&", "§");
            item_creation_enter_true_or_false = lang.getString("item-creation.enter-true-or-false").replace("&", "§");
            item_creation_must_be_on_commandblock = lang.getString("item-creation.must-be-on-commandblock").replace("&", "§");
            for (String s : lang.getStringList("item-creation.help-creating")) {
                item_creation_help_creating.add(s.replace("&", "§"));
            }
            give_inventory_is_full = lang.getString("give.inventory-is-full").replace("&", "§");
            give_given = lang.getString("give.given").replace("&", "§");
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
    
    
    
    
    
   /**
    * Ignores messages on any channel but BungeeCord. For those, the first UTF string of the
    * payload is read as the subchannel name.
    */
   @Override
   public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        if (subchannel.equals("SomeSubChannel")) {
        }
    }
    
    
    
    
    
    
}
