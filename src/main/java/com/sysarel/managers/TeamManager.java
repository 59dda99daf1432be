/*
 * Keeps every team in memory under its lower-cased name, alongside a reverse index from each
 * member's UUID to that same key, and mirrors the teams to teams.yml. The constructor loads the
 * file. createTeam, deleteTeam, addPlayerToTeam and removePlayerFromTeam each update both maps
 * together and then rewrite the whole file through saveAll. Team invites exist only in memory,
 * nested by invitee and then inviter, and are never written to disk. Name lookups ignore case
 * because every key passes through toLowerCase first.
 */
package com.sysarel.managers;

import com.sysarel.SysaRel;
import com.sysarel.models.Team;
import com.sysarel.util.MessageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TeamManager {

    private final SysaRel plugin;
    private final File file;
    private FileConfiguration data;

    /**
     * A LinkedHashMap keeps insertion order, so getAllTeams and saveAll list teams in the order
     * they were created or loaded.
     */
    private final Map<String, Team> teams = new LinkedHashMap<>();
    /**
     * Each player maps to a single team key, so adding a player who is already in another team
     * overwrites the old entry here.
     */
    private final Map<UUID, String> playerTeams = new HashMap<>();
    /**
     * Maps invitee to a map of inviter to lower-cased team name, so one invitee can hold invites
     * from several inviters, but a second invite from the same inviter replaces the first.
     */
    private final Map<UUID, Map<UUID, String>> pendingInvites = new ConcurrentHashMap<>();

    public TeamManager(SysaRel plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "teams.yml");
        loadAll();
    }

    public Team createTeam(String name, UUID owner) {
        int starting = plugin.getConfigUtil().getStartingPoints();
        Team team = new Team(name, owner, starting);
        // Because the name is lower-cased, "Reds" and "reds" share one key, and the later
        // createTeam replaces the earlier team.
        teams.put(name.toLowerCase(), team);
        playerTeams.put(owner, name.toLowerCase());
        saveAll();
        return team;
    }

    public void deleteTeam(String name) {
        Team team = teams.remove(name.toLowerCase());
        if (team != null) {
            // Members are dropped from the reverse index so that getTeamByPlayer returns null for
            // them afterwards; invites naming this team remain until clearInvitesForTeam is
            // called.
            for (UUID m : team.getMembers()) playerTeams.remove(m);
        }
        // Runs even when no team matched, which rewrites the file with the same content.
        saveAll();
    }

    public Team getTeam(String name) {
        return teams.get(name.toLowerCase());
    }

    public Team getTeamByPlayer(UUID uuid) {
        String key = playerTeams.get(uuid);
        return key != null ? teams.get(key) : null;
    }

    public boolean teamExists(String name) {
        return teams.containsKey(name.toLowerCase());
    }

    public Collection<Team> getAllTeams() {
        // Read-only view backed by the live map, so it reflects teams added or removed later.
        return Collections.unmodifiableCollection(teams.values());
    }

    public void addPlayerToTeam(UUID player, Team team) {
        team.addMember(player);
        playerTeams.put(player, team.getName().toLowerCase());
        saveAll();
    }

    public void removePlayerFromTeam(UUID player, Team team) {
        team.removeMember(player);
        playerTeams.remove(player);
        saveAll();
    }

    public void broadcastToTeam(Team team, String message) {
        for (UUID memberId : team.getMembers()) {
            Player p = Bukkit.getPlayer(memberId);
            if (p != null) MessageUtil.send(p, message);
        }
    }

    // ── Invite system ─────────────────────────────────────────────────────────

    public void addInvite(UUID inviter, UUID invitee, String teamName) {
        // computeIfAbsent creates the inner map on the first invite for this invitee.
        pendingInvites.computeIfAbsent(invitee, k -> new ConcurrentHashMap<>())
                .put(inviter, teamName.toLowerCase());
    }

    public String getInvite(UUID invitee, UUID inviter) {
        Map<UUID, String> map = pendingInvites.get(invitee);
        return map != null ? map.get(inviter) : null;
    }

    public Map<UUID, String> getInvitesFor(UUID invitee) {
        // Returns the live inner map when one exists, otherwise an empty map.
        return pendingInvites.getOrDefault(invitee, Collections.emptyMap());
    }

    public void removeInvite(UUID invitee, UUID inviter) {
        Map<UUID, String> map = pendingInvites.get(invitee);
        if (map != null) {
            map.remove(inviter);
            // Dropping the emptied inner map keeps pendingInvites from holding invitees who have
            // no invites left.
            if (map.isEmpty()) pendingInvites.remove(invitee);
        }
    }

    public void clearInvitesForTeam(String teamName) {
        String key = teamName.toLowerCase();
        // First removes every invite to this team for all invitees, then drops invitees left with
        // none. Example: A holds invites from B to "reds" and from C to "blues"; clearing "Reds"
        // leaves only C's invite.
        pendingInvites.values().forEach(map -> map.values().removeIf(v -> v.equals(key)));
        pendingInvites.values().removeIf(Map::isEmpty);
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public void loadAll() {
        // The maps are emptied first, so a missing file or a missing teams section leaves no teams
        // rather than stale ones.
        teams.clear();
        playerTeams.clear();
        if (!file.exists()) return;

        data = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection root = data.getConfigurationSection("teams");
        if (root == null) return;

        for (String key : root.getKeys(false)) {
            Team team = Team.load(root.getConfigurationSection(key));
            if (team != null) {
                // Keyed by the team's own name, lower-cased, rather than by the YAML key, which
                // matches how createTeam keys teams.
                teams.put(team.getName().toLowerCase(), team);
                for (UUID m : team.getMembers()) playerTeams.put(m, team.getName().toLowerCase());
            }
        }
        plugin.getLogger().info("Loaded " + teams.size() + " team(s).");
    }

    public void saveAll() {
        // The file is rebuilt from scratch on every save, so sections for deleted teams disappear.
        // Each team is written under its lower-cased key.
        data = new YamlConfiguration();
        ConfigurationSection root = data.createSection("teams");
        for (Map.Entry<String, Team> e : teams.entrySet()) {
            e.getValue().save(root.createSection(e.getKey()));
        }
        try {
            data.save(file);
        } catch (IOException ex) {
            // A failed write is only logged, and the in-memory changes stay in place.
            plugin.getLogger().severe("Failed to save teams.yml: " + ex.getMessage());
        }
    }
}
