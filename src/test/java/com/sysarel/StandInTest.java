package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysarel.models.Match;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;
import standin.StandInPlayer;

/**
 * Enables the plug-in from its plugin.yml in the stand-in server, as a server loads it, and lets
 * tests type commands, advance ticks and read what players were sent.
 */
public abstract class StandInTest {

    /**
     * A fresh folder for each test, reused by start() when a test restarts the server.
     */
    @TempDir
    protected File dir;
    protected Server server;
    protected SysaRel plugin;

    @BeforeEach
    void enable() throws Exception {
        start();
    }

    @AfterEach
    void disable() {
        server.shutdown();
        // Any error the server logged during the test fails it.
        assertEquals(List.of(), server.errors, "the server logged errors");
    }

    /** Starts a new server in the same folder, as a restart does. */
    protected void start() throws Exception {
        server = new Server(dir);
        // Loads the compiled classes and plugin.yml from target/classes, so the main code must be
        // built first.
        plugin = (SysaRel) server.load(new File("target/classes"));
    }

    protected StandInPlayer join(String name) {
        return server.join(name);
    }

    protected StandInPlayer player(String name) {
        return server.onlinePlayer(name);
    }

    /** The player types a command line such as "/fb team create Reds". */
    protected void cmd(String name, String line) {
        server.dispatchCommand(player(name), line);
    }

    protected void assertSaid(String line) {
        assertTrue(server.transcript.contains(line), () -> "not said: " + line + "\n" + String.join("\n", server.transcript));
    }

    protected void assertNotSaid(String line) {
        assertFalse(server.transcript.contains(line), () -> "said: " + line);
    }

    protected YamlConfiguration saved(String file) {
        // Reads the file on disk, so assertions see only what the plug-in has saved.
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/SysaRel/" + file));
    }

    /**
     * Alice (op) owns Reds, Bob owns Blues with Carol, and Alice sets up the arena "pitch":
     * bounds x -20..20, z -10..10; goal 1 at x -20..-17, goal 2 at x 17..20; spawns at x -5 and 5.
     */
    protected void teamsAndArena() {
        join("Alice");
        join("Bob");
        join("Carol");
        // Alice needs op for the arena commands.
        server.op("Alice");
        cmd("Alice", "/fb team create Reds");
        cmd("Bob", "/fb team create Blues");
        cmd("Bob", "/fb team invite Carol");
        // Carol can only join after Bob's invite.
        cmd("Carol", "/fb team join Blues");
        arena("Alice", "pitch");
    }

    protected void arena(String admin, String name) {
        cmd(admin, "/fb arena create " + name);
        box(admin, name, "setbounds", -20, 64, -10, 20, 70, 10);
        box(admin, name, "setgoal1", -20, 64, -3, -17, 67, 3);
        box(admin, name, "setgoal2", 17, 64, -3, 20, 67, 3);
        // Yaw -90 faces +x, toward the centre; spawn2 at x 5 uses yaw 90 to face -x.
        tp(admin, -5, 64, 0, -90);
        cmd(admin, "/fb arena setspawn1 " + name + " 1");
        tp(admin, 5, 64, 0, 90);
        cmd(admin, "/fb arena setspawn2 " + name + " 1");
    }

    protected void box(String admin, String arena, String action, double x1, double y1, double z1, double x2, double y2, double z2) {
        // setpos1 and setpos2 take the admin's current location, so each corner is visited first.
        tp(admin, x1, y1, z1, 0);
        cmd(admin, "/fb arena setpos1");
        tp(admin, x2, y2, z2, 0);
        cmd(admin, "/fb arena setpos2");
        cmd(admin, "/fb arena " + action + " " + arena);
    }

    protected void tp(String name, double x, double y, double z, float yaw) {
        server.move(player(name), new org.bukkit.Location(server.getWorld(), x, y, z, yaw, 0));
    }

    /** Reds challenge Blues, Bob accepts, and the ten-second countdown runs out. */
    protected Match kickOff() {
        cmd("Alice", "/fb challenge Blues");
        cmd("Bob", "/fb accept");
        // 200 ticks for the ten-second countdown at 20 ticks per second, plus one for kick-off.
        server.tick(201);
        return match("Alice");
    }

    protected Match match(String name) {
        // Null when the player is in no match.
        return plugin.getMatchManager().getMatchByPlayer(player(name).getUniqueId());
    }

    /** Lets the match's time run out; its timer starts a second after kick-off. */
    protected void fullTime(Match match) {
        // Backdated by the whole duration plus a second, for example 601,000 ms for a 10-minute
        // match; 20 ticks give the timer one second to notice.
        match.setStartTimeMillis(System.currentTimeMillis() - match.getDurationMinutes() * 60_000L - 1000);
        server.tick(20);
    }
}
