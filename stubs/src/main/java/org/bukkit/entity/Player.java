// Stand-in for Bukkit's Player: a name and a location on the in-memory server; titles and moves are printed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {
    private Location location;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() { return location; }
    public boolean isOnline() { return Bukkit.getServer().players.contains(this); }
    /**
     * A chat line here; Bukkit shows a screen title.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage(title + " / " + subtitle); }

    public boolean teleport(Location to) {
        location = to;
        System.out.println("[" + name + "] teleported to " + to);
        return true;
    }
}
