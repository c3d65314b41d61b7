// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    // A copy: changes show only once it is given back with setItemMeta
    public ItemMeta getItemMeta() {
        if(type == Material.AIR) {
            return null;
        }
        if(meta != null) {
            return meta.clone();
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }

    public boolean isSimilar(ItemStack other) {
        // A null argument throws here; Bukkit's isSimilar returns false for null.
        return type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
    }

    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.durability = durability;
        copy.setItemMeta(meta);
        return copy;
    }

    public String toString() {
        return amount + " x " + type + ":" + durability + (meta == null ? "" : ", " + meta);
    }
}
