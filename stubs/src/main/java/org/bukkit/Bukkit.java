// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

/** Static access to the running server, which here is the stand-in's. */
public final class Bukkit {

    private Bukkit() {
    }

    private static Server server() {
        return Server.current();
    }

    public static Collection<? extends Player> getOnlinePlayers() { return server().getOnlinePlayers(); }
    public static Player getPlayer(String name) { return server().getPlayer(name); }
    public static Player getPlayer(UUID id) { return server().getPlayer(id); }
    public static Player getPlayerExact(String name) { return server().getPlayerExact(name); }

    @Deprecated
    public static OfflinePlayer getOfflinePlayer(String name) { return server().getOfflinePlayer(name); }
    public static OfflinePlayer getOfflinePlayer(UUID id) { return server().getOfflinePlayer(id); }

    public static Entity getEntity(UUID uuid) { return server().getEntity(uuid); }
    public static World getWorld(String name) { return server().getWorld(name); }
    public static int broadcastMessage(String message) { return server().broadcastMessage(message); }
    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server().dispatchCommand(sender, commandLine); }
    public static ConsoleCommandSender getConsoleSender() { return server().getConsoleSender(); }
    public static PluginCommand getPluginCommand(String name) { return server().getPluginCommand(name); }
    public static PluginManager getPluginManager() { return server(); }
    public static BukkitScheduler getScheduler() { return server().getScheduler(); }

    /**
     * This stub ignores color, style and flags and passes only the title, whereas Bukkit creates
     * the bar with the given colour, style and flags.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return server().createBossBar(title);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) throws IllegalArgumentException {
        return server().createInventory(owner, size, title);
    }

    public static PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new standin.StandInProfile(uniqueId, name);
    }
}
