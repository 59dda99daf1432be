package com.sysarel;

import com.sysarel.commands.FootballCommand;
import com.sysarel.commands.FootballTabCompleter;
import com.sysarel.gui.ArenaSelectGUI;
import com.sysarel.listeners.ArenaBoundaryListener;
import com.sysarel.listeners.BallPickupListener;
import com.sysarel.listeners.PlayerBallListener;
import com.sysarel.listeners.PlayerJoinListener;
import com.sysarel.listeners.PlayerQuitListener;
import com.sysarel.managers.ArenaManager;
import com.sysarel.managers.BallManager;
import com.sysarel.managers.MatchManager;
import com.sysarel.managers.TeamManager;
import com.sysarel.physics.BallPhysics;
import com.sysarel.placeholders.SysaRelExpansion;
import com.sysarel.util.ConfigUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plug-in entry point: builds the managers, wires the /football command and registers the
 * listeners.
 */
public class SysaRel extends JavaPlugin {

    /**
     * These stay null until onEnable assigns them, and stay null past a step that throws;
     * onDisable depends on that.
     */
    private ConfigUtil configUtil;
    private TeamManager teamManager;
    private ArenaManager arenaManager;
    private MatchManager matchManager;
    private BallManager ballManager;
    private BallPhysics ballPhysics;
    private ArenaSelectGUI arenaSelectGUI;

    @Override
    public void onEnable() {
        // saveDefaultConfig copies config.yml out of the jar only when no file exists yet, so
        // edits already on disk are kept and ConfigUtil reads that file.
        saveDefaultConfig();

        // ConfigUtil comes first: TeamManager reads the starting points through it and BallPhysics
        // keeps a reference to it from its constructor.
        configUtil = new ConfigUtil(this);
        teamManager = new TeamManager(this);
        arenaManager = new ArenaManager(this);
        matchManager = new MatchManager(this);
        ballManager = new BallManager(this);
        ballPhysics = new BallPhysics(this);
        // One physics step every tick.
        ballPhysics.runTaskTimer(this, 0L, 1L);
        // The one instance built here is both registered as a listener and returned by
        // getArenaSelectGUI, so clicks and open() use the same object.
        arenaSelectGUI = new ArenaSelectGUI(this);

        // The "football" command must be declared in plugin.yml, since getCommand returns null for
        // an undeclared name.
        PluginCommand command = getCommand("football");
        command.setExecutor(new FootballCommand(this));
        command.setTabCompleter(new FootballTabCompleter(this));

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ArenaBoundaryListener(this), this);
        pm.registerEvents(new BallPickupListener(this), this);
        pm.registerEvents(new PlayerBallListener(this), this);
        pm.registerEvents(new PlayerQuitListener(this), this);
        pm.registerEvents(new PlayerJoinListener(this), this);
        pm.registerEvents(arenaSelectGUI, this);

        // PlaceholderAPI is a soft dependency, so the expansion is registered only when it is
        // installed.
        if (pm.getPlugin("PlaceholderAPI") != null) {
            new SysaRelExpansion(this).register();
        }
    }

    @Override
    public void onDisable() {
        // Each step checks its manager, since a failed enable can leave later ones unset.
        if (matchManager != null) matchManager.cancelAllMatches();
        if (ballManager != null) ballManager.removeAllBalls();
        if (teamManager != null) teamManager.saveAll();
        if (arenaManager != null) arenaManager.saveAll();
    }

    // ── Getters ─────────────────────────────────────────────────────────────────

    public ConfigUtil getConfigUtil() { return configUtil; }
    /**
     * Each getter returns null before onEnable has run, or after it failed before reaching that
     * field.
     */
    public TeamManager getTeamManager() { return teamManager; }
    public ArenaManager getArenaManager() { return arenaManager; }
    public MatchManager getMatchManager() { return matchManager; }
    public BallManager getBallManager() { return ballManager; }
    public BallPhysics getBallPhysics() { return ballPhysics; }
    public ArenaSelectGUI getArenaSelectGUI() { return arenaSelectGUI; }
}
