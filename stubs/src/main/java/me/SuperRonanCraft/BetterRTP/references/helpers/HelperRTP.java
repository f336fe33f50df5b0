// Stand-in for BetterRTP's HelperRTP: teleports a player to a random spot of a world.
package me.SuperRonanCraft.BetterRTP.references.helpers;

import me.SuperRonanCraft.BetterRTP.player.rtp.RTP_PlayerInfo;
import me.SuperRonanCraft.BetterRTP.player.rtp.RTP_TYPE;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelperRTP {
    private static final Random random = new Random();

    public static void tp(Player player, CommandSender sender, World world, List<String> biomes, RTP_TYPE type, String location, RTP_PlayerInfo info) {
        // Moves the player at once to y 64, ignoring biomes and info, while BetterRTP searches for
        // a safe spot.
        player.teleport(new Location(world, random.nextInt(-1000, 1001) + 0.5, 64, random.nextInt(-1000, 1001) + 0.5));
    }
}
