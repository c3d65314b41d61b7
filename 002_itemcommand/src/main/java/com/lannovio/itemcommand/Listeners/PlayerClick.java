/*
 * Runs the configured actions of an item-command when a player clicks the air while holding it,
 * and blocks sell commands for items marked as not sellable. Both handlers identify the held item
 * the same way. Its display name must be a key of Main's items map, then "#" + name + "&&" + lore
 * must be a key of unique_items, and the found ItemCommand's name and lore are compared once more.
 * Each command string is run in list order, with its action chosen by its tag prefix.
 */
package com.lannovio.itemcommand.Listeners;

import com.lannovio.itemcommand.API.ItemCommandUsedEvent;
import com.lannovio.itemcommand.ItemCommand;
import com.lannovio.itemcommand.Main;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerClick implements Listener{

	
	@EventHandler
	public void onClick(PlayerInteractEvent e){
		Player p = e.getPlayer();

		// Only left or right clicks in the air count; clicks on blocks never trigger an item.
		if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_AIR)){

			if (p.getItemInHand() == null){
				return;
			}
			ItemStack i = p.getItemInHand();
			if (i.hasItemMeta() && i.getItemMeta().hasDisplayName() && i.getItemMeta().hasLore()){

				String name = i.getItemMeta().getDisplayName();
				List<String> lore = i.getItemMeta().getLore();

				if (Main.getInstance().items.containsKey(name)){
					ItemCommand ic = null;
					//Finds the item by its display name and lore
					for (String key : Main.getInstance().unique_items.keySet()){
						// The lore list is turned into text by its toString, so display name Warp
						// with lore [Click me] gives the key #Warp&&[Click me].
						String unique = "#" + name + "&&" + lore;
						if (unique.equals(key)){
							ic = Main.getInstance().unique_items.get(key);
						}
					}
					if (ic != null && i.getItemMeta().getDisplayName().equalsIgnoreCase(ic.getDisplayName()) && lore.equals(ic.getLore())){
						// Once a matching item is found, the click's usual effect is cancelled.
						e.setCancelled(true);
						for (String s : ic.getCommands()){
							if (s.startsWith("<msg>")){
								// replace removes the tag wherever it appears in the string, and &
								// is turned into § so colour codes work.
								p.sendMessage(s.replace("<msg>", "").replace("&", "§"));
							}else if (s.startsWith("<teleport>")){
								// The format is world;x;y;z, so <teleport>world;0;64;0 sends the
								// player to 0, 64, 0 in world; a missing part or a non-number
								// throws before the teleport.
								String sloc = s.replace("<teleport>", "");
								String[] loc = sloc.split(Pattern.quote(";"));
								String world = loc[0];
								double x = Double.parseDouble(loc[1]);
								double y = Double.parseDouble(loc[2]);
								double z = Double.parseDouble(loc[3]);
								Location location = new Location(Bukkit.getWorld(world), x, y, z);
								p.teleport(location);
							}else if (s.startsWith("<effect>")){
								String seffect = s.replace("<effect>", "");
								// The format is TYPE;duration;amplifier, with the duration in
								// ticks, so <effect>SPEED;200;1 gives SPEED for 200 ticks at
								// amplifier 1.
								String[] effect = seffect.split(Pattern.quote(";"));
								PotionEffectType pet = PotionEffectType.getByName(effect[0]);
								PotionEffect pe = new PotionEffect(pet, Integer.parseInt(effect[1]), Integer.parseInt(effect[2]));
								p.addPotionEffect(pe);
							}else if (s.startsWith("<playercmd>")){
								String cmd = s.replace("<playercmd>", "");
								p.performCommand(cmd);
							}else if (s.startsWith("<broadcast>")){
								String bc = s.replace("<broadcast>", "");
								Bukkit.broadcastMessage(bc.replace("&", "§").replace("%player%", p.getName()));
							}else if (s.startsWith("<connect>")){
								String server = s.replace("<connect>", "");
						        // Asks the BungeeCord proxy, through its plugin channel, to move
						        // this player to the named server.
						        ByteArrayDataOutput out = ByteStreams.newDataOutput();
						        out.writeUTF("Connect");
						        out.writeUTF(server);
						        p.sendPluginMessage(Main.getInstance(), "BungeeCord", out.toByteArray());
							}else if (s.startsWith("<health>")){
								String health = s.replace("<health>", "");
								double healthlvl = Double.parseDouble(health);
								p.setHealth(healthlvl);
							}else if (s.startsWith("<food>")){
								String food = s.replace("<food>", "");
								int foodlvl = Integer.parseInt(food);
								p.setFoodLevel(foodlvl);
							}else if (s.startsWith("<bungeebroadcast>")){
								String msg = s.replace("<bungeebroadcast>", "");
								ByteArrayDataOutput out = ByteStreams.newDataOutput();
								// The proxy's Message subcommand with target ALL sends the text to
								// every player on the network, after colours and %player% are
								// filled in.
								out.writeUTF("Message");
								out.writeUTF("ALL");
								out.writeUTF(msg.replace("&", "§").replace("%player%", p.getName()));
						        p.sendPluginMessage(Main.getInstance(), "BungeeCord", out.toByteArray());
							}else{
								// Untagged strings run as console commands, with %player% replaced
								// by the clicking player's name.
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", p.getName()));
							}
							System.out.println("[SCoreD - ItemCommand] Dispatched command for " + p.getName() + ": " + s);
							// The event is fired once for each command string after that command
							// has run, not once per click.
							ItemCommandUsedEvent icue = new ItemCommandUsedEvent(p, ic);
							Bukkit.getPluginManager().callEvent(icue);
						}
						// After all commands have run, ic.getItem() is removed from the player's
						// inventory.
						p.getInventory().removeItem(ic.getItem());
					}
				}
			}
		}
	}
	
	/**
	 * LOWEST priority makes this the first handler to see the command, so the cancel is already in
	 * place when later listeners run.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onChat(PlayerCommandPreprocessEvent e){
		// The first word keeps its leading slash, so /sell hand is looked up as /sell.
		String[] msg = e.getMessage().split(Pattern.quote(" "));
		if (Main.getInstance().sell_commands.contains(msg[0].toLowerCase())){
			Player p = e.getPlayer();
			if (p.getItemInHand() == null){
				return;
			}
			ItemStack i = p.getItemInHand();
			if (i.hasItemMeta() && i.getItemMeta().hasDisplayName() && i.getItemMeta().hasLore()){
				String name = i.getItemMeta().getDisplayName();
				List<String> lore = i.getItemMeta().getLore();
				if (Main.getInstance().items.containsKey(name)){
					ItemCommand ic = null;
					//Finds the item by its display name and lore
					for (String key : Main.getInstance().unique_items.keySet()){
						String unique = "#" + name + "&&" + lore;
						if (unique.equals(key)){
							ic = Main.getInstance().unique_items.get(key);
						}
					}
					if (ic != null && i.getItemMeta().getDisplayName().equalsIgnoreCase(ic.getDisplayName()) && lore.equals(ic.getLore())){
						// Sellable items fall through and the command runs normally; only
						// non-sellable items get the message and have the command cancelled.
						if (!ic.isSellable()){
							p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().other_unable_to_sell);
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}
}
