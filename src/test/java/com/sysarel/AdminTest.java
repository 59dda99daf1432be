/*
 * Drives the admin subcommands through chat commands as an op and checks their effect on the
 * running plugin and on the saved teams file.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sysarel.models.Match;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Job 26: admin reload, forcecancel, addpoints and removepoints. */
class AdminTest extends StandInTest {

    private void redsWithAdmin() {
        join("Alice");
        server.op("Alice");
        cmd("Alice", "/fb team create Reds");
    }

    /**
     * Reads the points from teams.yml rather than from memory, so each check also proves the
     * change was saved.
     */
    private int savedPoints() {
        return saved("teams.yml").getInt("teams.reds.points");
    }

    @Test
    void reloadReadsTheConfigFromDisk() throws Exception {
        redsWithAdmin();
        Path config = dir.toPath().resolve("plugins/SysaRel/config.yml");
        // Edits the file on disk, not the loaded config; if the text "win_reward: 15" were absent,
        // replace would change nothing and the assertion would fail.
        Files.writeString(config, Files.readString(config).replace("win_reward: 15", "win_reward: 40"));
        cmd("Alice", "/fb admin reload");
        assertEquals(40, plugin.getConfigUtil().getWinReward());
    }

    @Test
    void forcecancelEndsTheMatchAndSendsPlayersBack() {
        teamsAndArena();
        assertNotNull(kickOff());
        cmd("Alice", "/fb admin forcecancel pitch");
        assertNull(match("Alice"));
        assertEquals(5.0, player("Alice").getLocation().getX());
    }

    @Test
    void forcecancelDuringTheCountdownStopsItBeforeKickOff() {
        teamsAndArena();
        cmd("Alice", "/fb challenge Blues");
        cmd("Bob", "/fb accept");
        // The match is captured before the cancel, because match("Alice") returns null once it has
        // ended.
        Match match = match("Alice");
        server.tick(60);
        cmd("Alice", "/fb admin forcecancel pitch");
        // Waits well past the point where the countdown would have finished, so a kick-off that
        // was still scheduled would show up as a title.
        server.tick(200);
        assertNotSaid("[Alice title] ⚽ KICK OFF! | The match has started!");
        assertEquals(Match.State.ENDED, match.getState());
        assertNull(match.getBall());
    }

    @Test
    void addpointsAndRemovepointsChangeAndSaveTeamPoints() {
        redsWithAdmin();
        cmd("Alice", "/fb admin addpoints Reds 50");
        // Starting from 3000, adding 50 gives 3050 and removing 80 gives 2970; the lower-case
        // "reds" must find the same team.
        assertEquals(3050, savedPoints());
        cmd("Alice", "/fb admin removepoints reds 80");
        assertEquals(2970, savedPoints());
    }

    @Test
    void adminCommandsNeedThePermissionAndAnIntegerAmount() {
        redsWithAdmin();
        join("Bob");
        cmd("Bob", "/fb admin addpoints Reds 50");
        cmd("Alice", "/fb admin addpoints Reds lots");
        assertSaid("[Bob] You don't have permission to use admin commands.");
        assertSaid("[Alice] Amount must be an integer.");
        // Still 3000, so neither the refused command nor the one with a malformed amount changed
        // anything.
        assertEquals(3000, plugin.getTeamManager().getTeam("Reds").getPoints());
    }
}
