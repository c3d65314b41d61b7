/*
 * Describes one configured item: its material, colored display name, lore, the commands tied to it
 * and whether it may be sold, plus an optional durability value and skull owner set after
 * construction. Main.loadConfig builds one per config entry through the constructor, setData and
 * setSkullOwner, and getItem turns the stored values into a new ItemStack on each call.
 */
package com.lannovio.itemcommand;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemCommand {

    private Material material;
    private String displayname;
    private List<String> lore;
    private List<String> commands;
    private boolean sellable;

    /**
     * Zero means no override, because getItem only sets durability when this value is nonzero.
     */
    private int durability = 0;
    /**
     * Read by getItem only when the material is SKULL_ITEM; for every other material it is
     * ignored.
     */
    private String skull_owner;

    public ItemCommand(Material material, String displayname, List<String> lore, List<String> commands, boolean sellable) {
        this.material = material;
        this.displayname = displayname;
        this.lore = lore;
        this.commands = commands;
        this.sellable = sellable;
    }

    public void setData(int durability) {
        this.durability = durability;
    }

    public int getData() {
        return this.durability;
    }

    public void setSkullOwner(String owner) {
        this.skull_owner = owner;
    }

    public String getSkullOwner() {
        return this.skull_owner;
    }

    public Material getMaterial() {
        return this.material;
    }

    public String getDisplayName() {
        return this.displayname;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public boolean isSellable() {
        return this.sellable;
    }

    public ItemStack getItem() {
        ItemStack itemStack = new ItemStack(this.material);

        // Skull items need the SkullMeta cast so the owner can be set, while the name and lore
        // steps are the same in both branches.
        if(this.material == Material.SKULL_ITEM) {

            SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
            meta.setOwner(this.skull_owner);
            meta.setDisplayName(this.displayname);
            meta.setLore(this.lore);

            itemStack.setItemMeta(meta);
        } else {

            ItemMeta meta = itemStack.getItemMeta();
            meta.setDisplayName(this.displayname);
            meta.setLore(this.lore);

            itemStack.setItemMeta(meta);
        }

        // The int is narrowed to short, so values past 32767 wrap; for example, 40000 becomes
        // -25536.
        if(this.durability != 0) {
            itemStack.setDurability( (short) this.durability );
        }

        return itemStack;
    }
}
