// A stand-in for the Bukkit API.
package org.bukkit;

/** The 1.8 materials that this plugin and its config.yml use, with their numeric ids. */
public enum Material {
    AIR(0), GRASS(2), DIAMOND_SWORD(276), DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312),
    DIAMOND_BOOTS(313), SLIME_BALL(341), BLAZE_ROD(369), MAGMA_CREAM(378);

    private final int id;

    Material(int id) { this.id = id; }

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
