package com.sysarel.managers;

import com.sysarel.SysaRel;
import com.sysarel.models.Arena;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds all arenas in memory keyed by lower-cased name and mirrors them to arenas.yml; every
 * mutating call rewrites the whole file.
 */
public class ArenaManager {

    private final SysaRel plugin;
    private final File file;

    /**
     * Insertion-ordered so getAllArenas, the arena GUI and the saved file list arenas in creation
     * order.
     */
    private final Map<String, Arena> arenas = new LinkedHashMap<>();
    /**
     * Lower-cased names of arenas that hold a match; held only in memory, so a restart frees them
     * all.
     */
    private final Set<String> occupied = new HashSet<>();

    public ArenaManager(SysaRel plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "arenas.yml");
        // Loaded in the constructor, so arenas exist before any command or listener asks for them.
        loadAll();
    }

    /**
     * Lookups ignore case; name must not be null.
     */
    public Arena getArena(String name) {
        return arenas.get(name.toLowerCase());
    }

    public Arena createArena(String name) {
        // The Arena keeps the name as typed for display; only the map key is lower-cased.
        Arena arena = new Arena(name);
        // Keys are lower-cased, so a second create under any casing replaces the first; callers
        // check getArena beforehand.
        arenas.put(name.toLowerCase(), arena);
        saveAll();
        return arena;
    }

    public void deleteArena(String name) {
        // An unknown name removes nothing, but the file is still rewritten.
        arenas.remove(name.toLowerCase());
        saveAll();
    }

    public Collection<Arena> getAllArenas() {
        // A live view rather than a copy: it shows later changes, and creating or deleting an
        // arena while iterating it throws ConcurrentModificationException.
        return Collections.unmodifiableCollection(arenas.values());
    }

    // ── Occupancy ─────────────────────────────────────────────────────────────

    public void setOccupied(String name, boolean value) {
        // Repeating a set or a clear changes nothing.
        if (value) occupied.add(name.toLowerCase());
        else occupied.remove(name.toLowerCase());
    }

    public boolean isOccupied(String name) {
        return occupied.contains(name.toLowerCase());
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    private void loadAll() {
        // On first run there is no file; it is created by the first saveAll.
        if (!file.exists()) return;

        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection root = data.getConfigurationSection("arenas");
        if (root == null) return;

        for (String key : root.getKeys(false)) {
            // Sections Arena.load rejects are skipped; the key is rebuilt from the stored name,
            // not from the section key.
            Arena arena = Arena.load(root.getConfigurationSection(key));
            if (arena != null) arenas.put(arena.getName().toLowerCase(), arena);
        }
        plugin.getLogger().info("Loaded " + arenas.size() + " arena(s).");
    }

    public void saveAll() {
        // Builds a fresh document each time, so deleted arenas vanish from the file.
        FileConfiguration data = new YamlConfiguration();
        ConfigurationSection root = data.createSection("arenas");
        for (Map.Entry<String, Arena> e : arenas.entrySet()) {
            // Each arena is written under its lower-cased key, e.g. "Pitch" under arenas.pitch.
            e.getValue().save(root.createSection(e.getKey()));
        }
        try {
            data.save(file);
        } catch (IOException ex) {
            // A failed write is logged only; memory keeps the change and the file stays as it was.
            plugin.getLogger().severe("Failed to save arenas.yml: " + ex.getMessage());
        }
    }
}
