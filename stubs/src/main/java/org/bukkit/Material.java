// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Only a handful of materials, far fewer than Bukkit's.
 */
public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, DIAMOND, GOLD_INGOT, EMERALD, PAPER, BOOK, COMPASS, NETHER_STAR, DIAMOND_SWORD,
    COMMAND, THIN_GLASS, SKULL_ITEM;

    public static Material getMaterial(String name) {
        for(Material material : values()) {
            if(material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
