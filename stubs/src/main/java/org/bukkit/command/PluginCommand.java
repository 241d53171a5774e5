// A stand-in for the Bukkit API.
package org.bukkit.command;

/** A command declared in plugin.yml; its executor is the plugin until setExecutor. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, CommandExecutor executor) {
        super(name);
        this.usage = usage == null ? "/" + name : usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; a false return shows the usage, an exception is printed. */
    public void execute(CommandSender sender, String label, String[] args) {
        try {
            if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
