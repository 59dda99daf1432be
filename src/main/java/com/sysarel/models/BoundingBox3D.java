package com.sysarel.models;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

/**
 * An axis-aligned box in one world, stored by world name so it can be saved before the world is
 * loaded.
 */
public class BoundingBox3D {

    /**
     * Only the name is kept, so the box outlives unloading its world.
     */
    private final String worldName;
    private final double minX, minY, minZ;
    private final double maxX, maxY, maxZ;

    /**
     * The corners may come in any order; each axis is sorted here, so the min getters never exceed
     * the max getters.
     */
    public BoundingBox3D(String worldName, double x1, double y1, double z1,
            double x2, double y2, double z2) {
        this.worldName = worldName;
        // E.g. corners (4, 70, 3) and (-2, 64, -6) give min (-2, 64, -6) and max (4, 70, 3).
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    // ── Getters ─────────────────────────────────────────────────────────────────

    public String getWorldName() { return worldName; }

    public double getMinX() { return minX; }
    public double getMinY() { return minY; }
    public double getMinZ() { return minZ; }

    public double getMaxX() { return maxX; }
    public double getMaxY() { return maxY; }
    public double getMaxZ() { return maxZ; }

    // ── Geometry ────────────────────────────────────────────────────────────────

    public boolean contains(Location loc) {
        // Worlds are compared by name; points on a face or edge count as inside.
        if (loc == null || loc.getWorld() == null || !loc.getWorld().getName().equals(worldName)) return false;
        // E.g. a box from x -20 to 20 contains x 20.0 but not 20.01.
        return loc.getX() >= minX && loc.getX() <= maxX
            && loc.getY() >= minY && loc.getY() <= maxY
            && loc.getZ() >= minZ && loc.getZ() <= maxZ;
    }

    /**
     * The middle of the box on all three axes, or null while its world is not loaded.
     */
    public Location getCenter() {
        World world = Bukkit.getWorld(worldName);
        if (world == null) return null;
        // E.g. x -20..20, y 64..70, z -10..10 give the centre (0, 67, 0).
        return new Location(world, (minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    // ── Serialization ───────────────────────────────────────────────────────────

    public void save(ConfigurationSection section) {
        // The sorted min and max are stored, not the corners as given.
        section.set("world", worldName);
        section.set("minX", minX);
        section.set("minY", minY);
        section.set("minZ", minZ);
        section.set("maxX", maxX);
        section.set("maxY", maxY);
        section.set("maxZ", maxZ);
    }

    /**
     * Missing numbers read as 0.0 and a missing world as null; going through the constructor sorts
     * each axis again, so a hand-edited file still gives min no greater than max.
     */
    public static BoundingBox3D load(ConfigurationSection section) {
        if (section == null) return null;
        return new BoundingBox3D(section.getString("world"),
                section.getDouble("minX"), section.getDouble("minY"), section.getDouble("minZ"),
                section.getDouble("maxX"), section.getDouble("maxY"), section.getDouble("maxZ"));
    }
}
