// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {

    private String owner;

    public String getOwner() {
        return owner;
    }

    /**
     * Returns nothing; Bukkit's setOwner returns a boolean.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(owner, ((SkullMeta) other).owner);
    }

    public String toString() {
        return super.toString() + ", skull owner " + owner;
    }
}
