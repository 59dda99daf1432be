package com.sysarel.listeners;

import com.sysarel.SysaRel;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sends a player who quit during a match back to where they stood before it, using the location
 * that PlayerQuitListener saved under rejoin-return.<uuid>.
 */
public class PlayerJoinListener implements Listener {

    private final SysaRel plugin;

    public PlayerJoinListener(SysaRel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();
        String path = "rejoin-return." + player.getUniqueId();
        // Players with no saved entry are left where the server put them.
        if (!config.contains(path)) return;

        // The entry is kept while its world is not loaded, so a later join can still use it.
        World world = Bukkit.getWorld(config.getString(path + ".world", ""));
        if (world == null) return;

        // Coordinates missing from the entry read as 0; yaw and pitch are stored as doubles and
        // narrowed back to float.
        player.teleport(new Location(world,
                config.getDouble(path + ".x"), config.getDouble(path + ".y"), config.getDouble(path + ".z"),
                (float) config.getDouble(path + ".yaw"), (float) config.getDouble(path + ".pitch")));
        // Removed once used, so the player is returned only on the first join after the match.
        config.set(path, null);
        // Saved at once, so the removal is not lost if the server stops before the next save.
        plugin.saveConfig();
    }
}
