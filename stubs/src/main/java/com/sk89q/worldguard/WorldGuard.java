// Stand-in for WorldGuard, its platform and its region container: a RegionManager per world.
package com.sk89q.worldguard;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

public class WorldGuard {
    private static final WorldGuard instance = new WorldGuard();
    public final Map<World, RegionManager> managers = new HashMap<>();

    public static WorldGuard getInstance() { return instance; }
    public WorldGuard getPlatform() { return this; }
    public WorldGuard getRegionContainer() { return this; }
    public RegionManager get(World world) { return managers.get(world); }
}
