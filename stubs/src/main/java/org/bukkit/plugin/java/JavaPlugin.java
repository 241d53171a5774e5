// A stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements CommandExecutor {
    private static Map<String, Object> description;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final File dataFolder;
    private FileConfiguration config;

    /** Makes the plugin whose main class plugin.yml on the class path names. */
    public static JavaPlugin load() throws ReflectiveOperationException {
        // The description lives in a static field, so a plugin constructed later reads whatever
        // plugin.yml the last load call read; Bukkit keeps one description per plugin.
        description = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
        return (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    }

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        dataFolder = new File(Bukkit.getServer().pluginsFolder, (String) description.get("name"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
            String usage = e.getValue() == null ? null : (String) e.getValue().get("usage");
            commands.put(e.getKey(), new PluginCommand(e.getKey(), usage, this));
        }
    }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return dataFolder; }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the plugin's own config.yml as defaults. */
    public void reloadConfig() {
        FileConfiguration defaults = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), null);
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
            config = new FileConfiguration(in, defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        dataFolder.mkdirs();
        try {
            Files.write(new File(dataFolder, "config.yml").toPath(), getConfig().saveToString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
