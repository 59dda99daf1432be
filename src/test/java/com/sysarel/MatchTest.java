/*
 * Plays matches between Reds (Alice) and Blues (Bob as owner, with Carol) from challenge to their
 * end. Tests that need an outcome set the score, start time or cancel-request time directly on the
 * Match and then run ticks, so the plug-in's timer acts on the change. Results are read from team
 * stats, teams.yml, the transcript, and the players' inventories and positions.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysarel.models.Match;
import com.sysarel.models.Team;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 13 to 15 and 18 to 22: challenge, deny, kick-off, full time, forfeit, cancel, leave, bounds. */
class MatchTest extends StandInTest {

    private Team team(String name) {
        return plugin.getTeamManager().getTeam(name);
    }

    /**
     * Passes if any broadcast line contains part; part doubles as the failure message.
     */
    private void assertBroadcast(String part) {
        assertTrue(server.transcript.stream().anyMatch(l -> l.startsWith("[broadcast]") && l.contains(part)), part);
    }

    @Test
    void challengePicksTheFirstFreeCompleteArenaAndTellsTheChallengedTeam() {
        teamsAndArena();
        // Deleting pitch and recreating it after creating unfinished leaves the incomplete arena
        // first, so the challenge must skip it.
        cmd("Alice", "/fb arena delete pitch");
        cmd("Alice", "/fb arena create unfinished");
        arena("Alice", "pitch");
        cmd("Alice", "/fb challenge Blues");
        assertEquals("pitch", plugin.getMatchManager().getChallenge("blues").arenaName);
        assertSaid("[Carol] Your team has been challenged by 'Reds'!");
        assertSaid("[Bob] The owner can use /fb accept to accept or /fb deny to decline.");
    }

    @Test
    void denyDropsTheChallengeAndTellsTheChallengers() {
        teamsAndArena();
        cmd("Alice", "/fb challenge Blues");
        cmd("Carol", "/fb deny");
        assertSaid("[Carol] Only the team owner can deny challenges.");
        cmd("Bob", "/fb deny");
        assertSaid("[Alice] Your challenge to 'Blues' was denied.");
        assertNull(plugin.getMatchManager().getChallenge("Blues"));
    }

    @Test
    void acceptTeleportsClearsInventoriesCountsDownAndKicksOffWithBallAndBossBar() {
        teamsAndArena();
        player("Carol").getInventory().addItem(new ItemStack(Material.DIAMOND));
        cmd("Alice", "/fb challenge Blues");
        cmd("Bob", "/fb accept");
        // Alice goes to the spawn-1 point at x -5 and Carol to the spawn-2 point at x 5.
        assertEquals(-5.0, player("Alice").getLocation().getX());
        assertEquals(5.0, player("Carol").getLocation().getX());
        assertNull(player("Carol").getInventory().getItem(0));
        // 200 ticks is the ten-second countdown at 20 ticks a second, plus one more tick.
        server.tick(201);
        assertSaid("[Carol title] 10 | Get ready!");
        assertSaid("[Carol title] 1 | Get ready!");
        assertSaid("[Carol title] ⚽ KICK OFF! | The match has started!");
        Match match = match("Alice");
        // The ball sits at the middle of the bounds on each axis: x (-20+20)/2 = 0, y (64+70)/2 =
        // 67, z (-10+10)/2 = 0.
        assertEquals("world 0.00 67.00 0.00", match.getBall().getLocation().toString());
        assertTrue(ChatColor.stripColor(match.getBossBar().getTitle()).startsWith("Reds [0] - [0] Blues | Time: "));
        // One viewer for each of Alice, Bob and Carol.
        assertEquals(3, match.getBossBar().getPlayers().size());
    }

    @Test
    void fullTimeRewardsWinnerRunsWinCommandsRestoresPlayersAndBroadcasts() {
        // These are set before the teams exist, so 3000 starting points give 3020 for the winner
        // and 2993 for the loser.
        plugin.getConfig().set("points.win_reward", 20);
        plugin.getConfig().set("points.loss_penalty", 7);
        plugin.getConfig().set("rewards.winning_team_commands", List.of("give %player% diamond 1"));
        teamsAndArena();
        player("Carol").getInventory().addItem(new ItemStack(Material.DIAMOND));
        Match match = kickOff();
        match.setScore2(2);
        fullTime(match);
        assertEquals(3020, team("Blues").getPoints());
        assertEquals(1, team("Blues").getWins());
        assertEquals(2993, team("Reds").getPoints());
        assertEquals(1, team("Reds").getLosses());
        assertEquals(3020, saved("teams.yml").getInt("teams.blues.points"));
        // The win command runs once per member of the winning team with %player% filled in; the
        // losing Alice gets none.
        assertSaid("[console] give Bob diamond 1");
        assertSaid("[console] give Carol diamond 1");
        assertNotSaid("[console] give Alice diamond 1");
        assertEquals(Material.DIAMOND, player("Carol").getInventory().getItem(0).getType());
        // Carol was never moved before the match, so she returns to x 0, where she stood after
        // joining.
        assertEquals(0.0, player("Carol").getLocation().getX());
        assertBroadcast("Winner: Blues");
        assertNull(match("Alice"));
    }

    @Test
    void aDrawChangesNoPoints() {
        teamsAndArena();
        Match match = kickOff();
        match.setScore1(1);
        match.setScore2(1);
        fullTime(match);
        assertSaid("[Alice title] ⚽ DRAW! | The match ended in a draw.");
        assertEquals(3000, team("Reds").getPoints());
        // A zero sum means neither the win nor the loss was recorded.
        assertEquals(0, team("Blues").getWins() + team("Reds").getLosses());
    }

    @Test
    void forfeitByTheLeadingTeamStillLosesAndOnlyOwnersForfeit() {
        teamsAndArena();
        Match match = kickOff();
        // Blues lead 3-0, yet their owner's forfeit gives Reds the win and the broadcast shows 1 -
        // 0.
        match.setScore2(3);
        cmd("Carol", "/fb play forfeit");
        assertSaid("[Carol] Only the team owner can forfeit the match.");
        cmd("Bob", "/fb play forfeit");
        assertEquals(1, team("Reds").getWins());
        assertEquals(1, team("Blues").getLosses());
        assertBroadcast("Reds 1 - 0 Blues");
    }

    @Test
    void cancelNeedsTheOtherTeamAndChangesNoPoints() {
        teamsAndArena();
        kickOff();
        cmd("Bob", "/fb play cancel");
        // Carol is on Bob's team, so her request counts as a repeat and the match goes on.
        cmd("Carol", "/fb play cancel");
        assertSaid("[Carol] Your team has already requested a cancellation. Waiting for the other team.");
        assertNotNull(match("Alice"));
        cmd("Alice", "/fb play cancel");
        assertNull(match("Alice"));
        assertSaid("[Bob title] ✗ Match Cancelled | The match was aborted.");
        assertEquals(3000, team("Reds").getPoints());
        assertEquals(3000, team("Blues").getPoints());
    }

    @Test
    void anUnansweredCancelRequestEndsTheMatchAfterTheTimeout() {
        teamsAndArena();
        Match match = kickOff();
        cmd("Bob", "/fb play cancel");
        server.tick(20);
        assertNotNull(match("Alice"));
        // Backdating the request by 30 s puts it past the timeout, which the 20 ticks before did
        // not reach.
        match.setCancelRequestTime(System.currentTimeMillis() - 30_000);
        server.tick();
        assertNull(match("Alice"));
        assertBroadcast("Cancelled");
    }

    @Test
    void leaveEndsTheMatchCancelledForEveryone() {
        teamsAndArena();
        cmd("Carol", "/fb leave");
        assertSaid("[Carol] You are not in a match.");
        kickOff();
        cmd("Carol", "/fb leave");
        assertNull(match("Alice"));
        assertSaid("[broadcast] Match cancelled because Carol left the match.");
        assertEquals(0.0, player("Carol").getLocation().getX());
        // Blues record no loss, because leaving cancels the match rather than forfeiting it.
        assertEquals(0, team("Blues").getLosses());
    }

    @Test
    void playersInAMatchCannotWalkOutOfTheArenaBounds() {
        teamsAndArena();
        kickOff();
        // This spot is out past x 20 and z -10; Carol is held 0.05 inside each edge, at 19.95 and
        // -9.95.
        tp("Carol", 25, 64, -12, 0);
        assertEquals(19.95, player("Carol").getLocation().getX(), 1e-9);
        assertEquals(-9.95, player("Carol").getLocation().getZ(), 1e-9);
        tp("Alice", 3, 64, 3, 0);
        assertEquals(3.0, player("Alice").getLocation().getX());
    }
}
