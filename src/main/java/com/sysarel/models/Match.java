/*
 * Holds the state of one match between two teams on an arena: the scores, a State value (PENDING,
 * COUNTDOWN, ACTIVE or ENDED), the timer task id, the ball entity, the boss bar, and each player's
 * saved location, inventory and kickoff spot. Most of the class is plain storage that other code
 * fills and reads, and the maps and lists are returned live so that callers change them in place.
 * Remaining time is computed from startTimeMillis only while ACTIVE. createOrUpdateBossBar turns
 * the remaining time and the scores into a boss-bar title and progress.
 */
package com.sysarel.models;

import com.sysarel.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Match {

    private final Arena arena;
    private final Team team1;
    private final Team team2;

    private int score1;
    private int score2;
    private State state;
    private int durationMinutes;
    /**
     * Only read while the state is ACTIVE; getRemainingSeconds ignores it in every other state.
     */
    private long startTimeMillis;

    private BossBar bossBar;
    /**
     * Set to -1 in the constructor, meaning no timer task has been recorded yet.
     */
    private int timerTaskId;

    private ArmorStand ball;

    // Player state save/restore
    private final Map<UUID, Location> originalLocations;
    /**
     * Keyed by player UUID, these maps and originalLocations are filled and read by other code
     * through the getters below.
     */
    private final Map<UUID, ItemStack[]> originalContents;
    private final Map<UUID, ItemStack[]> originalArmor;

    // Ordered player lists
    private final List<UUID> team1Players;
    private final List<UUID> team2Players;

    // Cancel tracking
    private UUID cancelRequester;
    /**
     * Stored together with cancelRequester; this class only keeps the values and never acts on
     * them.
     */
    private long cancelRequestTime;

    public Match(Arena arena, Team team1, Team team2, int durationMinutes) {
        this.arena = arena;
        this.team1 = team1;
        this.team2 = team2;
        this.durationMinutes = durationMinutes;
        this.state = State.PENDING;
        this.score1 = 0;
        this.score2 = 0;
        this.timerTaskId = -1;
        this.originalLocations = new HashMap<>();
        this.originalContents = new HashMap<>();
        this.originalArmor = new HashMap<>();
        this.team1Players = new ArrayList<>();
        this.team2Players = new ArrayList<>();
    }

    // ── Getters / Setters ────────────────────────────────────────────────────────

    public Arena getArena() { return arena; }
    public Team getTeam1() { return team1; }
    public Team getTeam2() { return team2; }

    public int getScore1() { return score1; }
    public void setScore1(int s) { score1 = s; }
    public int getScore2() { return score2; }
    public void setScore2(int s) { score2 = s; }

    public State getState() { return state; }
    public void setState(State state) { this.state = state; }

    public int getDurationMinutes() { return durationMinutes; }
    public void setDurationMinutes(int m) { durationMinutes = m; }

    public long getStartTimeMillis() { return startTimeMillis; }
    public void setStartTimeMillis(long t) { startTimeMillis = t; }

    public BossBar getBossBar() { return bossBar; }
    public void setBossBar(BossBar b) { bossBar = b; }

    public int getTimerTaskId() { return timerTaskId; }
    public void setTimerTaskId(int id) { timerTaskId = id; }

    public ArmorStand getBall() { return ball; }
    public void setBall(ArmorStand b) { ball = b; }

    public Map<UUID, Location> getOriginalLocations() { return originalLocations; }
    public Map<UUID, ItemStack[]> getOriginalContents() { return originalContents; }
    public Map<UUID, ItemStack[]> getOriginalArmor() { return originalArmor; }

    // Kickoff positions
    private final Map<UUID, Location> kickoffPositions = new HashMap<>();
    /**
     * Per-player kickoff location, set up at declaration and filled by other code.
     */
    public Map<UUID, Location> getKickoffPositions() { return kickoffPositions; }

    public List<UUID> getTeam1Players() { return team1Players; }
    public List<UUID> getTeam2Players() { return team2Players; }

    public UUID getCancelRequester() { return cancelRequester; }
    public void setCancelRequester(UUID uuid) { this.cancelRequester = uuid; }
    public long getCancelRequestTime() { return cancelRequestTime; }
    public void setCancelRequestTime(long time) { this.cancelRequestTime = time; }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    public List<UUID> getAllPlayers() {
        // Builds a new list on each call, with team1 players first, so editing the result does not
        // change the match.
        List<UUID> all = new ArrayList<>(team1Players);
        all.addAll(team2Players);
        return all;
    }

    public int getRemainingSeconds() {
        // Reports the full duration whenever the state is not ACTIVE, including ENDED.
        if (state != State.ACTIVE) return durationMinutes * 60;
        long elapsed = (System.currentTimeMillis() - startTimeMillis) / 1000L;
        // Clamped at zero once time runs out. Example: with 5 minutes and 320 s elapsed, max(0,
        // 300 - 320) gives 0.
        return Math.max(0, (durationMinutes * 60) - (int) elapsed);
    }

    public String getFormattedTime() {
        int total = getRemainingSeconds();
        int mins = total / 60;
        int secs = total % 60;
        // Example: 125 s becomes "02:05". Minutes are not capped, so 100 minutes or more prints
        // three digits.
        return String.format("%02d:%02d", mins, secs);
    }

    public BossBar createOrUpdateBossBar() {
        // Each "#" in the team colours is rewritten to "&#" before the whole string goes to
        // MessageUtil.color. Example title: Reds [2] - [1] Blues | Time: 03:40.
        String title = MessageUtil.color(
                team1.getColor().replace("#", "&#")
                + team1.getName()
                + " &f[" + score1 + "] &8- &f[" + score2 + "] "
                + team2.getColor().replace("#", "&#")
                + team2.getName()
                + " &f| Time: " + getFormattedTime()
        );

        if (bossBar == null) {
            bossBar = Bukkit.createBossBar(title, BarColor.WHITE, BarStyle.SOLID);
            // Players are added only when the bar is first created, so anyone offline at that
            // moment is not added by later calls.
            for (UUID uuid : getAllPlayers()) {
                Player p = Bukkit.getPlayer(uuid);
                if (p != null) bossBar.addPlayer(p);
            }
        } else {
            bossBar.setTitle(title);
        }

        // Fraction of time left. Example: 90 s left of 300 gives 0.3. The clamp keeps the value
        // within the 0 to 1 range that a boss bar's progress uses.
        double progress = (double) getRemainingSeconds() / (durationMinutes * 60);
        bossBar.setProgress(Math.max(0.0, Math.min(1.0, progress)));
        return bossBar;
    }

    public enum State {
        PENDING,
        COUNTDOWN,
        ACTIVE,
        ENDED
    }
}
