// A stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private Location location;

    public Entity(Location location) { this.location = location; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location.clone(); }

    /**
     * Bukkit entities have no such setter; this stub moves the entity without a teleport or any
     * event.
     */
    public void setLocation(Location location) { this.location = location; }
}
