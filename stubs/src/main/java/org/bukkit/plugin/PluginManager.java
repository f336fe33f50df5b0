// Stand-in for Bukkit's PluginManager: the enabled plug-ins by name.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class PluginManager {
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        // getPlugin gives null afterwards, while Bukkit still finds a disabled plug-in.
        if (plugins.remove(plugin.getName(), plugin)) {
            plugin.onDisable();
            Bukkit.getScheduler().cancelTasks(plugin);
        }
    }
}
