// A stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;
    private float pitch, yaw;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getPitch() { return pitch; }

    public float getYaw() { return yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    /** The unit vector the location looks along: yaw -90 is +x, yaw 0 is +z, pitch 90 is straight down. */
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }

    /** The world is flat: blocks below y 64 are grass, the rest air. */
    public Block getBlock() { return new Block(Math.floor(y) < 64 ? Material.GRASS : Material.AIR); }

    @Override
    public Location clone() {
        Location copy = new Location(world, x, y, z);
        copy.setYaw(yaw);
        copy.setPitch(pitch);
        return copy;
    }

    @Override
    public String toString() {
        return (world == null ? "no world" : world.getName()) + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
    }
}
