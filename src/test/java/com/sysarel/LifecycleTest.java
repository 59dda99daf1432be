package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysarel.models.Match;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Jobs 1 to 3: start and stop, help, tab completion. */
class LifecycleTest extends StandInTest {

    @Test
    void enableWritesConfigAndDisableCancelsMatchesRemovesBallsAndSavesForTheNextStart() throws Exception {
        assertTrue(new File(dir, "plugins/SysaRel/config.yml").isFile());
        teamsAndArena();
        Match match = kickOff();
        UUID ball = match.getBall().getUniqueId();
        server.tick(5);
        // The physics timer runs: the ball spawned at the centre (y 67) is falling.
        assertTrue(server.getEntity(ball).getLocation().getY() < 67);

        server.shutdown();
        assertNull(server.getEntity(ball));
        // Alice's last position before the match was the spawn-2 setup spot at x 5, and the match
        // sent her to x -5, so 5.0 shows that shutdown restored her.
        assertEquals(5.0, player("Alice").getLocation().getX());
        assertTrue(server.transcript.stream().anyMatch(l -> l.startsWith("[broadcast]") && l.contains("Cancelled")));
        // Comparing as a list also checks the order: lower-case keys in creation order.
        assertEquals(List.of("reds", "blues"), List.copyOf(saved("teams.yml").getConfigurationSection("teams").getKeys(false)));
        assertEquals(-20.0, saved("arenas.yml").getDouble("arenas.pitch.bounds.minX"));
        // This is a new Server on the same folder, so the checks below see only what shutdown
        // saved.
        start();
        assertEquals(2, plugin.getTeamManager().getTeam("Blues").getMembers().size());
        assertTrue(plugin.getArenaManager().getArena("pitch").isComplete());
    }

    @Test
    void helpAnswersOnBothLabelsWithAdminLinesOnlyForAdminsAndUnknownSubcommandsGetAnError() {
        join("Alice");
        join("Bob");
        server.op("Alice");
        cmd("Bob", "/fb");
        cmd("Alice", "/football help");
        cmd("Bob", "/fb dance");
        assertSaid("[Bob] /fb challenge <team> - Challenge a team");
        assertNotSaid("[Bob] /fb admin - View admin commands");
        assertSaid("[Alice] /fb team create <name> - Create a new team");
        assertSaid("[Alice] /fb arena - View arena setup commands");
        assertSaid("[Bob] Unknown command. Type /football help.");
    }

    @Test
    void tabCompletesFirstWordsAndSecondWordsWithAdminWordsOnlyForAdmins() {
        StandInPlayer alice = join("Alice");
        StandInPlayer bob = join("Bob");
        server.op("Alice");
        // Bob is not an op, so only the seven player words are offered.
        assertEquals(List.of("help", "team", "play", "challenge", "accept", "deny", "leave"), server.tabComplete(bob, "/fb "));
        // The upper-case A still matches, and the words come in list order, with player words
        // before admin ones.
        assertEquals(List.of("accept", "arena", "admin"), server.tabComplete(alice, "/fb A"));
        assertEquals(List.of("kick"), server.tabComplete(bob, "/fb team k"));
        assertEquals(List.of("setgoal1", "setgoal2"), server.tabComplete(alice, "/fb arena setg"));
        assertEquals(List.of("reload", "removepoints"), server.tabComplete(alice, "/fb admin re"));
        assertEquals(List.of(), server.tabComplete(bob, "/fb admin re"));
        assertEquals(List.of(), server.tabComplete(bob, "/fb arena "));
    }
}
