// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
    default void onEnable() {}
    default void onDisable() {}
}
