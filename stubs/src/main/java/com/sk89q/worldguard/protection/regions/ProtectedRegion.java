// Stand-in for WorldGuard's ProtectedRegion: a cuboid between two corners, both included.
package com.sk89q.worldguard.protection.regions;

public record ProtectedRegion(String id, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public String getId() { return id; }
    public boolean contains(int x, int y, int z) { return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ; }
}
