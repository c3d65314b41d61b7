/*
 * Holds one configured item: its material, colored display name, lore lines, the commands tied to
 * it and whether it may be sold, and it builds a matching ItemStack on demand.
 */
package com.lannovio.itemcommand;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCommand {
    private Material material;
    private String displayname;
    private List<String> lore;
    private List<String> commands;
    /**
     * Read only through isSellable; the stack built by getItem carries neither this flag nor the
     * commands.
     */
    private boolean sellable;
    
    
    public ItemCommand(Material material,String displayname, List<String> lore, List<String> commands,boolean sellable){
        this.material = material;
        this.displayname = displayname;
        this.lore = lore;
        this.commands = commands;
        this.sellable = sellable;
        
    }
    
    public Material getMaterial(){
        return material;
    }
    public String getDisplayName() {
        return displayname;
    }

    public List<String> getLore() {
        return lore;
    }

    public List<String> getCommands() {
        return commands;
    }
    
    public boolean isSellable() {
        return sellable;
    }
    
    /**
     * Builds a fresh stack of one item on every call from the stored material, name and lore, so
     * callers can change the result freely.
     */
    public ItemStack getItem(){
        ItemStack item = new ItemStack(material);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(displayname);
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        return item;
    }
}
