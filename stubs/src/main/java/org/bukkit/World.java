// Stand-in for Bukkit's World: a name and the online players standing in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public record World(String name) {
    public String getName() { return name; }
    public List<Player> getPlayers() { return Bukkit.server.players.stream().filter(p -> p.getLocation().getWorld() == this).toList(); }
}
