// Stand-in for the Spigot server: worlds, players, plug-ins, scheduler and console, all in memory.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final Map<String, World> worlds = new LinkedHashMap<>();
    public final List<Player> players = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final CommandSender console = new CommandSender(null);
    public final File folder;

    public Server(File folder) {
        this.folder = folder;
        console.op = true;
        Bukkit.server = this;
    }

    public CommandSender getConsoleSender() { return console; }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (Plugin plugin : pluginManager.plugins.values()) {
            Command command = plugin instanceof JavaPlugin java ? java.getCommand(words[0]) : null;
            if (command != null) {
                // The executor's result is ignored, so false shows no usage text, which Bukkit's
                // plug-in command would send.
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        return false;
    }
}
