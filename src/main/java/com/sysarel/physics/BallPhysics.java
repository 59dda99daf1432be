/*
 * Simulates ball armor stands as a repeating scheduler task that keeps its own velocity for each
 * ball and moves the ball by teleporting it. Each run applies gravity, drag, ground bounce and
 * friction, wall deflection and arena-edge clamping to every tracked ball, then teleports it.
 * After moving a ball, run checks the goals of the match that owns it and lets nearby players
 * dribble it while it is slow. Callers register balls with trackBall and set kicks through
 * applyVelocity. Kick charging is timed in a separate map; run reads that map to show a power bar
 * and clears a player's entry once they stop sneaking.
 */
package com.sysarel.physics;

import com.sysarel.SysaRel;
import com.sysarel.models.Match;
import com.sysarel.util.ConfigUtil;
import com.sysarel.util.MessageUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class BallPhysics extends BukkitRunnable {

    private final SysaRel plugin;
    private final ConfigUtil cfg;

    // ball entity UUID -> velocity vector
    private final Map<UUID, Vector> ballVelocities = new ConcurrentHashMap<>();
    // player UUID -> kick charge start time
    private final Map<UUID, Long> chargingPlayers = new ConcurrentHashMap<>();
    // player UUID -> last kick time
    private final Map<UUID, Long> kickCooldowns = new ConcurrentHashMap<>();

    /**
     * Minimum gap between two dribble touches by the same player; a player who dribbled within the
     * last 300 ms is skipped by the dribble check.
     */
    private static final long KICK_COOLDOWN_MS = 300;

    public BallPhysics(SysaRel plugin) {
        this.plugin = plugin;
        this.cfg = plugin.getConfigUtil();
    }

    /**
     * Track a ball entity and initialize its velocity.
     */
    public void trackBall(ArmorStand ball) {
        // A ball starts at rest; run then changes this stored vector in place every tick and drops
        // the entry once the entity is gone or invalid.
        ballVelocities.put(ball.getUniqueId(), new Vector(0, 0, 0));
    }

    /**
     * Remove a ball from physics tracking.
     */
    public void untrackBall(ArmorStand ball) {
        ballVelocities.remove(ball.getUniqueId());
    }

    /**
     * Replace a ball's velocity with a copy of the given vector.
     */
    public void applyVelocity(ArmorStand ball, Vector velocity) {
        // Cloning stops later changes by the caller from reaching the stored vector, and stops
        // run's in-place changes from reaching the caller.
        ballVelocities.put(ball.getUniqueId(), velocity.clone());
    }

    /**
     * Start charging a kick for a player.
     */
    public void startCharging(UUID player) {
        // Start time in epoch milliseconds; calling this again restarts the charge from zero.
        chargingPlayers.put(player, System.currentTimeMillis());
    }

    /**
     * Stop charging a kick for a player.
     */
    public void stopCharging(UUID player) {
        chargingPlayers.remove(player);
    }

    public boolean isCharging(UUID player) {
        return chargingPlayers.containsKey(player);
    }

    /**
     * Get the charge fraction [0.0 – 1.0] for a charging player.
     */
    public double getChargeFraction(UUID player) {
        Long start = chargingPlayers.get(player);
        if (start == null) return 0;
        long elapsed = System.currentTimeMillis() - start;
        double maxMs = 3000; // full charge after 3 seconds
        // A linear ramp capped at 1: 1500 ms elapsed gives 0.5, and anything past 3000 ms gives
        // 1.0; a player who is not charging reads 0.
        return Math.min(1.0, elapsed / maxMs);
    }

    // ---- The Physics Tick ----

    @Override
    public void run() {
        // The constants are read once per run, so a config reload takes effect from the next tick.
        double gravity = cfg.getGravity();
        double drag = cfg.getDrag();
        double bounce = cfg.getBounce();
        double friction = cfg.getGroundFriction();
        double dribbleRadius = cfg.getDribbleRadius();

        // An explicit iterator lets entries for vanished balls be removed mid-loop; the concurrent
        // map also tolerates tracking calls made during the loop.
        Iterator<Map.Entry<UUID, Vector>> iter = ballVelocities.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, Vector> entry = iter.next();
            UUID ballId = entry.getKey();
            Vector vel = entry.getValue();

            Entity ent = Bukkit.getEntity(ballId);
            // The pattern binding yields the armor stand as ball; dead, missing or non-armor-stand
            // entities are dropped from tracking.
            if (ent == null || !ent.isValid() || !(ent instanceof ArmorStand ball)) {
                iter.remove();
                continue;
            }

            // Apply gravity
            vel.setY(vel.getY() - gravity);

            // Apply drag
            vel.multiply(drag);

            // Ground collision
            Location loc = ball.getLocation();
            // With the defaults, a ball at rest in the air ends the step with y = (0 - 0.04) *
            // 0.98 = -0.0392; ground is then probed 0.1 below the ball's feet.
            Block below = loc.clone().add(0, -0.1, 0).getBlock();
            boolean onGround = below.getType().isSolid();

            // Only a falling ball reacts to the ground, so a ball already rising after a bounce is
            // not bounced again.
            if (onGround && vel.getY() < 0) {
                if (Math.abs(vel.getY()) > 0.05) {
                    // The vertical speed is reflected and damped: y of -0.2 with bounce 0.6
                    // becomes 0.12; speeds of 0.05 or less are zeroed so the ball settles instead
                    // of hopping.
                    vel.setY(-vel.getY() * bounce);
                } else {
                    vel.setY(0);
                }
                // Apply ground friction
                vel.setX(vel.getX() * friction);
                vel.setZ(vel.getZ() * friction);
                // Snaps the ball onto the top face of the supporting block before the move is
                // applied.
                loc.setY(below.getY() + 1.0);
            }

            // Wall deflection (simplified)
            Block frontX = loc.clone().add(Math.signum(vel.getX()) * 0.4, 0.3, 0).getBlock();
            // The probe sits 0.4 ahead along x at height 0.3; with zero x speed, signum is 0 and
            // the probe stays in the ball's own column.
            if (frontX.getType().isSolid()) {
                vel.setX(-vel.getX() * bounce);
            }
            Block frontZ = loc.clone().add(0, 0.3, Math.signum(vel.getZ()) * 0.4).getBlock();
            if (frontZ.getType().isSolid()) {
                vel.setZ(-vel.getZ() * bounce);
            }

            // Stop tiny velocities
            if (vel.lengthSquared() < 0.0001) {
                // A squared length under 0.0001 means a speed below 0.01 blocks per tick.
                vel.zero();
            }

            // Move ball
            Location newLoc = loc.add(vel);

            // If out of arena bounds, bounce back and clamp just inside the edge
            for (Match match : plugin.getMatchManager().getAllMatches()) {
                // Only the match whose ball is this entity is used, and the loop breaks after it;
                // a ball that no match owns moves without bounds.
                if (match.getBall() == null || !match.getBall().getUniqueId().equals(ball.getUniqueId())) continue;
                if (match.getArena().getBounds() != null) {
                    double minX = match.getArena().getBounds().getMinX();
                    double maxX = match.getArena().getBounds().getMaxX();
                    double minZ = match.getArena().getBounds().getMinZ();
                    double maxZ = match.getArena().getBounds().getMaxZ();
                    if (!match.getArena().getBounds().contains(newLoc)) {
                        if (newLoc.getX() <= minX || newLoc.getX() >= maxX) {
                            vel.setX(-vel.getX() * bounce);
                            // Example: with bounds x from 0 to 50 and newLoc x of 50.3, the x
                            // speed is reversed and the ball is placed at 49.75, 0.25 inside the
                            // edge.
                            newLoc.setX(Math.max(minX + 0.25, Math.min(maxX - 0.25, newLoc.getX())));
                        }
                        if (newLoc.getZ() <= minZ || newLoc.getZ() >= maxZ) {
                            vel.setZ(-vel.getZ() * bounce);
                            newLoc.setZ(Math.max(minZ + 0.25, Math.min(maxZ - 0.25, newLoc.getZ())));
                        }
                    }
                }
                break;
            }

            ball.teleport(newLoc);

            // Check goals of the match this ball belongs to
            for (Match match : plugin.getMatchManager().getAllMatches()) {
                if (match.getBall() == null || !match.getBall().getUniqueId().equals(ball.getUniqueId())) continue;
                if (match.getArena().getGoal1() != null && match.getArena().getGoal1().contains(newLoc)) {
                    // Entering goal1 credits team 2 and entering goal2 credits team 1; run returns
                    // right after onGoal is called.
                    plugin.getMatchManager().onGoal(match, 2); // team2 scored
                    return;
                }
                if (match.getArena().getGoal2() != null && match.getArena().getGoal2().contains(newLoc)) {
                    plugin.getMatchManager().onGoal(match, 1);
                    return;
                }
            }

            // Dribble detection for nearby players
            if (vel.lengthSquared() < 0.5) { // ball is slow (dribble)
                for (Player p : ball.getWorld().getPlayers()) {
                    // Squared distances avoid a square root; the default radius 1.5 gives 2.25.
                    // Each player in range overwrites the ball's velocity, so the last one in the
                    // list wins.
                    if (p.getLocation().distanceSquared(ball.getLocation()) <= dribbleRadius * dribbleRadius) {
                        if (isOnKickCooldown(p.getUniqueId())) continue;
                        applyDribble(ball, p);
                    }
                }
            }
        }

        // Charge power bar display
        for (Map.Entry<UUID, Long> entry : chargingPlayers.entrySet()) {
            Player p = Bukkit.getPlayer(entry.getKey());
            // Charging lasts only while the player is online and sneaking; removing entries during
            // this loop is allowed by the concurrent map.
            if (p == null || !p.isSneaking()) {
                // Player stopped sneaking
                chargingPlayers.remove(entry.getKey());
                continue;
            }
            double fraction = getChargeFraction(p.getUniqueId());
            String bar = buildPowerBar(fraction);
            // Example: a fraction of 0.42 shows 8 green marks followed by (42%).
            MessageUtil.sendActionBar(p, "&6Charge: " + bar + " &7(" + (int)(fraction * 100) + "%)");
        }
    }

    /**
     * Replaces the ball's velocity with a push along the player's horizontal facing, then starts
     * that player's cooldown.
     */
    private void applyDribble(ArmorStand ball, Player player) {
        Vector dir = player.getLocation().getDirection().clone();
        dir.setY(0).normalize();
        // Scale dribble by player movement state
        if (player.isSneaking()) {
            double power = cfg.getSneakVerticalPower();
            // Lift is added before renormalizing: a facing of (1,0,0) becomes about (0.857, 0.514,
            // 0) times the sneak power.
            dir.setY(0.6);
            dir.normalize().multiply(power);
        } else if (player.isSprinting()) {
            double power = cfg.getSprintPower();
            // With the defaults, sprinting gives 1.2 * 0.3 = 0.36 blocks per tick and walking
            // gives 0.5 * 0.2 = 0.1.
            dir.multiply(power * 0.3);
        } else {
            double power = cfg.getWalkPower();
            dir.multiply(power * 0.2);
        }
        applyVelocity(ball, dir);
        setKickCooldown(player.getUniqueId());
    }

    private boolean isOnKickCooldown(UUID player) {
        Long last = kickCooldowns.get(player);
        // True only within 300 ms of the last recorded touch; a player with no recorded touch is
        // not on cooldown.
        return last != null && System.currentTimeMillis() - last < KICK_COOLDOWN_MS;
    }

    private void setKickCooldown(UUID player) {
        kickCooldowns.put(player, System.currentTimeMillis());
    }

    private String buildPowerBar(double fraction) {
        // Twenty marks, with the color switching from green to gray at index filled: 0.5 gives 10
        // green then 10 gray. A full charge never reaches the switch, so the bar stays all green.
        int filled = (int)(fraction * 20);
        StringBuilder sb = new StringBuilder("&a");
        for (int i = 0; i < 20; i++) {
            if (i == filled) sb.append("&7");
            sb.append("|");
        }
        return MessageUtil.color(sb.toString());
    }
}
