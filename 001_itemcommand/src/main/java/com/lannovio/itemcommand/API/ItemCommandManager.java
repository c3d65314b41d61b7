/*
 * Creates, updates and deletes item-command entries kept under the "items.<name>" section of the
 * plugin config. Each method treats a set "items.<name>.item" key as the sign that an entry
 * exists. It then writes or clears the subkeys, saves the config, reloads it from disk and calls
 * loadConfig.
 */
package com.lannovio.itemcommand.API;

import com.lannovio.itemcommand.Main;

import java.util.List;

import org.bukkit.Material;

public class ItemCommandManager {
	public boolean createItemCommand(String name, Material m, String display_name, List<String> lore, List<String> commands, boolean sellable) {
		// Only the ".item" key is checked, so a leftover entry with other keys but no ".item" is
		// overwritten rather than rejected.
		if(Main.getInstance().getConfig().isSet("items." + name + ".item")) return false;
		Main.getInstance().getConfig().set("items." + name + ".item", m.name());
		Main.getInstance().getConfig().set("items." + name + ".display-name", display_name);
		Main.getInstance().getConfig().set("items." + name + ".lore", lore);
		Main.getInstance().getConfig().set("items." + name + ".sellable", sellable);
		Main.getInstance().getConfig().set("items." + name + ".commands", commands);
		// The order matters: save writes the changes to disk, reloadConfig reads that file back,
		// and loadConfig then runs on the saved values.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		return true;
	}
	
	public boolean setSellable(String name, boolean sellable) {
		if(!Main.getInstance().getConfig().isSet("items." + name + ".item")) return false;
		Main.getInstance().getConfig().set("items." + name + ".sellable", sellable);
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		return true;
	}
	
	public boolean removeItemCommand(String name) {
		if(!Main.getInstance().getConfig().isSet("items." + name + ".item")) return false;
		Main.getInstance().getConfig().set("items." + name + ".item", null);
		Main.getInstance().getConfig().set("items." + name + ".display-name", null);
		Main.getInstance().getConfig().set("items." + name + ".lore", null);
		Main.getInstance().getConfig().set("items." + name + ".sellable", null);
		Main.getInstance().getConfig().set("items." + name + ".commands", null);
		// Setting the section itself to null removes the whole "items.<name>" node, along with any
		// subkeys not cleared above.
		Main.getInstance().getConfig().set("items." + name, null);
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		Main.getInstance().loadConfig();
		return true;
	}
}
