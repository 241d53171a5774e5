// A stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's previous slot and cancelling.
 */
public class PlayerItemHeldEvent extends PlayerEvent {
    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int newSlot) {
        super(player);
        this.newSlot = newSlot;
    }

    public int getNewSlot() { return newSlot; }
}
