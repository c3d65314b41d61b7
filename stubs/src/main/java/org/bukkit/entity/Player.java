// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

// What happens to the player is printed on the console, as no game client runs here
public class Player implements CommandSender, HumanEntity {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    // An op has every permission, another player none
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    // Nothing to resend: no game client runs here
    public void updateInventory() {
    }

    /**
     * Returns nothing here, unlike Bukkit, whose teleport returns a boolean telling whether it
     * succeeded.
     */
    public void teleport(Location location) {
        System.out.println(name + " is teleported to " + location);
    }

    public void addPotionEffect(PotionEffect effect) {
        System.out.println(name + " gets the effect " + effect);
    }

    /**
     * Any value is only printed here, unlike Bukkit, which throws IllegalArgumentException for
     * health below zero or above the maximum.
     */
    public void setHealth(double health) {
        System.out.println(name + "'s health is set to " + health);
    }

    public void setFoodLevel(int food) {
        System.out.println(name + "'s food level is set to " + food);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        Bukkit.getServer().getMessenger().send(source, this, channel, message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            HoverEvent hover = components[0].getHoverEvent();
            Player.this.sendMessage(BaseComponent.toPlainText(components) + (hover == null ? "" : " (hover: " + BaseComponent.toPlainText(hover.getValue()) + ")"));
        }
    }
}
