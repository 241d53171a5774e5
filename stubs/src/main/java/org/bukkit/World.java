// A stand-in for the Bukkit API.
package org.bukkit;

public class World {
    private final String name;
    private final Spigot spigot = new Spigot();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("(" + name + ") sound " + sound + " at " + location);
    }

    public Spigot spigot() { return spigot; }

    public class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int count, int radius) {
            // The id, data, offsets and speed are ignored here and only the effect, count, radius
            // and location are printed.
            System.out.println("(" + name + ") particles " + effect + " x" + count + " within " + radius + " at " + location);
        }
    }
}
