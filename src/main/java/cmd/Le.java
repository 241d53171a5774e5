/*
 * Handles the /le admin command for senders holding le.admin: with no arguments it prints plugin
 * info and a command list, and with the single argument reload it reloads and then saves the
 * configuration through the instance returned by main.Main.getInstance().
 */
package cmd;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Le implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Senders without le.admin fall through to return false, as does any other command name or
        // argument pattern, such as /le reload extra or /le foo.
        if (sender.hasPermission("le.admin")) {
            if (cmd.getName().equalsIgnoreCase("le")) {

                if (args.length == 0) {
                    sender.sendMessage(ChatColor.GOLD + "-------------------------------------------");
                    sender.sendMessage(ChatColor.AQUA + "LobbyEssentials " + ChatColor.RED + "Version" + ChatColor.GOLD + " 12.4");
                    sender.sendMessage(ChatColor.DARK_RED + "Plugin By" + ChatColor.DARK_AQUA + " Devcraft");
                    sender.sendMessage(ChatColor.GREEN + "Only For Version" + ChatColor.BOLD + " 1.8+");
                    sender.sendMessage(ChatColor.AQUA + "List of available commands:");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "- /le : " + ChatColor.AQUA + "Show Plugin Info");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "- /le reload : " + ChatColor.AQUA + "Reload the config");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "- /sethub : " + ChatColor.AQUA + "Sets the hub");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "- /hub : " + ChatColor.AQUA + "Go to the hub");
                    sender.sendMessage(ChatColor.GOLD + "-------------------------------------------");
                    return true;
                }

                // Only a single argument equal to reload, ignoring case, is handled; any other
                // single argument falls through to return false.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        reloadConfig();
                        saveConfig();
                        sender.sendMessage("§6§lLobbyEssentials>" + ChatColor.AQUA + " Config has been reloaded!");
                        return true;
                    }
                }

            }


        } return false;
    }

    /**
     * Both private wrappers delegate to the instance from main.Main.getInstance(), so the reload
     * and save in onCommand act on that same shared object.
     */
    private void reloadConfig() {
        main.Main.getInstance().reloadConfig();
    }

    private void saveConfig() {
        main.Main.getInstance().saveConfig();
    }
}
