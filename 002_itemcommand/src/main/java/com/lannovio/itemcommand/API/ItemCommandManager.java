/*
 * Writes, changes and deletes item-command entries stored under items.<name> in the plugin config.
 * Each method first checks whether items.<name>.item is set to decide whether the entry exists,
 * and returns false without writing anything when that check fails. Otherwise it saves the config,
 * reloads it from disk and calls Main's loadConfig before returning true.
 */
package com.lannovio.itemcommand.API;

import com.lannovio.itemcommand.Main;

import java.util.List;

import org.bukkit.Material;

public class ItemCommandManager {

	
	public boolean createItemCommand(String name, Material m, String display_name, List<String> lore, List<String> commands, boolean sellable, int durability, String skull_owner){
		
		// An existing entry is never overwritten: if its item key is already set, nothing is
		// written.
		if (Main.getInstance().getConfig().isSet("items." + name + ".item")){
			return false;
		}
		//Sets item
		Main.getInstance().getConfig().set("items." + name + ".item", m.name());
		
		//Sets display-name
		Main.getInstance().getConfig().set("items." + name + ".display-name", display_name);
		
		//Sets lore
		Main.getInstance().getConfig().set("items." + name + ".lore", lore);
		
		//Sets Sellable
		Main.getInstance().getConfig().set("items." + name + ".sellable", sellable);
		
		//Sets commands
		Main.getInstance().getConfig().set("items." + name + ".commands", commands);
		
		//Sets Durability
		Main.getInstance().getConfig().set("items." + name + ".data", durability);
		
		//Sets skull-owner
		if (skull_owner != null && m == Material.SKULL_ITEM){
			// This key is only written for SKULL_ITEM with a non-null owner; for any other item no
			// skull-owner key is created.
			Main.getInstance().getConfig().set("items." + name + ".skull-owner", skull_owner);
		}
		
		// Saving comes first so that reloadConfig re-reads the values just written instead of
		// discarding them.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		
		return true;
	}
	
	public boolean setSellable(String name, boolean sellable){
		if (!Main.getInstance().getConfig().isSet("items." + name + ".item")){
			return false;
		}
		//Sets Sellable
		Main.getInstance().getConfig().set("items." + name + ".sellable", sellable);
		
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		return true;
	}
	
	public boolean removeItemCommand(String name){
		
		if (!Main.getInstance().getConfig().isSet("items." + name + ".item")){
			return false;
		}
		
		//Removes item
		Main.getInstance().getConfig().set("items." + name + ".item", null);
		
		//Removes display-name
		Main.getInstance().getConfig().set("items." + name + ".display-name", null);
		
		//Removes lore
		Main.getInstance().getConfig().set("items." + name + ".lore", null);
		
		//Removes Sellable
		Main.getInstance().getConfig().set("items." + name + ".sellable", null);
		
		//Removes commands
		Main.getInstance().getConfig().set("items." + name + ".commands", null);
		
		//Remove section
		Main.getInstance().getConfig().set("items." + name, null);
		
		
		// Clearing the items.<name> section removes every key under it, including data and
		// skull-owner, which the per-key lines above do not clear.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		
		return true;
	}
	
}
