/*
 * Resolves each configured region to a WorldGuard ProtectedRegion and reports which online players
 * stand inside it. initialize clears its caches and searches the loaded worlds, in
 * Bukkit.getWorlds order, for each region name taken from ConfigManager. The first world that has
 * a region with that name wins, and that world is remembered for the name. getPlayersInRegion then
 * scans only that world's players, using block coordinates. Regions that cannot be found are left
 * out of the map, and the region names each world does have are logged to help correct the config.
 */
package club.miverio.rtpzone.managers;

import club.miverio.rtpzone.RTPZonePlugin;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RegionsManager {
    private final RTPZonePlugin plugin;
    /**
     * Keyed by config region id. Only regions that were found are present.
     */
    private final Map<String, ProtectedRegion> regions;
    /**
     * Keyed by WorldGuard region name rather than id, so two ids pointing at the same name share
     * one entry.
     */
    private final Map<String, World> regionWorlds;

    public RegionsManager(RTPZonePlugin plugin) {
        this.plugin = plugin;
        this.regions = new HashMap<>();
        this.regionWorlds = new HashMap<>();
    }

    public void initialize() {
        // Both caches are emptied so a reload drops regions that were removed or can no longer be
        // found.
        regions.clear();
        regionWorlds.clear();

        plugin.getLogger().info("Loading regions...");
        for (ConfigManager.RegionConfig regionConfig : plugin.getConfigManager().getRegions().values()) {
            loadRegion(regionConfig);
        }

        // The count covers only regions that were actually found, so it can be lower than the
        // number configured.
        plugin.getLogger().info("Loaded " + regions.size() + " regions successfully.");
    }

    private void loadRegion(ConfigManager.RegionConfig regionConfig) {
        String regionName = regionConfig.getRegionName();
        plugin.getLogger().info("Attempting to load region: " + regionName + " (ID: " + regionConfig.getId() + ")");

        ProtectedRegion region = findRegionInWorlds(regionName);

        if (region != null) {
            regions.put(regionConfig.getId(), region);
            plugin.getLogger().info("Successfully loaded region: " + regionName + " -> " + regionConfig.getId());
        } else {
            plugin.getLogger().warning("Could not find WorldGuard region: " + regionName);
            plugin.getLogger().warning("Available regions in all worlds:");
            // The full listing is logged again for every region that is missing.
            listAllRegions();
        }
    }

    private void listAllRegions() {
        for (World world : Bukkit.getWorlds()) {
            // The region container may return null for a world that has no region manager, and
            // such worlds are skipped.
            RegionManager regionManager = WorldGuard.getInstance()
                    .getPlatform()
                    .getRegionContainer()
                    .get(BukkitAdapter.adapt(world));
            if (regionManager != null) {
                plugin.getLogger().warning("- " + world.getName() + ": " + String.join(", ", regionManager.getRegions().keySet()));
            }
        }
    }

    /**
     * Returns the first match in world order and records that world as a side effect, which
     * getPlayersInRegion depends on.
     */
    private ProtectedRegion findRegionInWorlds(String regionName) {
        for (World world : Bukkit.getWorlds()) {
            RegionManager regionManager = WorldGuard.getInstance()
                    .getPlatform()
                    .getRegionContainer()
                    .get(BukkitAdapter.adapt(world));

            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionName);
                if (region != null) {
                    regionWorlds.put(regionName, world);
                    return region;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty set rather than null for unknown or unloaded ids, so callers only need to
     * test isEmpty.
     */
    public Set<Player> getPlayersInRegion(String regionId) {
        ProtectedRegion region = regions.get(regionId);
        if (region == null) {
            return new HashSet<>();
        }

        Set<Player> playersInRegion = new HashSet<>();
        // The lookup goes from id to config entry, then to region name, then to world. A region
        // whose config entry is gone yields no players.
        ConfigManager.RegionConfig regionConfig = plugin.getConfigManager().getRegion(regionId);
        if (regionConfig == null) return playersInRegion;

        String regionName = regionConfig.getRegionName();
        World world = regionWorlds.get(regionName);
        if (world == null) return playersInRegion;

        for (Player player : world.getPlayers()) {
            Location loc = player.getLocation();
            // Matching uses block coordinates, so a player standing at x=10.9 is tested as block
            // x=10.
            if (region.contains(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ())) {
                playersInRegion.add(player);
            }
        }

        return playersInRegion;
    }

    public boolean regionExists(String regionId) {
        return regions.containsKey(regionId);
    }

    public Set<String> getRegionIds() {
        // Returns a copy, so callers cannot alter the loaded region map.
        return new HashSet<>(regions.keySet());
    }
}
