// A stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** A player online; what the player would see or hear is printed after the name in brackets. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<String>();
    private boolean op, allowFlight, flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Player killer;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    private void show(String text) { System.out.println("[" + name + "] " + text); }

    public String getName() { return name; }

    public String getDisplayName() { return name; }

    public Player getPlayer() { return this; }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }

    public void setOp(boolean op) { this.op = op; }

    public void addPermission(String permission) { permissions.add(permission); }

    /**
     * Ops here hold every permission, while in Bukkit ops only get permissions whose default is op
     * or true, and non-ops also get those defaulting to true.
     */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public void sendMessage(String message) { show(message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title " + title + " / " + subtitle + " (fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut + ")");
    }

    public void setPlayerListHeaderFooter(String header, String footer) { show("tab header " + header + " / footer " + footer); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("hears " + sound); }

    public void playEffect(Location location, Effect effect, int data) { show("sees " + effect); }

    public void hidePlayer(Player player) { if (player != this) show("hides " + player.getName()); }

    public void showPlayer(Player player) { if (player != this) show("shows " + player.getName()); }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * An empty body: Bukkit resends the inventory to the client, which this stub skips.
     */
    public void updateInventory() {}

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }

    public GameMode getGameMode() { return gameMode; }

    /** Creative players may fly, others not. */
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        allowFlight = gameMode == GameMode.CREATIVE;
    }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean flying) { this.flying = flying; }

    public void setVelocity(Vector velocity) { show("velocity " + velocity); }

    public boolean teleport(Location location) {
        // Bukkit fires a teleport event that listeners can cancel; this stub fires none and always
        // returns true.
        setLocation(location);
        show("teleported to " + location);
        return true;
    }

    /** The projectile lands on the next tick, three blocks ahead along the look direction. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
        Location at = getLocation();
        Vector ahead = at.getDirection().multiply(3);
        final T projectile = type.cast(new Snowball(at.add(ahead.getX(), ahead.getY(), ahead.getZ())));
        show("launches " + type.getSimpleName());
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(null, new Runnable() {
            public void run() { Bukkit.getServer().getPluginManager().callEvent(new ProjectileHitEvent(projectile)); }
        }, 1);
        return projectile;
    }
}
