// Stand-in for Bukkit's JavaPlugin: plugin.yml and config.yml from the class path, data in plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Logger logger = Logger.getLogger(description.getName());
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() { description.getCommands().keySet().forEach(name -> commands.put(String.valueOf(name), new Command())); }

    public String getName() { return description.getName(); }
    public PluginDescriptionFile getDescription() { return description; }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return logger; }
    public Command getCommand(String name) { return commands.get(name); }
    public File getDataFolder() { return new File(getServer().folder, "plugins/" + getName()); }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try {
            // A missing or unreadable file throws here, and keys absent from it get no defaults
            // from the jar's config.yml; Bukkit instead loads an empty configuration and falls
            // back to those defaults.
            config = new FileConfiguration(new Yaml().load(Files.readString(new File(getDataFolder(), "config.yml").toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
}
