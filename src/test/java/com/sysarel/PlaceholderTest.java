/*
 * Fills four %sysarel_...% placeholders through PlaceholderAPI, once for a team member whose stats
 * are set directly and once for a player without a team, and compares the whole resulting line.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sysarel.models.Team;

import me.clip.placeholderapi.PlaceholderAPI;

import org.junit.jupiter.api.Test;

/** Job 27: the %sysarel_...% placeholders. */
class PlaceholderTest extends StandInTest {

    private String text(String name) {
        return PlaceholderAPI.setPlaceholders(player(name), "%sysarel_team% %sysarel_points% %sysarel_wins% %sysarel_losses%");
    }

    @Test
    void teamMemberSeesTheTeamsNamePointsWinsAndLosses() {
        teamsAndArena();
        Team blues = plugin.getTeamManager().getTeam("Blues");
        // The placeholders report the values set directly on the Team.
        blues.setPoints(2985);
        blues.setWins(2);
        blues.setLosses(1);
        assertEquals("Blues 2985 2 1", text("Carol"));
    }

    @Test
    void playerWithoutATeamSeesNoneAndZeros() {
        join("Alice");
        assertEquals("None 0 0 0", text("Alice"));
    }
}
