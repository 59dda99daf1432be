/*
 * Exposes a player's team name, points, wins and losses to PlaceholderAPI under the sysarel
 * identifier. The team is looked up through the team manager on every request, and players without
 * a team get fixed defaults.
 */
package com.sysarel.placeholders;

import com.sysarel.SysaRel;
import com.sysarel.models.Team;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class SysaRelExpansion extends PlaceholderExpansion {

    private final SysaRel plugin;

    public SysaRelExpansion(SysaRel plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "sysarel";
    }

    @Override
    public String getAuthor() {
        return "SysaRel";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (player == null) return "";

        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());

        // Teamless players get None or 0 for the four known keys and an empty string for any other
        // key.
        if (team == null) {
            if (params.equalsIgnoreCase("team")) return "None";
            if (params.equalsIgnoreCase("points")) return "0";
            if (params.equalsIgnoreCase("wins")) return "0";
            if (params.equalsIgnoreCase("losses")) return "0";
            return "";
        }

        // Keys match case-insensitively here and in the teamless branch above.
        switch (params.toLowerCase()) {
            case "team":     return team.getName();
            case "points":   return String.valueOf(team.getPoints());
            case "wins":     return String.valueOf(team.getWins());
            case "losses":   return String.valueOf(team.getLosses());
            // Unlike the teamless case, an unknown key with a team returns null, which
            // PlaceholderAPI treats as an unrecognized placeholder.
            default:         return null;
        }
    }
}
