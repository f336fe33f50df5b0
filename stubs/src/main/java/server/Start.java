// The start, standing in for the server's host: a world, a region and players, the plug-ins enabled, 20 ticks a second and a console.
package server;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class Start {
    public static Plugin start(File folder, List<String> without) throws ReflectiveOperationException {
        Server server = new Server(folder);
        World world = new World("world");
        server.worlds.put(world.getName(), world);
        RegionManager regions = new RegionManager();
        regions.addRegion(new ProtectedRegion("spawn", -16, 0, -16, 16, 255, 16));
        WorldGuard.getInstance().managers.put(BukkitAdapter.adapt(world), regions);
        server.players.add(new Player("Alex", new Location(world, 0.5, 64, 0.5)));
        server.players.add(new Player("Sam", new Location(world, 8.5, 64, -3.5)));
        server.players.add(new Player("Kim", new Location(world, 100.5, 64, 100.5)));
        for (String name : List.of("WorldEdit", "WorldGuard", "BetterRTP", "PlaceholderAPI")) {
            // Each dependency is a bare plug-in with only a name, and the stub classes work
            // whether or not it is enabled, so leaving one out only hides it from getPlugin.
            if (!without.contains(name)) server.pluginManager.enablePlugin(() -> name);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(Start.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Plugin plugin = (Plugin) Class.forName(description.getMain()).getConstructor().newInstance();
        server.pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        List<String> without = Arrays.stream(args).map(a -> a.replace("--without=", "")).toList();
        Plugin plugin = start(new File("."), without);
        Server server = Bukkit.getServer();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(in.nextLine());
            lines.add("stop");
        }).start();
        while (server.pluginManager.getPlugin(plugin.getName()) == plugin) {
            String line = lines.poll();
            if (line == null) {
                server.scheduler.tick();
                // Each tick is followed by a flat 50 ms sleep, so ticks run somewhat slower than
                // the 20 a second a server keeps, by the time each tick takes.
                Thread.sleep(50);
            } else if (line.equals("stop")) {
                server.pluginManager.disablePlugin(plugin);
                System.exit(0);
            } else if (line.startsWith("papi parse ")) {
                String[] words = line.split(" ", 4);
                Player player = server.players.stream().filter(p -> p.getName().equals(words[2])).findFirst().orElse(null);
                server.console.sendMessage(PlaceholderAPI.setPlaceholders(player, words[words.length - 1]));
            } else if (!server.dispatchCommand(server.console, line)) {
                System.out.println("Unknown command.");
            }
        }
        System.out.println(plugin.getName() + " disabled itself; the server stops.");
        System.exit(0);
    }
}
