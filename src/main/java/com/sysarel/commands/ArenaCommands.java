/*
 * Lets a player with the setup permission create, delete and list arenas, and define each arena's
 * regions and team spawns from where they stand. Region setup takes two steps. First, setpos1 and
 * setpos2 store the player's current location in per-player maps. Then setbounds, setgoal1 or
 * setgoal2 reads both corners, builds a BoundingBox3D and stores it on the named arena. Each
 * region or spawn change to an existing arena is followed by saveAll on the arena manager.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;
import com.sysarel.models.Arena;
import com.sysarel.models.BoundingBox3D;
import com.sysarel.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles "/fb arena <action> ...", which only players with the sysarel.admin.arena.setup
 * permission can run, since the positions and spawns come from the player's own location.
 */
public class ArenaCommands {

    // Temporary storage for pos1/pos2 selections
    private static final Map<UUID, Location> pos1Map = new HashMap<>();
    /**
     * Corner selections are keyed by player UUID, held only in memory and not tied to any arena,
     * so one pos1/pos2 pair can be reused for several regions; a later setpos overwrites the
     * previous corner.
     */
    private static final Map<UUID, Location> pos2Map = new HashMap<>();

    /**
     * The player check comes before the permission check, so the console always gets the
     * player-only message, whatever its permissions.
     */
    public static void handle(SysaRel plugin, CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, "&cOnly players can use arena commands.");
            return;
        }
        if (!sender.hasPermission("sysarel.admin.arena.setup")) {
            MessageUtil.send(sender, "&cYou don't have permission to setup arenas.");
            return;
        }
        Player player = (Player) sender;

        if (args.length < 2) {
            sendArenaHelp(player);
            return;
        }

        // Only the action word is lower-cased; arena names in args[2] keep their case.
        String action = args[1].toLowerCase();
        switch (action) {
            case "create":
                if (args.length < 3) {
                    MessageUtil.send(player, "&cUsage: /fb arena create <name>");
                    return;
                }
                String name = args[2];
                // Duplicate names are refused before createArena is called, using the same
                // getArena lookup that the other actions use.
                if (plugin.getArenaManager().getArena(name) != null) {
                    MessageUtil.send(player, "&cAn arena with that name already exists.");
                    return;
                }
                plugin.getArenaManager().createArena(name);
                MessageUtil.send(player, "&aArena '" + name + "' created.");
                break;
            case "delete":
                if (args.length < 3) {
                    MessageUtil.send(player, "&cUsage: /fb arena delete <name>");
                    return;
                }
                // deleteArena is called without a prior lookup, so the reply is the same whether
                // or not the name matched.
                plugin.getArenaManager().deleteArena(args[2]);
                MessageUtil.send(player, "&aArena deleted (if it existed).");
                break;
            case "list":
                MessageUtil.send(player, "&a&lArenas:");
                for (Arena a : plugin.getArenaManager().getAllArenas()) {
                    // isComplete is printed as the raw boolean, for example "(Complete: false)".
                    MessageUtil.send(player, "&e- " + a.getName() + " &7(Complete: " + a.isComplete() + ")");
                }
                break;
            case "setpos1":
                // The whole Location is stored, world included, so the world comparison at
                // setbounds time can use it.
                pos1Map.put(player.getUniqueId(), player.getLocation());
                MessageUtil.send(player, "&aPosition 1 set.");
                break;
            case "setpos2":
                pos2Map.put(player.getUniqueId(), player.getLocation());
                MessageUtil.send(player, "&aPosition 2 set.");
                break;
            case "setbounds":
            case "setgoal1":
            case "setgoal2":
                if (args.length < 3) {
                    MessageUtil.send(player, "&cUsage: /fb arena " + action + " <arena>");
                    return;
                }
                Arena boxArena = plugin.getArenaManager().getArena(args[2]);
                if (boxArena == null) {
                    MessageUtil.send(player, "&cArena not found.");
                    return;
                }
                Location p1 = pos1Map.get(player.getUniqueId());
                Location p2 = pos2Map.get(player.getUniqueId());
                // Both corners must exist and share a world, because the box keeps a single world
                // name, taken from pos1.
                if (p1 == null || p2 == null || !p1.getWorld().equals(p2.getWorld())) {
                    MessageUtil.send(player, "&cYou must set pos1 and pos2 first in the same world.");
                    return;
                }
                // Corners go in as given, in any order: BoundingBox3D sorts each axis itself, so
                // pos1 (10, 64, 5) with pos2 (0, 70, -5) spans the same box as the reverse.
                BoundingBox3D box = new BoundingBox3D(
                        p1.getWorld().getName(),
                        p1.getX(), p1.getY(), p1.getZ(),
                        p2.getX(), p2.getY(), p2.getZ()
                );
                // setbounds is the final else: anything other than the two goal actions writes the
                // play bounds.
                if (action.equals("setgoal1")) {
                    boxArena.setGoal1(box);
                } else if (action.equals("setgoal2")) {
                    boxArena.setGoal2(box);
                } else {
                    boxArena.setBounds(box);
                }
                plugin.getArenaManager().saveAll();
                MessageUtil.send(player, "&a" + action + " set for arena '" + boxArena.getName() + "'.");
                break;
            case "setspawn1":
            case "setspawn2":
                // Four entries are needed, counting "arena", as in "/fb arena setspawn1 main 2".
                if (args.length < 4) {
                    MessageUtil.send(player, "&cUsage: /fb arena " + action + " <arena> <positionNumber>");
                    return;
                }
                Arena spawnArena = plugin.getArenaManager().getArena(args[2]);
                if (spawnArena == null) {
                    MessageUtil.send(player, "&cArena not found.");
                    return;
                }
                try {
                    // The spawn is the player's location at the moment of the command, stored
                    // under the parsed slot; "setspawn2 main 3" saves it as team 2's spawn 3.
                    int posNum = Integer.parseInt(args[3]);
                    if (action.equals("setspawn1")) {
                        spawnArena.setTeam1Spawn(posNum, player.getLocation());
                    } else {
                        spawnArena.setTeam2Spawn(posNum, player.getLocation());
                    }
                    plugin.getArenaManager().saveAll();
                    MessageUtil.send(player, "&aSpawn position " + posNum + " set for " + action + ".");
                } catch (NumberFormatException e) {
                    // A parse failure skips both the spawn update and the save.
                    MessageUtil.send(player, "&cPosition number must be an integer.");
                }
                break;
            default:
                sendArenaHelp(player);
                break;
        }
    }

    private static void sendArenaHelp(Player player) {
        MessageUtil.send(player, "&8&m-----------------------------------------------------");
        MessageUtil.send(player, "&c&lArena Setup Commands:");
        MessageUtil.send(player, "&e/fb arena create <name> &7- Create arena");
        MessageUtil.send(player, "&e/fb arena list &7- List arenas");
        MessageUtil.send(player, "&e/fb arena setpos1 &7- Set pos1 (for bounds/goals)");
        MessageUtil.send(player, "&e/fb arena setpos2 &7- Set pos2 (for bounds/goals)");
        MessageUtil.send(player, "&e/fb arena setgoal1 <name> &7- Set team 1's goal region");
        MessageUtil.send(player, "&e/fb arena setgoal2 <name> &7- Set team 2's goal region");
        MessageUtil.send(player, "&e/fb arena setbounds <name> &7- Set play bounds");
        MessageUtil.send(player, "&e/fb arena setspawn1 <name> <num> &7- Set team 1 spawn");
        MessageUtil.send(player, "&e/fb arena setspawn2 <name> <num> &7- Set team 2 spawn");
        MessageUtil.send(player, "&8&m-----------------------------------------------------");
    }
}
