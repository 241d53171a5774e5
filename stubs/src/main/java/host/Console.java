// A stand-in for a Minecraft server console: loads the plugin into the Bukkit API stand-in and plays the players' part.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    private final Server server;
    private final JavaPlugin plugin;

    private Console(Server server, JavaPlugin plugin) {
        this.server = server;
        this.plugin = plugin;
    }

    public static void main(String[] args) throws Exception {
        run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Enables the plugin, runs the lines until "stop" or the end of input, then disables it. */
    public static void run(File pluginsFolder, BufferedReader in) throws Exception {
        Server server = new Server(pluginsFolder);
        Bukkit.setServer(server);
        JavaPlugin plugin = JavaPlugin.load();
        plugin.onEnable();
        Console console = new Console(server, plugin);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            if (line.trim().isEmpty()) continue;
            try {
                console.handle(line.trim().split(" +"));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private void handle(String[] w) {
        switch (w[0]) {
            case "join":
                Player joined = new Player(w[1], new Location(server.world, 0.5, 64, 0.5));
                server.players.put(w[1], joined);
                PlayerJoinEvent join = new PlayerJoinEvent(joined, "\u00a7e" + w[1] + " joined the game");
                call(join);
                broadcast(join.getJoinMessage());
                return;
            case "op":
                player(w[1]).setOp(true);
                return;
            case "perm":
                player(w[1]).addPermission(w[2]);
                return;
            case "gamemode":
                player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                return;
            case "ping":
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
                call(ping);
                System.out.println("MOTD: " + ping.getMotd());
                return;
            case "tick":
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.getScheduler().tick();
                return;
        }
        Player p = server.players.get(w[0]);
        if (p == null || w.length < 2) {
            command(server.getConsoleSender(), w, 0);
            return;
        }
        String name = p.getName();
        switch (w[1]) {
            case "quit":
                PlayerQuitEvent quit = new PlayerQuitEvent(p, "\u00a7e" + name + " left the game");
                call(quit);
                server.players.remove(name);
                broadcast(quit.getQuitMessage());
                return;
            case "click":
                ItemStack item = p.getItemInHand();
                boolean onBlock = w.length > 2;
                if (item.getType() == Material.AIR && !onBlock) return;
                call(new PlayerInteractEvent(p, onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
                        item.getType() == Material.AIR ? null : item));
                return;
            case "hold":
                int slot = Integer.parseInt(w[2]);
                call(new PlayerItemHeldEvent(p, slot));
                // Unlike a real server, which keeps the old slot when PlayerItemHeldEvent is
                // cancelled, the slot changes here whatever the listeners decided.
                p.getInventory().setHeldItemSlot(slot);
                return;
            case "move":
                Location to = new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                to.setYaw(w.length > 6 ? Float.parseFloat(w[5]) : p.getLocation().getYaw());
                to.setPitch(w.length > 6 ? Float.parseFloat(w[6]) : p.getLocation().getPitch());
                call(new PlayerMoveEvent(p));
                // A real server puts the player back when the move event is cancelled; here the
                // new location is set regardless.
                p.setLocation(to);
                return;
            case "fly":
                if (!p.getAllowFlight()) return;
                PlayerToggleFlightEvent fly = new PlayerToggleFlightEvent(p);
                call(fly);
                if (!fly.isCancelled()) p.setFlying(true);
                return;
            case "fall":
                damage(new EntityDamageEvent(p, DamageCause.FALL), "fall damage to " + name);
                return;
            case "hit":
                damage(new EntityDamageByEntityEvent(p, player(w[2]), DamageCause.ENTITY_ATTACK), name + " hits " + w[2]);
                return;
            case "die":
                p.setKiller(w.length > 2 ? player(w[2]) : null);
                List<ItemStack> drops = new ArrayList<ItemStack>();
                for (ItemStack[] items : new ItemStack[][] {p.getInventory().getContents(), p.getInventory().getArmorContents()}) {
                    for (ItemStack i : items) if (i != null && i.getType() != Material.AIR) drops.add(i);
                }
                PlayerDeathEvent death = new PlayerDeathEvent(p, drops, name + " died");
                call(death);
                broadcast(death.getDeathMessage());
                // The list is printed as the listeners left it, where a real server would drop
                // those items in the world; the inventory is then cleared in every case.
                System.out.println(name + " drops " + drops);
                p.getInventory().clear();
                return;
            case "respawn":
                call(new PlayerRespawnEvent(p));
                return;
            case "inv":
                PlayerInventory inv = p.getInventory();
                for (int i = 0; i < inv.getContents().length; i++) {
                    if (inv.getContents()[i] != null) System.out.println(name + " slot " + i + ": " + inv.getContents()[i]);
                }
                System.out.println(name + " holds slot " + inv.getHeldItemSlot() + ", wears " + Arrays.toString(inv.getArmorContents()));
                return;
        }
        if (w[1].startsWith("/")) command(p, w, 1);
        else command(server.getConsoleSender(), w, 0);
    }

    private Player player(String name) { return server.players.get(name); }

    private void call(Object event) { server.getPluginManager().callEvent(event); }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) server.broadcastMessage(message);
    }

    private void damage(EntityDamageEvent event, String what) {
        call(event);
        System.out.println(what + (event.isCancelled() ? ": cancelled" : ": done"));
    }

    private void command(CommandSender sender, String[] w, int at) {
        String label = w[at].startsWith("/") ? w[at].substring(1) : w[at];
        PluginCommand command = plugin.getCommand(label.toLowerCase());
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
    }
}
