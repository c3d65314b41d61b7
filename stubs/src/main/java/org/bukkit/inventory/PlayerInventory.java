// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    /**
     * Every material stacks to 64 here; Bukkit uses each material's own maximum stack size.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] contents = new ItemStack[36];
    private int heldItemSlot;

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = contents[slot];
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * Any slot is accepted here; Bukkit rejects slots outside the hotbar, 0 to 8.
     */
    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }

    // The very stack in the held slot, or AIR
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public int firstEmpty() {
        for(int slot = 0; slot < contents.length; slot++) {
            if(getItem(slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    // Onto similar stacks first, then into empty slots; what finds no room is lost
    public void addItem(ItemStack... items) {
        for(ItemStack item : items) {
            int amount = item.getAmount();
            for(int slot = 0; slot < contents.length && amount > 0; slot++) {
                ItemStack stack = getItem(slot);
                if(stack != null && stack.isSimilar(item) && stack.getAmount() < MAX_STACK) {
                    int added = Math.min(amount, MAX_STACK - stack.getAmount());
                    stack.setAmount(stack.getAmount() + added);
                    amount -= added;
                }
            }
            for(int slot = firstEmpty(); amount > 0 && slot != -1; slot = firstEmpty()) {
                contents[slot] = item.clone();
                contents[slot].setAmount(Math.min(amount, MAX_STACK));
                amount -= MAX_STACK;
            }
        }
    }

    /**
     * Returns nothing; Bukkit's removeItem returns a map of the amounts it could not remove.
     */
    public void removeItem(ItemStack... items) {
        for(ItemStack item : items) {
            int amount = item.getAmount();
            for(int slot = 0; slot < contents.length && amount > 0; slot++) {
                ItemStack stack = getItem(slot);
                if(stack != null && stack.isSimilar(item)) {
                    int taken = Math.min(amount, stack.getAmount());
                    stack.setAmount(stack.getAmount() - taken);
                    amount -= taken;
                    if(stack.getAmount() == 0) {
                        contents[slot] = null;
                    }
                }
            }
        }
    }
}
