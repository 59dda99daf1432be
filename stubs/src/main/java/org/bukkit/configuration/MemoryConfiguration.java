// Stand-in for the Bukkit API (org.bukkit) in stubs/: only the members that SysaRel calls, doing the real work.
package org.bukkit.configuration;

/** The root section; {@link #get(String)} falls back to {@link #getDefaults()} for missing paths. */
public class MemoryConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public void setDefaults(Configuration defaults) {
        if (defaults == null) {
            throw new IllegalArgumentException("Defaults may not be null");
        }
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }
}
