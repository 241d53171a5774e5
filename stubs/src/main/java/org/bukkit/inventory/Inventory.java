// A stand-in for the Bukkit API.
package org.bukkit.inventory;

public class Inventory {
    protected final ItemStack[] contents;

    public Inventory(int size) { contents = new ItemStack[size]; }

    /**
     * Returns the live array; Bukkit returns a copy.
     */
    public ItemStack[] getContents() { return contents; }

    public void setItem(int index, ItemStack item) { contents[index] = item; }
}
