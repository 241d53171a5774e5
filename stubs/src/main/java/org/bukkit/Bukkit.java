// A stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    /**
     * Bukkit refuses a second server, while this stub replaces it on every call.
     */
    public static void setServer(Server s) { server = s; }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
