/*
 * Handles the /ic admin command for senders with the configured permission, branching first on how
 * many arguments were given and then on the first argument. With no arguments it prints a help
 * block; one argument lists item names or reloads; two create or remove an item; three set
 * sellability; four give an item. All state lives on the Main singleton: the config, the
 * name_items map of saved items and the editing_players map of open editor sessions keyed by
 * player name. Creating an item takes two createhand calls: the first opens an editor, the second
 * collects command items and builds it. Unpermitted senders get no reply, and every path returns
 * true.
 */
package com.lannovio.itemcommand.Commands;

import com.lannovio.itemcommand.ItemCommandEditor;
import com.lannovio.itemcommand.Main;

import java.util.HashMap;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemCommandCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Every branch sits inside this check, so a sender without the permission falls straight
        // through to the final return and sees nothing.
        if(sender.hasPermission(Main.getInstance().permission)) {
			if(args.length == 0) {
                sender.sendMessage("§7§m-------------------------------");
                sender.sendMessage("     " + Main.getInstance().prefix);
                sender.sendMessage("§7§m-------------------------------");
                sender.sendMessage(" ");
                // Each help line is the prefix plus usage text, with a tooltip made of the shared
                // help header, a newline, then that command's own hover string.
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic give <player> <item> <amount>").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_give).create())).create());
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic sellable <name> <true/false>").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_sellable).create())).create());
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic createhand <name>").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_createhand).create())).create());
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic remove <name>").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_remove).create())).create());
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic listitems").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_listitems).create())).create());
                sendHelp(sender, new ComponentBuilder(Main.getInstance().prefix + " §e/ic reload").event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.getInstance().hover_help + "\n" + Main.getInstance().hover_ic_reload).create())).create());
                sender.sendMessage(" ");
                sender.sendMessage(Main.getInstance().hover_hover_mouse);
                sender.sendMessage(" ");
                sender.sendMessage("§7§m-------------------------------");
			} else {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("listitems")) {
						// The key set is turned into text by string concatenation, so the reply
						// lists the names of all saved items.
						sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().other_item_list + " " + Main.getInstance().name_items.keySet());
					} else if(args[0].equalsIgnoreCase("reload")) {
                        // The confirmation is sent before reloading, so it uses the language text
                        // that was loaded before this reload.
                        sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().other_config_reloaded);
                        // reloadConfig re-reads the file from disk, loadConfig rebuilds the
                        // plugin's in-memory state from it, and loadLanguageFile refreshes the
                        // message strings.
                        Main.getInstance().reloadConfig();
                        Main.getInstance().loadConfig();
                        Main.getInstance().loadLanguageFile();
                    }
				} else if(args.length == 2) {
					if(args[0].equalsIgnoreCase("createhand")) {
						// The name check covers both steps of createhand, since name_items only
						// holds items that are already saved.
						if(Main.getInstance().name_items.containsKey(args[1])) {
							sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_already_exists);
						} else {
							Player p = (Player) sender;
							// An existing session for this player name means this is the second
							// createhand call, which finishes the edit.
							if(Main.getInstance().editing_players.containsKey(p.getName())) {
								ItemCommandEditor ice = Main.getInstance().editing_players.get(p.getName());
								// Slots 0 to 8 are the hotbar; each COMMAND-type item there that
								// has lore adds its first lore line as a command, in slot order.
								for(int a = 0; a < 9; a++) {
									if(p.getInventory().getItem(a) != null && p.getInventory().getItem(a).getType() == Material.COMMAND) {
										if(p.getInventory().getItem(a).hasItemMeta()) {
											if(p.getInventory().getItem(a).getItemMeta().hasLore()) {
												ice.addItemCommand(p.getInventory().getItem(a).getItemMeta().getLore().get(0));
											}
										}
									}
	                            }
								// The item is built only after every hotbar command has been added
								// to the editor.
								ice.buildItem();
						        p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_item_created.replace("%item%", args[1]));
						        return true;
							} else {
								// First step: the held item needs item meta, a display name and
								// lore, and each missing part falls to the same
								// need-lore-and-display-name message.
								ItemStack i = p.getItemInHand();
								if(i.hasItemMeta()) {
									if(i.getItemMeta().hasDisplayName()) {
										if(i.getItemMeta().hasLore()) {
											// The hotbar is snapshotted by slot index before the
											// editor is created; an empty slot is stored as a null
											// value, which HashMap allows.
											HashMap<Integer, ItemStack> items = new HashMap<>();
											for(int a = 0; a < 9; a++) {
												items.put(a, p.getInventory().getItem(a));
                                            }
											ItemCommandEditor ice = new ItemCommandEditor(p, args[1], items, i);
											ice.initInventory();
											// Registering the editor under the player's name sends
											// the next createhand call from this player into the
											// finishing branch above.
											Main.getInstance().editing_players.put(p.getName(), ice);
											// The creating help is a list of lines, each sent
											// separately with %item% replaced by the new name.
											for(String s : Main.getInstance().item_creation_help_creating) {
												p.sendMessage(Main.getInstance().prefix + " " + s.replace("%item%", args[1]));
                                            }
											return true;
										} else {
									        p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_need_lore_and_displayname);
										}
									} else {
								        p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_need_lore_and_displayname);
									}
								} else {
							        p.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_need_lore_and_displayname);
								}
							}
						}
					} else if(args[0].equalsIgnoreCase("remove")) {
						if(Main.getInstance().name_items.containsKey(args[1])) {
                            // Each child key is cleared before the section itself; saving writes
                            // the file, and reloading plus loadConfig rebuild name_items so the
                            // removed name stops matching.
                            Main.getInstance().getConfig().set("items." + args[1] + ".item", null);
                            Main.getInstance().getConfig().set("items." + args[1] + ".display-name", null);
                            Main.getInstance().getConfig().set("items." + args[1] + ".lore", null);
                            Main.getInstance().getConfig().set("items." + args[1] + ".commands", null);
                            Main.getInstance().getConfig().set("items." + args[1] + ".sellable", null);
                            Main.getInstance().getConfig().set("items." + args[1], null);
                            Main.getInstance().saveConfig();
                            Main.getInstance().reloadConfig();
                            Main.getInstance().loadConfig();
							sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_item_deleted.replace("%item%", args[1]));
						} else {
							sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_item_does_not_exist.replace("%item%", args[1]));
						}
					}
				} else if(args.length == 3) {
					if(args[0].equalsIgnoreCase("sellable")) {
						if(Main.getInstance().name_items.containsKey(args[1])) {
							// Only the words true or false, in any case, are accepted; for example
							// "yes" gets the enter-true-or-false message.
							if(args[2].equalsIgnoreCase("true")) {
	                            Main.getInstance().getConfig().set("items." + args[1] + ".sellable", true);
	                            // The save, reload and load sequence puts the new sellable flag
	                            // into the in-memory item data as well as the file.
	                            Main.getInstance().saveConfig();
	                            Main.getInstance().reloadConfig();
	                            Main.getInstance().loadConfig();
								sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_now_sellable.replace("%item%", args[1]));
							} else if(args[2].equalsIgnoreCase("false")) {
	                            Main.getInstance().getConfig().set("items." + args[1] + ".sellable", false);
	                            Main.getInstance().saveConfig();
	                            Main.getInstance().reloadConfig();
	                            Main.getInstance().loadConfig();
								sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_no_longer_sellable.replace("%item%", args[1]));
							} else {
								sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_enter_true_or_false);
							}
						} else {
							sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_item_does_not_exist.replace("%item%", args[1]));
						}
					}
				} else if(args.length == 4) {
					// Four arguments are treated as "give <player> <item> <amount>" without checking the sub-command
					Player p = Bukkit.getPlayer(args[1]);
					if(p != null) {
						if(Main.getInstance().name_items.containsKey(args[2])) {
							// firstEmpty returns -1 when no slot is empty, so the give is refused
							// even if the item could stack onto a partial stack.
							if(p.getInventory().firstEmpty() == -1) {
								sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().give_inventory_is_full.replace("%player%", args[1]));
							} else {
								// The amount is set on the stack returned by getItem, and that
								// stack is handed to addItem.
								ItemStack i = Main.getInstance().name_items.get(args[2]).getItem();
								i.setAmount(Integer.parseInt(args[3]));
								p.getInventory().addItem(i);
								// The placeholders are filled from the raw arguments, so the
								// message shows the player name and amount exactly as they were
								// typed.
								sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().give_given.replace("%player%", args[1]).replace("%item%", args[2]).replace("%amount%", args[3]));
							}
						} else {
							sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().item_creation_item_does_not_exist.replace("%item%", args[2]));
						}
					} else {
						sender.sendMessage(Main.getInstance().prefix + " " + Main.getInstance().other_player_not_online.replace("%player%", args[1]));
					}
				}
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text after
		// an unknown or incomplete subcommand.
		return true;
    }

    // A player sees the line with its hover text; the console or a command block gets it as plain text
    private void sendHelp(CommandSender sender, BaseComponent[] line) {
        if(sender instanceof Player) {
            ((Player) sender).spigot().sendMessage(line);
        } else {
            // toLegacyText flattens the components into one colour-coded string, so the hover
            // event is dropped for senders that are not players.
            sender.sendMessage(BaseComponent.toLegacyText(line));
        }
    }
}
