/*
 * Describes a playing field as two sets of numbered team spawn points, two goal boxes and an outer
 * bounds box, stored in and restored from a YAML configuration section. isComplete reports whether
 * every part has been set. getBallSpawn derives the ball's start point from the centre of the
 * bounds. The world comes from the first spawn that has one, falling back to the bounds. save and
 * load mirror each other key for key, with each spawn written as world name, coordinates, yaw and
 * pitch under its position number.
 */
package com.sysarel.models;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class Arena {

    private final String name;
    private String worldName;

    // Spawn positions per team, keyed by position number
    private final Map<Integer, Location> team1Spawns;
    /**
     * Keyed by position number, like team1Spawns; setting the same number again replaces the
     * earlier location.
     */
    private final Map<Integer, Location> team2Spawns;

    private BoundingBox3D goal1;
    private BoundingBox3D goal2;
    /**
     * Besides limiting the field, the bounds supply the ball spawn and the fallback world.
     */
    private BoundingBox3D bounds;

    public Arena(String name) {
        this.name = name;
        this.team1Spawns = new HashMap<>();
        this.team2Spawns = new HashMap<>();
    }

    // ── Completeness check ──────────────────────────────────────────────────────

    public boolean isComplete() {
        // Needs at least one spawn per team, but the two teams may have different numbers of
        // spawns.
        return !team1Spawns.isEmpty() && !team2Spawns.isEmpty()
            && goal1 != null && goal2 != null && bounds != null;
    }

    // Returns center of the arena bounds as the ball spawn
    public Location getBallSpawn() {
        return bounds != null ? bounds.getCenter() : null;
    }

    public World getWorld() {
        // worldName takes priority over the bounds' world; either lookup yields null when that
        // world is not loaded.
        if (worldName != null) return Bukkit.getWorld(worldName);
        if (bounds != null) return Bukkit.getWorld(bounds.getWorldName());
        return null;
    }

    // ── Getters / Setters ───────────────────────────────────────────────────────

    public String getName() { return name; }

    /**
     * Both getters return the live maps, so a caller's changes affect this arena and its next
     * save.
     */
    public Map<Integer, Location> getTeam1Spawns() { return team1Spawns; }
    public Map<Integer, Location> getTeam2Spawns() { return team2Spawns; }

    public void setTeam1Spawn(int pos, Location loc) {
        team1Spawns.put(pos, loc);
        // Only the first spawn with a world sets worldName; later spawns in other worlds leave it
        // unchanged.
        if (worldName == null && loc.getWorld() != null) worldName = loc.getWorld().getName();
    }

    public void setTeam2Spawn(int pos, Location loc) {
        team2Spawns.put(pos, loc);
        if (worldName == null && loc.getWorld() != null) worldName = loc.getWorld().getName();
    }

    public BoundingBox3D getGoal1() { return goal1; }
    public void setGoal1(BoundingBox3D b) { this.goal1 = b; }

    public BoundingBox3D getGoal2() { return goal2; }
    public void setGoal2(BoundingBox3D b) { this.goal2 = b; }

    public BoundingBox3D getBounds() { return bounds; }
    public void setBounds(BoundingBox3D b) { this.bounds = b; }

    // ── Serialization ───────────────────────────────────────────────────────────

    public void save(ConfigurationSection section) {
        section.set("name", name);
        // The world entry is omitted when no spawn has set it, and load then reads it back as
        // null.
        if (worldName != null) section.set("world", worldName);

        ConfigurationSection t1 = section.createSection("team1Spawns");
        for (Map.Entry<Integer, Location> e : team1Spawns.entrySet()) {
            // Position numbers become section keys such as "1" and "2", which load turns back into
            // integers with Integer.parseInt.
            saveLocation(t1.createSection(String.valueOf(e.getKey())), e.getValue());
        }

        ConfigurationSection t2 = section.createSection("team2Spawns");
        for (Map.Entry<Integer, Location> e : team2Spawns.entrySet()) {
            saveLocation(t2.createSection(String.valueOf(e.getKey())), e.getValue());
        }

        if (goal1 != null) goal1.save(section.createSection("goal1"));
        if (goal2 != null) goal2.save(section.createSection("goal2"));
        if (bounds != null) bounds.save(section.createSection("bounds"));
    }

    public static Arena load(ConfigurationSection section) {
        if (section == null) return null;
        // Falls back to the section's own key when no name entry exists.
        Arena arena = new Arena(section.getString("name", section.getName()));
        arena.worldName = section.getString("world");

        ConfigurationSection t1 = section.getConfigurationSection("team1Spawns");
        if (t1 != null) {
            for (String k : t1.getKeys(false)) {
                Location loc = loadLocation(t1.getConfigurationSection(k));
                // A spawn whose world is not loaded comes back null and is skipped, so a loaded
                // arena can fail isComplete. A non-numeric key throws NumberFormatException.
                if (loc != null) arena.team1Spawns.put(Integer.parseInt(k), loc);
            }
        }

        ConfigurationSection t2 = section.getConfigurationSection("team2Spawns");
        if (t2 != null) {
            for (String k : t2.getKeys(false)) {
                Location loc = loadLocation(t2.getConfigurationSection(k));
                if (loc != null) arena.team2Spawns.put(Integer.parseInt(k), loc);
            }
        }

        ConfigurationSection g1 = section.getConfigurationSection("goal1");
        if (g1 != null) arena.goal1 = BoundingBox3D.load(g1);

        ConfigurationSection g2 = section.getConfigurationSection("goal2");
        if (g2 != null) arena.goal2 = BoundingBox3D.load(g2);

        ConfigurationSection b = section.getConfigurationSection("bounds");
        if (b != null) arena.bounds = BoundingBox3D.load(b);

        return arena;
    }

    private static void saveLocation(ConfigurationSection s, Location loc) {
        s.set("world", loc.getWorld().getName());
        s.set("x", loc.getX());
        s.set("y", loc.getY());
        s.set("z", loc.getZ());
        // Yaw and pitch are floats widened to double for storage, then narrowed back to float in
        // loadLocation.
        s.set("yaw", (double) loc.getYaw());
        s.set("pitch", (double) loc.getPitch());
    }

    private static Location loadLocation(ConfigurationSection s) {
        if (s == null) return null;
        // A missing world entry defaults to the name "world", and missing coordinates read as 0.
        World w = Bukkit.getWorld(s.getString("world", "world"));
        if (w == null) return null;
        return new Location(w, s.getDouble("x"), s.getDouble("y"), s.getDouble("z"),
                (float) s.getDouble("yaw"), (float) s.getDouble("pitch"));
    }
}
