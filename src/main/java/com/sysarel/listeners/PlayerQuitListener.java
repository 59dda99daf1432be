/*
 * Cleans up when a player in a match quits. Their pre-match location is written to the config
 * under "rejoin-return.<uuid>". Their saved inventory and armor may be restored, and their world
 * border, health, food and fire are reset. The whole match is then ended and announced on the next
 * tick. Players who are not in a match are ignored.
 */
package com.sysarel.listeners;

import com.sysarel.SysaRel;
import com.sysarel.models.Match;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerQuitListener implements Listener {

    private final SysaRel plugin;

    public PlayerQuitListener(SysaRel plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Match match = plugin.getMatchManager().getMatchByPlayer(player.getUniqueId());
        if (match == null) return;

        // Save rejoin return data
        UUID playerId = player.getUniqueId();
        // The location comes from the match's map of where players were before it began; if there
        // is none, nothing is written.
        Location originalLoc = match.getOriginalLocations().get(playerId);
        if (originalLoc != null) {
            FileConfiguration config = plugin.getConfig();
            // For example, the X coordinate goes under "rejoin-return.<uuid>.x", next to world, y,
            // z, yaw and pitch.
            String path = "rejoin-return." + playerId;
            config.set(path + ".world", originalLoc.getWorld().getName());
            config.set(path + ".x", originalLoc.getX());
            config.set(path + ".y", originalLoc.getY());
            config.set(path + ".z", originalLoc.getZ());
            config.set(path + ".yaw", originalLoc.getYaw());
            config.set(path + ".pitch", originalLoc.getPitch());
            // saveConfig writes the config file at once, on every quit that saved a location.
            plugin.saveConfig();
        }

        // Restore inventory if option enabled
        boolean clearInventory = plugin.getConfigUtil().shouldClearInventory();
        // Items are restored only when the clear-inventory option is on; if either saved array is
        // missing, that part of the inventory is left as it is.
        if (clearInventory) {
            ItemStack[] savedContents = match.getOriginalContents().get(playerId);
            ItemStack[] savedArmor = match.getOriginalArmor().get(playerId);
            if (savedContents != null) player.getInventory().setContents(savedContents);
            if (savedArmor != null) player.getInventory().setArmorContents(savedArmor);
        }

        // Reset the player's own world border
        player.setWorldBorder(null);

        // Reset their health, food, etc.
        player.setHealth(Math.min(20.0, player.getMaxHealth()));
        // Food goes to the full 20 and fire ticks to 0, so the player's state is reset on the way
        // out.
        player.setFoodLevel(20);
        player.setFireTicks(0);

        // End the entire match on the next tick and announce it
        Bukkit.getScheduler().runTask(plugin, () -> {
            // These two calls run through runTask, so the match ends after the quit event has
            // finished, not during it. The Player captured by the lambda still gives the name, and
            // the message uses § colour codes directly instead of MessageUtil.
            plugin.getMatchManager().endMatch(match, true);
            Bukkit.broadcastMessage("§cMatch cancelled because " + player.getName() + " left the game.");
        });
    }
}
