/*
 * Event that carries a player and an ItemCommand to its listeners. Every instance shares one
 * static HandlerList.
 */
package com.lannovio.itemcommand.API;

import com.lannovio.itemcommand.ItemCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ItemCommandUsedEvent extends Event {
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	
	private Player p;
	private ItemCommand itemcommand;
	
	public ItemCommandUsedEvent(Player p, ItemCommand itemcommand) {
		this.p = p;
		this.itemcommand = itemcommand;
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public ItemCommand getItemCommand() {
		return itemcommand;
	}

	/**
	 * Returns the same static list as getHandlerList, so every instance reports the same handlers.
	 */
	public HandlerList getHandlers() {
		return HANDLERS_LIST;
	}

	// Bukkit looks this up when registering listeners for the event
	public static HandlerList getHandlerList() {
		return HANDLERS_LIST;
	}

}
