/*
 * Gives typed read access to the plugin's config, with each getter pairing a config path with a
 * default used when the key is missing. Values come from the plugin's current configuration on
 * every call. After reload(), every getter therefore reflects the new file without rebuilding this
 * object, and BallPhysics picks this up because it rereads its constants each tick.
 */
package com.sysarel.util;

import com.sysarel.SysaRel;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public final class ConfigUtil {

    private final SysaRel plugin;

    public ConfigUtil(SysaRel plugin) {
        this.plugin = plugin;
    }

    /**
     * Not cached, so a reload through plugin.reloadConfig is seen by the next getter call.
     */
    private FileConfiguration cfg() {
        return plugin.getConfig();
    }

    public void reload() {
        plugin.reloadConfig();
    }

    // ---- Points ----
    public String getPointsName() { return cfg().getString("points.name", "Elo"); }
    public int getStartingPoints() { return cfg().getInt("points.starting_points", 3000); }
    public int getWinReward() { return cfg().getInt("points.win_reward", 15); }
    public int getLossPenalty() { return cfg().getInt("points.loss_penalty", 15); }

    // ---- Match ----
    public int getDefaultDuration() { return cfg().getInt("match.default_duration_minutes", 10); }
    public boolean shouldClearInventory() { return cfg().getBoolean("match.clear_and_restore_inventory_on_match", true); }
    public int getCancelTimeout() { return cfg().getInt("match.cancel_timeout_seconds", 30); }
    /**
     * A missing list key yields an empty list from Bukkit's getStringList, not null.
     */
    public List<String> getBlockedCommands() { return cfg().getStringList("match.blocked_commands"); }

    // ---- Rewards ----
    public List<String> getWinCommands() { return cfg().getStringList("rewards.winning_team_commands"); }

    // ---- Discord ----
    public boolean isDiscordEnabled() { return cfg().getBoolean("discord.enabled", false); }
    public String getWebhookUrl() { return cfg().getString("discord.webhook_url", ""); }
    /**
     * The color stays a hex string such as #00FF00; no conversion happens here.
     */
    public String getEmbedColor() { return cfg().getString("discord.embed_color", "#00FF00"); }

    // ---- Ball Physics ----
    public double getWalkPower() { return cfg().getDouble("ball_physics.walk_power", 0.5); }
    public double getSprintPower() { return cfg().getDouble("ball_physics.sprint_power", 1.2); }
    public double getSneakVerticalPower() { return cfg().getDouble("ball_physics.sneak_vertical_power", 1.0); }
    public double getMaxThrowCharge() { return cfg().getDouble("ball_physics.max_throw_charge", 2.0); }
    /**
     * Radius in blocks; BallPhysics compares its square against the squared distance to each
     * player.
     */
    public double getDribbleRadius() { return cfg().getDouble("ball_physics.dribble_radius", 1.5); }
    public double getGravity() { return cfg().getDouble("ball_physics.gravity", 0.04); }
    /**
     * Drag and ground friction are per-tick multipliers in BallPhysics: 0.98 keeps 98% of the
     * velocity each tick, and 0.9 keeps 90% of horizontal speed on each tick of ground contact.
     */
    public double getDrag() { return cfg().getDouble("ball_physics.drag", 0.98); }
    /**
     * Bounce scales reflected speed, so 0.6 sends a ball back at 60% of its impact speed.
     */
    public double getBounce() { return cfg().getDouble("ball_physics.bounce", 0.6); }
    public double getGroundFriction() { return cfg().getDouble("ball_physics.ground_friction", 0.9); }

}
