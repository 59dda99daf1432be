// Stand-in for the Bukkit API (org.bukkit) in stubs/: only the members that SysaRel calls, doing the real work.
package org.bukkit.configuration;

import java.util.*;

/**
 * A section held in a LinkedHashMap; paths are dotted ("a.b.c"). {@code get(path)} and the typed getters
 * without a default fall back to the value at the same full path in the root's defaults.
 */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String path;

    /** Creates a root section (used by {@link MemoryConfiguration}). */
    protected MemorySection() {
        this.root = this;
        this.path = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        MemorySection p = (MemorySection) parent;
        this.root = p.root;
        this.path = p.fullPath(path);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection sub) {
                sub.getKeys(true).forEach(k -> keys.add(key + "." + k));
            }
        });
        return keys;
    }

    /** True if the path holds a value in this configuration itself (defaults are not consulted). */
    @Override
    public boolean contains(String path) {
        // Bukkit's contains(path) also counts a value found only in the defaults, while this stub
        // does not.
        return get(path, null) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, defaultValue(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = parentOf(path, false);
        Object value = section == null ? null : section.map.get(lastKey(path));
        return value != null ? value : def;
    }

    /** Null removes the key; a Map is stored as a section built from it (keys via toString()). */
    @Override
    public void set(String path, Object value) {
        MemorySection section = parentOf(path, value != null);
        if (section == null) {
            return;
        }
        String key = lastKey(path);
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map<?, ?> values) {
            ConfigurationSection sub = section.createSection(key);
            values.forEach((k, v) -> sub.set(String.valueOf(k), v));
        } else {
            section.map.put(key, value);
        }
    }

    @Override
    public String getName() {
        return lastKey(path);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection parent = parentOf(path, true);
        MemorySection section = new MemorySection(parent, lastKey(path));
        parent.map.put(lastKey(path), section);
        return section;
    }

    /** Null when missing or not a section; if only the defaults have a section there, creates an empty one here. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value != null) {
            return value instanceof ConfigurationSection section ? section : null;
        }
        return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String getString(String path) {
        return getString(path, asString(defaultValue(path), null));
    }

    @Override
    public String getString(String path, String def) {
        return asString(get(path, def), def);
    }

    @Override
    public int getInt(String path) {
        return getInt(path, defaultValue(path) instanceof Number n ? n.intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, defaultValue(path) instanceof Number n ? n.doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number n ? n.doubleValue() : def;
    }

    @Override
    public long getLong(String path) {
        return getLong(path, defaultValue(path) instanceof Number n ? n.longValue() : 0);
    }

    @Override
    public long getLong(String path, long def) {
        return get(path, def) instanceof Number n ? n.longValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, defaultValue(path) instanceof Boolean b && b);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    /** A new list of the String, number, boolean and char elements as strings; empty when not a list. */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(o.toString());
                }
            }
        }
        return result;
    }

    @Override
    public List<?> getList(String path) {
        List<?> def = defaultValue(path) instanceof List<?> list ? list : null;
        return get(path, def) instanceof List<?> list ? list : def;
    }

    /** The section holding the path's last key; missing sections are created if asked, else null. */
    private MemorySection parentOf(String path, boolean create) {
        MemorySection section = this;
        for (int start = 0, dot; (dot = path.indexOf('.', start)) >= 0; start = dot + 1) {
            String key = path.substring(start, dot);
            Object sub = section.map.get(key);
            if (!(sub instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                sub = section.createSection(key);
            }
            section = (MemorySection) sub;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    private String fullPath(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    private Object defaultValue(String key) {
        Configuration defaults = root instanceof Configuration config ? config.getDefaults() : null;
        return defaults == null ? null : defaults.get(fullPath(key));
    }

    private static String asString(Object value, String def) {
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }
}
