// A stand-in for the Bukkit API.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) { System.out.println(message); }
}
