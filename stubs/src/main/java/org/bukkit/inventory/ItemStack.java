// A stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(int id) { this(id, 1); }

    public ItemStack(int id, int amount) { this(Material.getMaterial(id), amount); }

    public Material getType() { return type; }

    /** Null for air, else the meta that setItemMeta left. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        // Hands back the stored meta itself, so edits stick without setItemMeta; Bukkit returns a
        // copy.
        return meta == null ? meta = new ItemMeta() : meta;
    }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    @Override
    public String toString() {
        return amount + " " + type + (meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"");
    }
}
