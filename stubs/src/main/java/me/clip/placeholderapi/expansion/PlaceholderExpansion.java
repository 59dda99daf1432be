// Stand-in for PlaceholderAPI (stubs/, see README): only the members that SysaRel calls, same signatures.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;

import standin.Server;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /** False when an expansion with the same identifier is registered already. */
    public boolean register() {
        return Server.current().registerExpansion(this);
    }
}
