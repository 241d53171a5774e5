// A stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    /** Helmet, chestplate, leggings, boots. */
    private final ItemStack[] armour = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() { super(36); }

    public int getHeldItemSlot() { return heldItemSlot; }

    /**
     * No 0 to 8 check here, unlike Bukkit, which throws.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    public ItemStack getItemInHand() {
        ItemStack item = contents[heldItemSlot];
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) { setItem(heldItemSlot, item); }

    /**
     * Live array here; Bukkit returns a copy.
     */
    public ItemStack[] getArmorContents() { return armour; }

    public void setHelmet(ItemStack item) { armour[0] = item; }

    public void setChestplate(ItemStack item) { armour[1] = item; }

    public void setLeggings(ItemStack item) { armour[2] = item; }

    public void setBoots(ItemStack item) { armour[3] = item; }

    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armour, null);
    }
}
