// A stand-in for the Bukkit API.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final File pluginsFolder;
    public final World world = new World("world");
    public final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    public PluginManager getPluginManager() { return pluginManager; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /** Sends a message to the console and every player online. */
    public void broadcastMessage(String message) {
        // Bukkit's broadcastMessage returns the number of recipients and sends only to holders of
        // the broadcast permission; this stub returns nothing and sends to every player.
        console.sendMessage(message);
        for (Player p : players.values()) p.sendMessage(message);
    }
}
