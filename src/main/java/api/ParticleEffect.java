package api;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particles, each played as its Bukkit Effect.
 */
public enum ParticleEffect {
    HEART(Effect.HEART),
    LAVA(Effect.LAVA_POP),
    SMOKE_NORMAL(Effect.PARTICLE_SMOKE),
    CLOUD(Effect.CLOUD),
    REDSTONE(Effect.COLOURED_DUST);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * Plays amount particles at center for the players within range blocks of it.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
    }
}
