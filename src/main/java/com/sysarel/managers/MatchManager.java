/*
 * Turns accepted challenges into running football matches and cleans them up afterwards, keeping
 * three shared maps in step: matches by lowercase arena name, players to that arena key, and
 * pending challenges by lowercase challenged team name. startMatch gathers each team's online
 * members, saves their location (and inventory when configured), teleports them to arena spawns,
 * registers the match and runs a ten-second countdown. beginPlay then spawns and tracks the ball
 * and starts a per-tick task that refreshes the boss bar, draws boundary walls, and ends the match
 * on time-out or an expired cancel request. onGoal scores and resets positions, while endMatch is
 * the exit path that applies ranks, restores players, reports the result and unregisters
 * everything.
 */
package com.sysarel.managers;

import com.sysarel.SysaRel;
import com.sysarel.discord.DiscordWebhook;
import com.sysarel.models.Arena;
import com.sysarel.models.BoundingBox3D;
import com.sysarel.models.Match;
import com.sysarel.models.Team;
import com.sysarel.util.MessageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Manages all active matches and challenges.
 */
public class MatchManager {

    /**
     * Gives access to the arena, ball, physics, config and team managers used throughout.
     */
    private final SysaRel plugin;

    /** Active matches keyed by arena name (lowercase). */
    private final Map<String, Match> activeMatches = new ConcurrentHashMap<>();

    /** Quick lookup: player UUID → arena name they are playing in. */
    private final Map<UUID, String> playerToMatch = new ConcurrentHashMap<>();

    /** Pending challenges: challengedTeamName (lowercase) → Challenge data. */
    private final Map<String, PendingChallenge> pendingChallenges = new ConcurrentHashMap<>();

    public MatchManager(SysaRel plugin) {
        this.plugin = plugin;
    }

    // ══════════════════════════════════════════════════════════════════════
    // CHALLENGE SYSTEM
    // ══════════════════════════════════════════════════════════════════════

    public static class PendingChallenge {
        /**
         * The challenged team's lowercase name is the map key, so each team holds at most one
         * incoming challenge at a time.
         */
        public final Team challenger;
        public final Team challenged;
        public final String arenaName;
        /**
         * Not final, so it can be changed after creation; startMatch passes its current value to
         * the new Match.
         */
        public int durationMinutes;
        public final long timestamp;

        /**
         * The timestamp is taken here, at creation, in epoch milliseconds.
         */
        public PendingChallenge(Team challenger, Team challenged,
                String arenaName, int duration) {
            this.challenger = challenger;
            this.challenged = challenged;
            this.arenaName = arenaName;
            this.durationMinutes = duration;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public void createChallenge(Team challenger, Team challenged,
            String arenaName, int duration) {
        // put replaces any earlier entry for the same team, e.g. if A and then B challenge C, only
        // B's challenge remains.
        pendingChallenges.put(challenged.getName().toLowerCase(),
                new PendingChallenge(challenger, challenged, arenaName, duration));
    }

    public PendingChallenge getChallenge(String challengedTeamName) {
        // Lookups lowercase the name to match the stored key form; the name must not be null since
        // toLowerCase is called on it.
        return pendingChallenges.get(challengedTeamName.toLowerCase());
    }

    public void removeChallenge(String challengedTeamName) {
        pendingChallenges.remove(challengedTeamName.toLowerCase());
    }

    public PendingChallenge getChallengeByChallenger(String challengerTeamName) {
        // Linear scan over all pending challenges; if one team has challenged several, which one
        // is returned depends on the map's iteration order, which ConcurrentHashMap does not
        // define.
        for (PendingChallenge pc : pendingChallenges.values()) {
            if (pc.challenger.getName().equalsIgnoreCase(challengerTeamName))
                return pc;
        }
        // No challenge issued by that team.
        return null;
    }

    // ══════════════════════════════════════════════════════════════════════
    // MATCH LOOKUP
    // ══════════════════════════════════════════════════════════════════════

    public boolean isInMatch(UUID player) {
        // True from startMatch registering the player until endMatch removes them.
        return playerToMatch.containsKey(player);
    }

    public Match getMatchByPlayer(UUID player) {
        // Two-step lookup, player to arena key to match; null when either step finds nothing.
        String arena = playerToMatch.get(player);
        return arena != null ? activeMatches.get(arena) : null;
    }

    public Match getMatchByArena(String arenaName) {
        return activeMatches.get(arenaName.toLowerCase());
    }

    public Collection<Match> getAllMatches() {
        // A read-only view over the live map, so it reflects matches added or ended later.
        return Collections.unmodifiableCollection(activeMatches.values());
    }

    // ══════════════════════════════════════════════════════════════════════
    // START MATCH
    // ══════════════════════════════════════════════════════════════════════

    public void startMatch(PendingChallenge challenge) {
        Arena arena = plugin.getArenaManager().getArena(challenge.arenaName);
        // Without the arena nothing happens, and the challenge stays pending since it is only
        // removed further down.
        if (arena == null)
            return;

        Match match = new Match(arena, challenge.challenger,
                challenge.challenged, challenge.durationMinutes);
        // The countdown task checks this state on every run, so it must be set before that task
        // starts.
        match.setState(Match.State.COUNTDOWN);

        // Collect online players from both teams
        List<UUID> t1Online = new ArrayList<>();
        // Only members online at this moment take part; others are not teleported, tracked or
        // later restored.
        for (UUID u : challenge.challenger.getMembers()) {
            if (Bukkit.getPlayer(u) != null)
                t1Online.add(u);
        }
        List<UUID> t2Online = new ArrayList<>();
        for (UUID u : challenge.challenged.getMembers()) {
            if (Bukkit.getPlayer(u) != null)
                t2Online.add(u);
        }

        // These lists decide who later gets titles, goal resets, win commands and restoration in
        // endMatch.
        match.getTeam1Players().addAll(t1Online);
        match.getTeam2Players().addAll(t2Online);

        // Teleport players and clear inventories
        boolean clearInv = plugin.getConfigUtil().shouldClearInventory();
        // The clear-inventory setting is read once here; endMatch reads it again when deciding
        // whether to restore.
        teleportAndPrepare(match, t1Online, arena.getTeam1Spawns(), clearInv);
        teleportAndPrepare(match, t2Online, arena.getTeam2Spawns(), clearInv);

        // Register match
        String arenaKey = arena.getName().toLowerCase();
        // Registered under the lowercase arena name, the same key getMatchByArena and forceCancel
        // build, and the arena is marked occupied.
        activeMatches.put(arenaKey, match);
        plugin.getArenaManager().setOccupied(arena.getName(), true);

        // Each online player points at the arena key so isInMatch and getMatchByPlayer find this
        // match.
        for (UUID u : t1Online)
            playerToMatch.put(u, arenaKey);
        for (UUID u : t2Online)
            playerToMatch.put(u, arenaKey);

        // Remove the pending challenge
        removeChallenge(challenge.challenged.getName());

        // Countdown → then begin
        new BukkitRunnable() {
            // Runs every 20 ticks (about one second); the title shows 10 down to 1, and the call
            // at zero starts play and stops this task. A match that ends during the countdown
            // stops it at once.
            int count = 10;

            @Override
            public void run() {
                // Any other state, such as ENDED set by endMatch, stops the countdown without
                // starting play.
                if (match.getState() != Match.State.COUNTDOWN) {
                    cancel();
                    return;
                }
                // The first run at tick 0 shows 10, the run at tick 180 shows 1, and the eleventh
                // run at tick 200 finds zero and begins play.
                if (count <= 0) {
                    cancel();
                    beginPlay(match);
                    return;
                }

                // The last three numbers, 3, 2 and 1, are shown in red.
                ChatColor c = (count <= 3) ? ChatColor.RED : ChatColor.YELLOW;
                for (UUID u : match.getAllPlayers()) {
                    Player p = Bukkit.getPlayer(u);
                    if (p != null) {
                        // Concatenating with an empty string turns the colour and number into one
                        // String, e.g. yellow followed by 10.
                        MessageUtil.sendTitle(p, "" + c + count,
                                "&7Get ready!", 0, 25, 5);
                        p.playSound(p.getLocation(),
                                Sound.BLOCK_NOTE_BLOCK_HAT, 1, 1);
                    }
                }
                count--;
            }
        }.runTaskTimer(plugin, 0, 20L);
    }

    private void teleportAndPrepare(Match match, List<UUID> players,
            Map<Integer, Location> spawns, boolean clearInv) {
        // Spawns are taken in the map's iteration order; player i gets spawn i modulo the count,
        // so with 3 spawns and 5 players they get spawns 0, 1, 2, 0, 1. At least one spawn is
        // needed, as a zero count makes the modulo throw ArithmeticException.
        List<Location> spawnList = new ArrayList<>(spawns.values());
        for (int i = 0; i < players.size(); i++) {
            Player p = Bukkit.getPlayer(players.get(i));
            // A player who went offline since being collected is skipped and gets no saved
            // location.
            if (p == null)
                continue;

            // Store original location
            match.getOriginalLocations().put(p.getUniqueId(),
                    p.getLocation().clone());

            // Store + clear inventory
            if (clearInv) {
                // Contents and armour are saved before clearing so endMatch can put them back;
                // clone copies the array, not the ItemStacks in it.
                match.getOriginalContents().put(p.getUniqueId(),
                        p.getInventory().getContents().clone());
                match.getOriginalArmor().put(p.getUniqueId(),
                        p.getInventory().getArmorContents().clone());
                p.getInventory().clear();
            }

            // Teleport to kickoff position
            Location spawn = spawnList.get(i % spawnList.size());
            // Each player's spawn is remembered so onGoal can return them to the same spot after
            // every goal.
            match.getKickoffPositions().put(p.getUniqueId(), spawn.clone());
            p.teleport(spawn);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // BEGIN PLAY (after countdown)
    // ══════════════════════════════════════════════════════════════════════

    private void beginPlay(Match match) {
        // ACTIVE is set before the start time so remaining time counts from kickoff, and the timer
        // task below stops once this state changes.
        match.setState(Match.State.ACTIVE);
        match.setStartTimeMillis(System.currentTimeMillis());

        // Spawn the football at centre
        Location centre = match.getArena().getBallSpawn();
        // Without a ball spawn the match starts without a ball; otherwise trackBall hands the
        // stand to the physics engine.
        if (centre != null) {
            ArmorStand ball = plugin.getBallManager().spawnBall(centre);
            match.setBall(ball);
            plugin.getBallPhysics().trackBall(ball);
        }

        // Notify players
        for (UUID u : match.getAllPlayers()) {
            Player p = Bukkit.getPlayer(u);
            if (p != null) {
                MessageUtil.sendTitle(p,
                        "&a\u26bd KICK OFF!", "&7The match has started!", 0, 40, 10);
                p.playSound(p.getLocation(),
                        Sound.ENTITY_PLAYER_LEVELUP, 1, 1.5f);
            }
        }

        // Create boss bar
        match.createOrUpdateBossBar();

        // Start timer task (1 tick interval)
        int taskId = new BukkitRunnable() {
            @Override
            public void run() {
                // Runs every tick and stops itself once the match leaves ACTIVE, e.g. after
                // endMatch set ENDED.
                if (match.getState() != Match.State.ACTIVE) {
                    cancel();
                    return;
                }

                // Update boss bar
                match.createOrUpdateBossBar();

                // Check if time is up
                if (match.getRemainingSeconds() <= 0) {
                    // Time running out ends the match as not cancelled, so the scores decide the
                    // outcome.
                    cancel();
                    endMatch(match, false);
                    return;
                }

                // Draw boundary particles
                drawBoundaryParticles(match);

                // Check cancel-request timeout
                if (match.getCancelRequester() != null) {
                    // The timeout is in seconds, e.g. 30 becomes 30000 ms; once that much time has
                    // passed since the request, the match ends as cancelled.
                    long elapsed = System.currentTimeMillis() - match.getCancelRequestTime();
                    if (elapsed >= plugin.getConfigUtil().getCancelTimeout() * 1000L) {
                        endMatch(match, true);
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 1L).getTaskId();

        // The timer above waits 20 ticks and then runs every tick; its id is stored so endMatch
        // can cancel it through the scheduler.
        match.setTimerTaskId(taskId);
    }

    // ══════════════════════════════════════════════════════════════════════
    // GOAL HANDLING
    // ══════════════════════════════════════════════════════════════════════

    public void onGoal(Match match, int scoringTeam) {
        // Any value other than 1 counts as a goal for team 2.
        if (scoringTeam == 1) {
            match.setScore1(match.getScore1() + 1);
        } else {
            match.setScore2(match.getScore2() + 1);
        }

        Team scorer = (scoringTeam == 1) ? match.getTeam1() : match.getTeam2();

        // Title + sound
        for (UUID u : match.getAllPlayers()) {
            Player p = Bukkit.getPlayer(u);
            if (p != null) {
                // Replacing # with &# turns a colour such as #FF0000 into &#FF0000 in front of the
                // team name before MessageUtil handles it.
                MessageUtil.sendTitle(p, "&6&l\u26bd GOAL!",
                        scorer.getColor().replace("#", "&#") + scorer.getName() + " &fscores!",
                        0, 60, 20);
                p.playSound(p.getLocation(),
                        Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
            }
        }

        // Firework at the ball
        spawnGoalFirework(match.getBall().getLocation());

        // Reset players to kickoff positions
        for (UUID uuid : match.getAllPlayers()) {
            Player p = Bukkit.getPlayer(uuid);
            if (p == null)
                continue;
            // Players with no stored kickoff position are left where they are.
            Location kickoff = match.getKickoffPositions().get(uuid);
            if (kickoff != null)
                p.teleport(kickoff);
        }

        // Reset ball to centre
        resetBall(match);

        // Refreshes the boss bar so it shows the new score.
        match.createOrUpdateBossBar();
    }

    private void spawnGoalFirework(Location loc) {
        // A large yellow and white burst fading to orange; power 0 is the lowest flight power, so
        // it bursts near the ball.
        Firework fw = loc.getWorld().spawn(loc, Firework.class);
        FireworkMeta meta = fw.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder()
                .with(FireworkEffect.Type.BALL_LARGE)
                .withColor(Color.YELLOW, Color.WHITE)
                .withFade(Color.ORANGE)
                .flicker(true)
                .build());
        meta.setPower(0);
        fw.setFireworkMeta(meta);
    }

    private void resetBall(Match match) {
        // Remove the old ball
        ArmorStand old = match.getBall();
        // Only a still-valid stand is untracked and removed, and physics stops tracking it before
        // the entity goes away.
        if (old != null && old.isValid()) {
            plugin.getBallPhysics().untrackBall(old);
            plugin.getBallManager().removeBall(old);
        }
        // Spawn a new one at centre
        Location centre = match.getArena().getBallSpawn();
        // A fresh stand is spawned rather than moving the old one; without a ball spawn the match
        // keeps its old reference.
        if (centre != null) {
            ArmorStand ball = plugin.getBallManager().spawnBall(centre);
            match.setBall(ball);
            plugin.getBallPhysics().trackBall(ball);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // BOUNDARY PARTICLES
    // ══════════════════════════════════════════════════════════════════════

    private void drawBoundaryParticles(Match match) {
        // Arenas without bounds draw nothing.
        if (match.getArena().getBounds() == null)
            return;
        BoundingBox3D bounds = match.getArena().getBounds();

        // The world is looked up by name each tick; if it is not loaded, nothing is drawn.
        World world = Bukkit.getWorld(bounds.getWorldName());
        if (world == null)
            return;

        double minX = bounds.getMinX(), maxX = bounds.getMaxX();
        double minZ = bounds.getMinZ(), maxZ = bounds.getMaxZ();
        // Walls start 3 blocks below the ball spawn and rise 20; with a spawn at y=64 they cover y
        // 61 to 80.5 in 1.5 steps, 14 heights per column.
        double groundY = match.getArena().getBallSpawn().getY() - 3;

        // Draw walls along the 4 edges, every 2 blocks horizontally
        for (double x = minX; x <= maxX; x += 2) {
            for (double y = groundY; y <= groundY + 20; y += 1.5) {
                // Each column on the x edges draws on both the min-Z and max-Z walls; e.g. an x
                // span of 40 gives 21 columns, 14 heights, two walls, 588 particles every tick.
                world.spawnParticle(Particle.DUST, x, y, minZ, 1,
                        new Particle.DustOptions(Color.RED, 2.0f));
                world.spawnParticle(Particle.DUST, x, y, maxZ, 1,
                        new Particle.DustOptions(Color.RED, 2.0f));
            }
        }
        // The same pattern on the min-X and max-X walls, stepping 2 blocks along Z.
        for (double z = minZ; z <= maxZ; z += 2) {
            for (double y = groundY; y <= groundY + 20; y += 1.5) {
                world.spawnParticle(Particle.DUST, minX, y, z, 1,
                        new Particle.DustOptions(Color.RED, 2.0f));
                world.spawnParticle(Particle.DUST, maxX, y, z, 1,
                        new Particle.DustOptions(Color.RED, 2.0f));
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // END MATCH (full cleanup)
    // ══════════════════════════════════════════════════════════════════════

    public void endMatch(Match match, boolean cancelled) {
        // Once ENDED, later calls return at once, e.g. when the timer and a cancel command both
        // end the same match.
        if (match.getState() == Match.State.ENDED)
            return; // double-call guard
        // Setting ENDED first also makes the countdown and timer tasks stop themselves on their
        // next run.
        match.setState(Match.State.ENDED);

        // Cancel timer task
        if (match.getTimerTaskId() != -1) {
            // cancelTask is skipped when the id is -1.
            Bukkit.getScheduler().cancelTask(match.getTimerTaskId());
        }

        // Remove the football
        ArmorStand ball = match.getBall();
        if (ball != null && ball.isValid()) {
            plugin.getBallPhysics().untrackBall(ball);
            plugin.getBallManager().removeBall(ball);
        }

        // Remove boss bar
        if (match.getBossBar() != null)
            match.getBossBar().removeAll();

        // ── Rank calculations ──
        boolean team1Wins = match.getScore1() > match.getScore2();
        // Equal scores are a draw; otherwise a false team1Wins means team 2 won.
        boolean draw = (match.getScore1() == match.getScore2());
        Team winner = team1Wins ? match.getTeam1() : match.getTeam2();
        Team loser = team1Wins ? match.getTeam2() : match.getTeam1();

        // Read even for cancelled or drawn matches, because it is also passed to the webhook
        // below.
        int pointDelta = plugin.getConfigUtil().getWinReward();

        // Apply rank changes (skip if cancelled or drawn)
        if (!cancelled && !draw) {
            // Winner gains the win reward and the loser loses the loss penalty, which can differ;
            // with reward 25 and penalty 15, two teams on 100 become 125 and 85. saveAll then
            // persists the teams.
            winner.setPoints(winner.getPoints() + pointDelta);
            winner.setWins(winner.getWins() + 1);
            loser.setPoints(loser.getPoints() - plugin.getConfigUtil().getLossPenalty());
            loser.setLosses(loser.getLosses() + 1);
            plugin.getTeamManager().saveAll();

            // Run win commands
            List<UUID> winnerPlayers = team1Wins ? match.getTeam1Players() : match.getTeam2Players();
            // Commands are the outer loop, so each runs once per online winner with %player%
            // replaced, e.g. 2 commands and 3 players give 6 console dispatches.
            for (String cmd : plugin.getConfigUtil().getWinCommands()) {
                for (UUID u : winnerPlayers) {
                    Player p = Bukkit.getPlayer(u);
                    if (p != null) {
                        String parsed = cmd.replace("%player%", p.getName());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
                    }
                }
            }
        }

        // ── Restore inventories and teleport back ──
        boolean clearInv = plugin.getConfigUtil().shouldClearInventory();
        for (UUID u : match.getAllPlayers()) {
            // Offline players are skipped here; their lookup entries are still removed in the loop
            // at the end.
            Player p = Bukkit.getPlayer(u);
            if (p == null)
                continue; // offline

            // Restore inventory
            if (clearInv) {
                // Either array is null when nothing was saved for that player, and that part of
                // the inventory is then left as is.
                ItemStack[] contents = match.getOriginalContents().get(u);
                ItemStack[] armor = match.getOriginalArmor().get(u);
                if (contents != null)
                    p.getInventory().setContents(contents);
                if (armor != null)
                    p.getInventory().setArmorContents(armor);
            }

            // Reset health / hunger
            p.setHealth(Math.min(20, p.getMaxHealth()));
            p.setFoodLevel(20);
            p.setFireTicks(0);

            // Teleport back to original location
            Location original = match.getOriginalLocations().get(u);
            // Players with no saved location stay where they are.
            if (original != null)
                p.teleport(original);

            // Clean tracking
            playerToMatch.remove(u);

            // Title
            if (cancelled) {
                MessageUtil.sendTitle(p, "&c\u2717 Match Cancelled",
                        "&7The match was aborted.", 0, 60, 20);
            } else if (draw) {
                MessageUtil.sendTitle(p, "&e\u26bd DRAW!",
                        "&7The match ended in a draw.", 0, 60, 20);
            } else {
                // Winning team name in its colour, converted the same way as the goal title.
                String t = winner.getColor().replace("#", "&#") + winner.getName() + " &aWINS!";
                MessageUtil.sendTitle(p, "&6\u26bd Full Time!", t, 0, 80, 20);
            }
        }

        // Broadcast result
        String summary = MessageUtil.color(
                "\n&8&m                                        \n" +
                        "&6\u26bd &lMatch Result\n" +
                        "&7" + match.getTeam1().getName() + " &f" + match.getScore1() +
                        " &8- &f" + match.getScore2() + " &7" + match.getTeam2().getName() + "\n" +
                        (cancelled ? "&cCancelled" : (draw ? "&eDraw" : "&aWinner: " + winner.getName())) + "\n" +
                        "&8&m                                        \n");
        // The summary sits between two struck-through separator lines and goes to every online
        // player.
        Bukkit.broadcastMessage(summary);

        // Discord webhook
        if (!cancelled) {
            // Shows the configured length as whole minutes, e.g. 5 becomes "5:00", and the points
            // passed are the totals after this match's changes.
            String duration = String.format("%d:00", match.getDurationMinutes());
            DiscordWebhook.sendMatchResult(plugin,
                    match.getTeam1().getName(), match.getTeam2().getName(),
                    match.getScore1(), match.getScore2(),
                    match.getTeam1().getPoints(), match.getTeam2().getPoints(),
                    pointDelta, match.getArena().getName(), duration);
        }

        // Clean up match tracking
        String arenaKey = match.getArena().getName().toLowerCase();
        // Frees the arena key and the arena's occupied flag so a new match can use it.
        activeMatches.remove(arenaKey);
        plugin.getArenaManager().setOccupied(match.getArena().getName(), false);
        // Removes every player, including offline ones skipped above.
        for (UUID u : match.getAllPlayers()) {
            playerToMatch.remove(u);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // FORFEIT
    // ══════════════════════════════════════════════════════════════════════

    public void forfeitMatch(Match match, Team forfeitingTeam) {
        // Assigning at least one goal to the other side ensures endMatch sees a strict winner
        // rather than a draw. For example, a 3-1 lead for the forfeiting team1 becomes 0-1.
        // Set the forfeiting team score to 0
        if (forfeitingTeam == match.getTeam1()) {
            match.setScore1(0);
            // Math.max keeps a higher opponent score, e.g. an opponent on 4 stays at 4 while 0
            // becomes 1.
            match.setScore2(Math.max(match.getScore2(), 1));
        } else {
            match.setScore2(0);
            match.setScore1(Math.max(match.getScore1(), 1));
        }
        endMatch(match, false);
    }

    // ══════════════════════════════════════════════════════════════════════
    // CANCEL REQUEST
    // ══════════════════════════════════════════════════════════════════════

    public void requestCancel(Match match, UUID requester) {
        // Records who asked and when; the per-tick task ends the match as cancelled once the
        // timeout passes, and a repeat request restarts the clock.
        match.setCancelRequester(requester);
        match.setCancelRequestTime(System.currentTimeMillis());
        int timeout = plugin.getConfigUtil().getCancelTimeout();

        for (UUID u : match.getAllPlayers()) {
            Player p = Bukkit.getPlayer(u);
            if (p != null) {
                MessageUtil.send(p, "&eA cancel request has been made. " +
                        "Use &6/football play cancel &eto agree, or it will auto-cancel in " +
                        timeout + "s.");
            }
        }
    }

    public void acceptCancel(Match match) {
        // Ends at once as cancelled, with no ranks applied; who may accept is not checked here.
        endMatch(match, true);
    }

    // ══════════════════════════════════════════════════════════════════════
    // ADMIN FORCE-STOP
    // ══════════════════════════════════════════════════════════════════════

    public void forceCancel(String arenaName) {
        // Looks up by lowercase name; an unknown arena does nothing.
        Match match = activeMatches.get(arenaName.toLowerCase());
        if (match != null)
            endMatch(match, true);
    }

    // ══════════════════════════════════════════════════════════════════════
    // CANCEL ALL
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Cancel ALL active matches.
     */
    public void cancelAllMatches() {
        // Iterates a copy, since endMatch removes each match from activeMatches during the loop.
        for (Match m : new ArrayList<>(activeMatches.values())) {
            endMatch(m, true);
        }
    }
}
