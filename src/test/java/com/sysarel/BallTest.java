/*
 * Plays a kicked-off match tick by tick and watches the ball's position to test gravity, taps,
 * kicks, dribbling, bouncing off the bounds and scoring. Each test starts after 60 ticks, with the
 * ball already on the ground, and reads the live ball through match.getBall.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysarel.models.Match;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 16 and 17: ball play and goals, and the physics they rest on. */
class BallTest extends StandInTest {

    private Match match;

    @BeforeEach
    void kickOffAndLetTheBallLand() {
        teamsAndArena();
        match = kickOff();
        server.tick(60);
    }

    private Location ball() {
        return match.getBall().getLocation();
    }

    /** The highest the ball gets in the next ticks. */
    private double peak(int ticks) {
        // Starts from the current height, so a ball that only falls gives back its starting y.
        double peak = ball().getY();
        for (int i = 0; i < ticks; i++) {
            server.tick();
            peak = Math.max(peak, ball().getY());
        }
        return peak;
    }

    @Test
    void gravityLandsTheBallAndClicksAndDribblesMoveItWhereThePlayerLooks() {
        assertEquals(64.0, ball().getY(), 1e-9);
        // Yaw 0 faces along +z, so the ball in front of Alice moves towards higher z.
        tp("Alice", 0, 64, -3, 0);
        server.use(player("Alice"));
        server.tick(10);
        double tapped = ball().getZ();
        assertTrue(tapped > 0.5 && tapped < 4, "a tap moves the ball a little: " + tapped);
        tp("Alice", ball().getX(), 64, tapped - 3, 0);
        server.hit(player("Alice"));
        // Measured over the 3 ticks after the kick; the sneaking test below expects a peak above
        // 66.5 instead.
        assertTrue(peak(3) < 66, "a plain kick stays low");
        assertTrue(ball().getZ() > tapped + 3, "a kick sends it far: " + ball().getZ());
        server.tick(100);
        Location rest = ball();
        // Carol stands 1 block on the -x side facing yaw -90, that is along +x, so a dribble
        // pushes the ball to higher x.
        tp("Carol", rest.getX() - 1, 64, rest.getZ(), -90);
        server.tick(5);
        assertTrue(ball().getX() > rest.getX() + 0.2, "a player beside a slow ball dribbles it");
    }

    @Test
    void aSneakingKickLoftsTheBall() {
        tp("Alice", 0, 64, -3, 0);
        player("Alice").setSneaking(true);
        server.hit(player("Alice"));
        assertTrue(peak(15) > 66.5);
    }

    @Test
    void theBallBouncesBackInsideTheBounds() {
        tp("Alice", 0, 64, -3, 0);
        server.hit(player("Alice"));
        double farthest = 0;
        for (int i = 0; i < 20; i++) {
            server.tick();
            farthest = Math.max(farthest, ball().getZ());
        }
        // The ball must pass z 9 yet never exceed 10, and by the 20th tick be back below 9.
        assertTrue(farthest > 9 && farthest <= 10, "it reaches the edge and stays inside: " + farthest);
        assertTrue(ball().getZ() < 9, "it comes back: " + ball().getZ());
    }

    @Test
    void aBallInGoalOneScoresForTeamTwoAndEverythingGoesBackToKickOff() {
        ArmorStand kicked = match.getBall();
        // Yaw 90 faces along -x, so Bob's kick heads for goal one.
        tp("Bob", 3, 64, 0, 90);
        server.hit(player("Bob"));
        // Carol is moved to 9, 64, 9, off the line of the kick along z 0.
        tp("Carol", 9, 64, 9, 0);
        // Stops at the first goal, so no further ticks run after the reset.
        for (int i = 0; i < 60 && match.getScore2() == 0; i++) server.tick();
        assertEquals(1, match.getScore2());
        assertEquals(0, match.getScore1());
        assertSaid("[Alice title] ⚽ GOAL! | Blues scores!");
        assertTrue(server.getEntities().stream().anyMatch(e -> e.getType() == EntityType.FIREWORK_ROCKET));
        // The kicked stand is no longer valid, so the goal replaced the ball instead of moving it.
        assertFalse(kicked.isValid());
        assertEquals("world 0.00 67.00 0.00", ball().toString());
        assertEquals(5.0, player("Carol").getLocation().getX());
        assertTrue(ChatColor.stripColor(match.getBossBar().getTitle()).startsWith("Reds [0] - [1] Blues"));
    }
}
