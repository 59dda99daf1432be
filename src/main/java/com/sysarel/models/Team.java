package com.sysarel.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A team with its owner, members and record. Membership changes should go through TeamManager,
 * which keeps its player index and teams.yml in step with the member list.
 */
public class Team {

    private final String name;
    private final UUID owner;
    /**
     * In join order with the owner first; a player is listed at most once.
     */
    private final List<UUID> members = new ArrayList<>();

    /**
     * No bounds are enforced here; points can go negative through setPoints.
     */
    private int points;
    private int wins;
    private int losses;
    /**
     * A hex colour such as "#FF5500"; callers turn "#" into "&#" before passing it to
     * MessageUtil.color.
     */
    private String color = "#FFFFFF";

    public Team(String name, UUID owner, int startingPoints) {
        this.name = name;
        this.owner = owner;
        this.points = startingPoints;
        // The owner is added first, so members always starts with them.
        members.add(owner);
    }

    // ── Members ─────────────────────────────────────────────────────────────────

    public void addMember(UUID player) {
        // A repeat add is ignored, so the list never holds the same player twice.
        if (!members.contains(player)) members.add(player);
    }

    public void removeMember(UUID player) {
        // The owner is never removed here, so the list always starts with them; a team loses its
        // owner only by being deleted.
        if (!player.equals(owner)) members.remove(player);
    }

    // ── Getters / Setters ───────────────────────────────────────────────────────

    public String getName() { return name; }
    public UUID getOwner() { return owner; }

    /**
     * A read-only view, so the list can only change through addMember and removeMember.
     */
    public List<UUID> getMembers() { return Collections.unmodifiableList(members); }

    public int getPoints() { return points; }
    /**
     * These setters change memory only; teams.yml changes only when TeamManager saves.
     */
    public void setPoints(int points) { this.points = points; }

    public int getWins() { return wins; }
    public void setWins(int wins) { this.wins = wins; }

    public int getLosses() { return losses; }
    public void setLosses(int losses) { this.losses = losses; }

    public String getColor() { return color; }

    // ── Serialization ───────────────────────────────────────────────────────────

    public void save(ConfigurationSection section) {
        section.set("name", name);
        // Stored as a UUID string so load can parse it back with UUID.fromString.
        section.set("owner", owner.toString());
        List<String> ids = new ArrayList<>();
        for (UUID m : members) ids.add(m.toString());
        section.set("members", ids);
        section.set("points", points);
        section.set("wins", wins);
        section.set("losses", losses);
        section.set("color", color);
    }

    public static Team load(ConfigurationSection section) {
        // A team needs a name and an owner; a section without either is skipped by the caller.
        if (section == null || !section.contains("name") || !section.contains("owner")) return null;
        // A malformed owner id makes UUID.fromString throw, which is not caught here; missing
        // points read as 0.
        Team team = new Team(section.getString("name"), UUID.fromString(section.getString("owner")),
                section.getInt("points"));
        // The constructor already listed the owner, and addMember skips them when the saved list
        // repeats them.
        for (String id : section.getStringList("members")) team.addMember(UUID.fromString(id));
        team.wins = section.getInt("wins");
        team.losses = section.getInt("losses");
        // Teams saved without a colour fall back to white.
        team.color = section.getString("color", "#FFFFFF");
        return team;
    }
}
