/*
 * Checks arena setup commands end to end: who may use them, how boxes and numbered spawns are
 * stored in arenas.yml, and that a restart reads them back. Helpers render boxes and locations as
 * plain strings, so each check is a single string comparison.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysarel.models.Arena;
import com.sysarel.models.BoundingBox3D;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** Jobs 10 to 12: arena create, list and delete; boxes saved and reloaded; numbered spawns. */
class ArenaTest extends StandInTest {

    /**
     * Lists min x, y, z and then max x, y, z, which BoundingBox3D sorts when it is built.
     */
    private static String corners(BoundingBox3D b) {
        return b.getMinX() + " " + b.getMinY() + " " + b.getMinZ() + " " + b.getMaxX() + " " + b.getMaxY() + " " + b.getMaxZ();
    }

    /**
     * Pitch is left out; only position and yaw are compared.
     */
    private static String at(Location l) {
        return l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw();
    }

    private List<String> arenasSaved() {
        // Section keys come back in file order, which follows creation order, so the list can be
        // compared with List.of.
        return List.copyOf(saved("arenas.yml").getConfigurationSection("arenas").getKeys(false));
    }

    private void admin(String name) {
        join(name);
        server.op(name);
    }

    @Test
    void opsCreateListAndDeleteArenasAndOthersAreRefused() {
        admin("Alice");
        join("Bob");
        arena("Alice", "pitch");
        cmd("Alice", "/fb arena create yard");
        cmd("Alice", "/fb arena list");
        assertEquals(List.of("pitch", "yard"), arenasSaved());
        cmd("Alice", "/fb arena delete yard");
        cmd("Bob", "/fb arena create park");
        assertSaid("[Alice] - pitch (Complete: true)");
        assertSaid("[Alice] - yard (Complete: false)");
        assertSaid("[Bob] You don't have permission to setup arenas.");
        // Only pitch is left: yard was deleted and Bob's create was refused, so park was never
        // written.
        assertEquals(List.of("pitch"), arenasSaved());
    }

    @Test
    void boxesAndSpawnsAreSavedAndComeBackAfterRestart() throws Exception {
        admin("Alice");
        arena("Alice", "pitch");
        box("Alice", "pitch", "setgoal2", 17, 64, -4, 20, 67, 4);
        assertEquals(-4.0, saved("arenas.yml").getDouble("arenas.pitch.goal2.minZ"));
        // Shutting down and starting again makes the plugin load every value from arenas.yml, not
        // from the objects made during setup.
        server.shutdown();
        start();
        Arena a = plugin.getArenaManager().getArena("pitch");
        assertTrue(a.isComplete());
        assertEquals("-20.0 64.0 -10.0 20.0 70.0 10.0", corners(a.getBounds()));
        assertEquals("-20.0 64.0 -3.0 -17.0 67.0 3.0", corners(a.getGoal1()));
        assertEquals("17.0 64.0 -4.0 20.0 67.0 4.0", corners(a.getGoal2()));
        // Spawns are fetched by the number they were set under, here 1.
        assertEquals("-5.0 64.0 0.0 -90.0", at(a.getTeam1Spawns().get(1)));
        assertEquals("5.0 64.0 0.0 90.0", at(a.getTeam2Spawns().get(1)));
    }

    @Test
    void setspawnStoresThePlayersLocationUnderTheNumber() {
        admin("Alice");
        cmd("Alice", "/fb arena create pitch");
        tp("Alice", 3, 65, 4, 45);
        cmd("Alice", "/fb arena setspawn1 pitch 2");
        tp("Alice", -3, 66, 8, 180);
        cmd("Alice", "/fb arena setspawn2 pitch 7");
        Arena a = plugin.getArenaManager().getArena("pitch");
        assertEquals("3.0 65.0 4.0 45.0", at(a.getTeam1Spawns().get(2)));
        assertEquals("-3.0 66.0 8.0 180.0", at(a.getTeam2Spawns().get(7)));
        // The spawn number becomes a key in the saved path, as team2Spawns.7.
        assertEquals(8.0, saved("arenas.yml").getDouble("arenas.pitch.team2Spawns.7.z"));
    }

    @Test
    void boxesNeedBothCornersInAnyOrderAndSpawnNumbersMustBeIntegers() {
        admin("Dora");
        cmd("Dora", "/fb arena create yard");
        cmd("Dora", "/fb arena setpos1");
        // Only pos1 is set, so setbounds must refuse and leave the bounds null.
        cmd("Dora", "/fb arena setbounds yard");
        box("Dora", "yard", "setgoal1", 4, 70, 3, -2, 64, -6);
        cmd("Dora", "/fb arena setspawn1 yard one");
        Arena a = plugin.getArenaManager().getArena("yard");
        assertSaid("[Dora] You must set pos1 and pos2 first in the same world.");
        assertNull(a.getBounds());
        // Corners given as 4 70 3 and -2 64 -6 come back sorted per axis, as min -2 64 -6 and max
        // 4 70 3.
        assertEquals("-2.0 64.0 -6.0 4.0 70.0 3.0", corners(a.getGoal1()));
        assertSaid("[Dora] Position number must be an integer.");
        // The spawn with "one" as its number was never stored.
        assertTrue(a.getTeam1Spawns().isEmpty());
    }
}
