/*
 * Runs one player's session for turning the item in hand into a configured item command. The
 * constructor copies material, display name and lore from that item. initInventory saves the
 * player's hotbar into the items map and lays out command blocks around the item. addItemCommand
 * collects commands, and buildItem writes everything to the plugin config, reloads it, ends the
 * session in Main.editing_players and puts the hotbar back. buildItem restores whatever the items
 * map holds, which is the player's own hotbar only once initInventory has run.
 */
package com.lannovio.itemcommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCommandEditor {
    
    private Player p;
    /**
     * Hotbar slot index mapped to the stack that was there before editing. The constructor
     * replaces this initial map with the caller's map, so both share one map.
     */
    private HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
    
    private String item_name;
    private String item_displayname;
    private Material item_material;
    private List<String> item_lore;
    /**
     * Commands gathered in call order by addItemCommand and written as the item's command list.
     */
    private List<String> item_commands = new ArrayList<String>();
    private ItemStack handitem;
    
    public ItemCommandEditor(Player p,String name, HashMap<Integer, ItemStack> items,ItemStack handitem){
        this.p = p;
        this.items = items;
        this.item_material = handitem.getType();
        this.item_displayname = handitem.getItemMeta().getDisplayName();
        this.item_lore = handitem.getItemMeta().getLore();
        this.handitem = handitem;
        this.item_name = name;
    }
    
    public Player getPlayer(){
        return p;
    }
    
    public HashMap<Integer, ItemStack> getHotbar(){
        return items;
    }
    
    public String getItemName(){
        return item_name;
    }
    
    public String getItemDisplayName(){
        return item_displayname;
    }
    
    public ItemStack getHandItem(){
        return handitem;
    }
    
    
    public List<String> getItemLore(){
        return item_lore;
    }
    
    public Material getMaterial(){
        return this.item_material;
    }
    
    public void addItemCommand(String s){
        item_commands.add(s);
    }
    
    public List<String> getItemCommands(){
        return item_commands;
    }
    
    /**
     * Names the block after its slot, e.g. i = 6 gives a block titled "Commande #6" with white and
     * green color codes.
     */
    public ItemStack getCommandBlock(int i){
        ItemStack commandBlock = new ItemStack(Material.COMMAND);
        ItemMeta commandBlockMeta = commandBlock.getItemMeta();
        commandBlockMeta.setDisplayName("§fCommande §a#" + i);
        commandBlock.setItemMeta(commandBlockMeta);
        return commandBlock;
    }
    
    public void initInventory(){
        for(int i = 0;i<9;i++){
            // Slots 0 to 8 are saved first, since the lines below overwrite every one of them.
            items.put(i, p.getInventory().getItem(i));
        }
        ItemStack sep = new ItemStack(Material.THIN_GLASS);
        ItemMeta sepm = sep.getItemMeta();
        sepm.setDisplayName(" ");
        sep.setItemMeta(sepm);
        
        // Layout: command blocks in slots 0-2 and 6-8, glass panes with a single-space name in 3
        // and 5, and the edited item in the middle slot 4.
        p.getInventory().setItem(0, getCommandBlock(0));
        p.getInventory().setItem(1, getCommandBlock(1));
        p.getInventory().setItem(2, getCommandBlock(2));
        p.getInventory().setItem(3, sep);
        p.getInventory().setItem(4, this.handitem);
        p.getInventory().setItem(5, sep);
        p.getInventory().setItem(6, getCommandBlock(6));
        p.getInventory().setItem(7, getCommandBlock(7));
        p.getInventory().setItem(8, getCommandBlock(8));
        
    }
    
    public void buildItem(){
        Main.getInstance().getConfig().set("items." + this.item_name + ".item", this.item_material.name());
        Main.getInstance().getConfig().set("items." + this.item_name + ".display-name", this.item_displayname);
        Main.getInstance().getConfig().set("items." + this.item_name + ".lore", this.item_lore);
        // The sellable flag is always written as true here, whatever the item was before.
        Main.getInstance().getConfig().set("items." + this.item_name + ".sellable", true);
        Main.getInstance().getConfig().set("items." + this.item_name + ".commands", this.item_commands);
        // Saving must come before reloadConfig, which rereads the file from disk and would
        // otherwise drop the values just set. loadConfig then rebuilds the item maps so the new
        // item can be used at once.
        Main.getInstance().saveConfig();
        Main.getInstance().reloadConfig();
        Main.getInstance().loadConfig();
        Main.getInstance().editing_players.remove(p.getName());
        // Puts back every saved slot, returning the player's hotbar to how initInventory found it.
        for(int i : items.keySet()){
            p.getInventory().setItem(i, items.get(i));
        }
    }
    
    
}
