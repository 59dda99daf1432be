// Stand-in for the Bukkit API (org.bukkit) in stubs/: only the members that SysaRel calls, doing the real work.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);

    Configuration getDefaults();
}
