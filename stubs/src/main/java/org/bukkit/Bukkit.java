// Stand-in for Bukkit's static entry point: reaches the one in-memory server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static CommandSender getConsoleSender() { return server.console; }
    public static World getWorld(String name) { return server.worlds.get(name); }
    public static List<World> getWorlds() { return new ArrayList<>(server.worlds.values()); }
}
