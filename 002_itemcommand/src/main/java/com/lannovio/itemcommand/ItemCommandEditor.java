/*
 * Holds one player's session for turning the item in hand into a configured item. The constructor
 * copies the material, display name and lore from the hand item. initInventory saves hotbar slots
 * 0 to 8 into the shared map and lays out command blocks, separators and the hand item. Commands
 * are gathered with addItemCommand, and buildItem writes everything to the plugin config under
 * items.<name>, reloads it and puts the saved hotbar back. initInventory must run before
 * buildItem, since buildItem restores whatever the map holds.
 */
package com.lannovio.itemcommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemCommandEditor {

    private Player player;

    /**
     * The initializer is replaced by the map passed to the constructor, so the caller's map
     * receives the saved hotbar.
     */
    private HashMap<Integer, ItemStack> items = new HashMap<>();

    private String item_name;
    private String item_displayname;
    private Material item_material;
    private List<String> item_lore;
    private List<String> item_commands = new ArrayList<>();

    private ItemStack handitem;

    public ItemCommandEditor(Player player, String name, HashMap<Integer, ItemStack> items, ItemStack handitem) {
        this.player = player;
        this.items = items;
        this.item_material = handitem.getType();
        this.item_displayname = handitem.getItemMeta().getDisplayName();
        this.item_lore = handitem.getItemMeta().getLore();
        this.handitem = handitem;
        this.item_name = name;
    }

    public Player getPlayer() {
        return this.player;
    }

    public HashMap<Integer, ItemStack> getHotbar() {
        return this.items;
    }

    public String getItemName() {
        return this.item_name;
    }

    public String getItemDisplayName() {
        return this.item_displayname;
    }

    public ItemStack getHandItem() {
        return this.handitem;
    }

    public List<String> getItemLore() {
        return this.item_lore;
    }

    public Material getMaterial() {
        return this.item_material;
    }

    public void addItemCommand(String command) {
        this.item_commands.add(command);
    }

    public List<String> getItemCommands() {
        return this.item_commands;
    }

    /**
     * The number only appears in the display name; for example, getCommandBlock(6) is named with
     * #6, and initInventory passes each slot's own index.
     */
    public ItemStack getCommandBlock(int number) {
        ItemStack commandBlock = new ItemStack(Material.COMMAND);

        ItemMeta commandBlockMeta = commandBlock.getItemMeta();

        commandBlockMeta.setDisplayName("§fCommande §a#" + number);

        commandBlock.setItemMeta(commandBlockMeta);

        return commandBlock;
    }

    public void initInventory() {
        // Each original slot is saved before it is overwritten, so buildItem can put it back.
        for(int i = 0; i < 9; i++) {
            items.put(i, player.getInventory().getItem(i));
        }

        ItemStack separator = new ItemStack(Material.THIN_GLASS);
        ItemMeta separatorMeta = separator.getItemMeta();
        separatorMeta.setDisplayName(" ");
        separator.setItemMeta(separatorMeta);

        player.getInventory().setItem(0, getCommandBlock(0));
        player.getInventory().setItem(1, getCommandBlock(1));
        player.getInventory().setItem(2, getCommandBlock(2));
        player.getInventory().setItem(3, separator);
        // The item being edited sits in the middle slot, between the two separators.
        player.getInventory().setItem(4, handitem);
        player.getInventory().setItem(5, separator);
        player.getInventory().setItem(6, getCommandBlock(6));
        player.getInventory().setItem(7, getCommandBlock(7));
        player.getInventory().setItem(8, getCommandBlock(8));
    }
    /**
     * The data value is the hand item's durability widened to int, skull-owner is written only for
     * SKULL_ITEM, and sellable is always written as true. Saving, reloading the file and then
     * calling loadConfig rebuilds Main's item maps, so the new item is available as soon as this
     * returns.
     */
    public void buildItem() {
        // Create the item
        Main.getInstance().getConfig().set("items." + item_name + ".item", item_material.name());
        Main.getInstance().getConfig().set("items." + item_name + ".data", (int)handitem.getDurability());
        if(item_material == Material.SKULL_ITEM) {
            SkullMeta skullMeta = (SkullMeta) handitem.getItemMeta();
            Main.getInstance().getConfig().set("items." + item_name + ".skull-owner", skullMeta.getOwner());
        }
        Main.getInstance().getConfig().set("items." + item_name + ".display-name", item_displayname);
        Main.getInstance().getConfig().set("items." + item_name + ".lore", item_lore);
        Main.getInstance().getConfig().set("items." + item_name + ".sellable", true);
        Main.getInstance().getConfig().set("items." + item_name + ".commands", item_commands);

        Main.getInstance().saveConfig();
        Main.getInstance().reloadConfig();
        Main.getInstance().loadConfig();

        // Ends the session; the map is keyed by player name.
        Main.getInstance().editing_players.remove(player.getName());

        // Writes each saved slot back, including slots that were empty when the session began.
        for(int slot : items.keySet()) {
            player.getInventory().setItem(slot, items.get(slot));
        }
    }
}
