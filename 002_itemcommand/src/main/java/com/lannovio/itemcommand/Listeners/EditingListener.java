/*
 * Handles players listed in editing_players, keyed by player name, while they are in an
 * item-editing mode. Their chat is taken as input, and their inventory clicks and item drops are
 * cancelled. Typing !cancel or quitting puts back every slot saved in the entry's hotbar map, then
 * removes the entry.
 */
package com.lannovio.itemcommand.Listeners;

import com.lannovio.itemcommand.Main;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class EditingListener implements Listener{

	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		if (Main.getInstance().editing_players.containsKey(e.getPlayer().getName())){
			Player p = e.getPlayer();
			// The typed text is cancelled so it never appears in chat and serves only as editing
			// input.
			e.setCancelled(true);
			// Chat comes off the main thread: the hotbar and editing_players are changed on it, at the next tick
			Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
				// The check ignores case, so !CANCEL also ends editing.
				if (e.getMessage().equalsIgnoreCase("!cancel")){
					p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_action_cancelled);
				
					//Restores the saved hotbar
					for (int i : Main.getInstance().editing_players.get(p.getName()).getHotbar().keySet()){
					
						p.getInventory().setItem(i, Main.getInstance().editing_players.get(p.getName()).getHotbar().get(i));
					}
					Main.getInstance().editing_players.remove(p.getName());
					return;
				}
				// Any other text replaces all lore of the held COMMAND block with a single line;
				// typing say hi sets the lore to [say hi].
				if (p.getItemInHand().getType() == Material.COMMAND){
					ItemMeta im = p.getItemInHand().getItemMeta();
					im.setLore(Arrays.asList(e.getMessage()));
					p.getItemInHand().setItemMeta(im);
					p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_added_command.replace("%cmd%", e.getMessage()));
					p.updateInventory();
				}else{
					p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_must_be_on_commandblock);
				}
			});
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		// This restore gives a player who leaves mid-edit the saved slots back, and it drops their
		// name from editing_players.
		if (Main.getInstance().editing_players.containsKey(e.getPlayer().getName())){
			Player p = e.getPlayer();
			
			//Restores the saved hotbar
			for (int i : Main.getInstance().editing_players.get(p.getName()).getHotbar().keySet()){
				
				p.getInventory().setItem(i, Main.getInstance().editing_players.get(p.getName()).getHotbar().get(i));
			}
			Main.getInstance().editing_players.remove(p.getName());
			return;
		}
	}
	
	@EventHandler
	public void onMove(InventoryClickEvent e){
		// Any click is cancelled while editing, so the hotbar cannot be rearranged before it is
		// restored.
		if (Main.getInstance().editing_players.containsKey(e.getWhoClicked().getName())){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		if (Main.getInstance().editing_players.containsKey(e.getPlayer().getName())){
			e.setCancelled(true);
		}
	}
	
}
