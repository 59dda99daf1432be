/*
 * Drives team commands as players would type them and checks the replies in the transcript and in
 * the saved teams.yml, where teams sit under lower-case names and members are stored as UUID
 * strings. Most tests start from blues(), in which Carol joins only after Bob's invite.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Jobs 4 to 9: team create, invite and join, leave, kick, disband, list. */
class TeamTest extends StandInTest {

    /** Bob owns Blues and Carol joins on his invite. */
    private void blues() {
        join("Bob");
        join("Carol");
        cmd("Bob", "/fb team create Blues");
        cmd("Bob", "/fb team invite Carol");
        cmd("Carol", "/fb team join Blues");
    }

    private void assertMembers(String team, String... names) {
        // Each name becomes the UUID that StandInPlayer.offlineUuid gives for it, in the order
        // given, so the owner comes first.
        List<String> ids = Stream.of(names).map(n -> StandInPlayer.offlineUuid(n).toString()).toList();
        assertEquals(ids, saved("teams.yml").getStringList("teams." + team + ".members"));
    }

    @Test
    void createStartsWithConfiguredPointsAndIsSaved() {
        // This is set before creation, so the new team starts with 500 rather than 3000.
        plugin.getConfig().set("points.starting_points", 500);
        join("Alice");
        cmd("Alice", "/fb team create Reds");
        assertSaid("[Alice] Team 'Reds' created successfully!");
        assertEquals(500, saved("teams.yml").getInt("teams.reds.points"));
    }

    @Test
    void invitedPlayerJoinsMembersAreToldAndMembershipIsRecorded() {
        blues();
        cmd("Carol", "/fb team list");
        assertSaid("[Bob] Carol has joined the team.");
        assertSaid("[Carol] Team: Blues");
        assertMembers("blues", "Bob", "Carol");
    }

    @Test
    void memberLeavesAndIsToldAndForgottenButOwnerCannotLeave() {
        blues();
        cmd("Carol", "/fb team leave");
        cmd("Carol", "/fb team list");
        // Bob owns the team, so his leave is refused.
        cmd("Bob", "/fb team leave");
        assertSaid("[Carol] You have left the team.");
        assertSaid("[Bob] Carol has left the team.");
        assertSaid("[Carol] You are not in a team.");
        assertSaid("[Bob] You cannot leave the team because you are the owner. Use /fb team disband.");
        assertMembers("blues", "Bob");
    }

    @Test
    void ownerKicksOfflineMemberWhoCanThenCreateATeam() {
        blues();
        server.quit("Carol");
        // The kick works although Carol is offline, and afterwards she is free to create a team.
        cmd("Bob", "/fb team kick Carol");
        assertMembers("blues", "Bob");
        join("Carol");
        cmd("Carol", "/fb team create Greens");
        assertSaid("[Carol] Team 'Greens' created successfully!");
    }

    @Test
    void ownerDisbandsAndMembersAreTold() {
        blues();
        cmd("Bob", "/fb team disband");
        assertSaid("[Carol] The team 'Blues' has been disbanded by the owner.");
        // The teams section stays but has no keys.
        assertEquals(List.of(), List.copyOf(saved("teams.yml").getConfigurationSection("teams").getKeys(false)));
    }

    @Test
    void listShowsNamePointsMembersAndOwnerMark() {
        blues();
        cmd("Carol", "/fb team list");
        assertSaid("[Carol] Team: Blues");
        // 3000 is the starting balance when points.starting_points is left unchanged.
        assertSaid("[Carol] Points: 3000");
        assertSaid("[Carol] - Bob (Owner)");
        assertSaid("[Carol] - Carol");
    }

    @Test
    void onlyOwnersManageTeamsAndPlayersJoinOneTeamByInviteOnly() {
        blues();
        join("Alice");
        join("Eve");
        cmd("Alice", "/fb team create Reds");
        cmd("Carol", "/fb team invite Eve");
        cmd("Eve", "/fb team join Blues");
        cmd("Carol", "/fb team kick Bob");
        cmd("Carol", "/fb team disband");
        cmd("Bob", "/fb team kick Bob");
        // Bob's list works, so "not in a team" is never said to him, even after his failed
        // self-kick.
        cmd("Bob", "/fb team list");
        // Carol is already in Blues, so her new team is refused and Golds is never saved.
        cmd("Carol", "/fb team create Golds");
        cmd("Alice", "/fb team invite Eve");
        cmd("Eve", "/fb team create Greens");
        // Eve now owns Greens, so Alice's invite does not let her join Reds.
        cmd("Eve", "/fb team join Reds");
        assertSaid("[Carol] Only the team owner can invite players.");
        assertSaid("[Eve] You have not been invited to that team.");
        assertSaid("[Carol] Only the team owner can kick players.");
        assertSaid("[Carol] Only the team owner can disband the team.");
        assertSaid("[Bob] You cannot kick yourself.");
        assertNotSaid("[Bob] You are not in a team.");
        assertSaid("[Carol] You are already in a team. Leave it first.");
        assertSaid("[Eve] You are already in a team.");
        // Keys come back in creation order, and Golds is absent.
        assertEquals(List.of("blues", "reds", "greens"), List.copyOf(saved("teams.yml").getConfigurationSection("teams").getKeys(false)));
        assertMembers("blues", "Bob", "Carol");
        assertMembers("reds", "Alice");
    }
}
