/*
 * Checks the admin permission, then dispatches on the second argument to reload the config,
 * force-cancel whatever match runs in a named arena, or change a team's points. A missing or
 * unknown action falls back to the help list. A point change reads the team through the team
 * manager, writes the new total with setPoints and persists it with saveAll straight after.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;
import com.sysarel.models.Team;
import com.sysarel.util.MessageUtil;

import org.bukkit.command.CommandSender;

/**
 * Handles "/fb admin <action> ...", where args[0] is "admin" and args[1] picks the action; every
 * action needs the sysarel.admin permission.
 */
public class AdminCommands {

    /**
     * Each failure path sends one message and returns before any manager is touched, so a refused
     * or malformed command changes nothing.
     */
    public static void handle(SysaRel plugin, CommandSender sender, String[] args) {
        if (!sender.hasPermission("sysarel.admin")) {
            MessageUtil.send(sender, "&cYou don't have permission to use admin commands.");
            return;
        }
        if (args.length < 2) {
            sendAdminHelp(sender);
            return;
        }
        // Lower-casing makes the action case-insensitive, so "ReLoad" matches "reload", while
        // operands in args[2] and later keep their case.
        String action = args[1].toLowerCase();

        switch (action) {
            case "reload":
                plugin.getConfigUtil().reload();
                MessageUtil.send(sender, "&aSysaRel config reloaded.");
                break;
            case "forcecancel":
                if (args.length < 3) {
                    MessageUtil.send(sender, "&cUsage: /fb admin forcecancel <arena>");
                    return;
                }
                // The arena name is passed on without a lookup, and the reply is sent whether or
                // not a match was running there.
                plugin.getMatchManager().forceCancel(args[2]);
                MessageUtil.send(sender, "&aForce-cancelled match in arena '" + args[2] + "' (if any).");
                break;
            // Both point actions share the lookup and parse below; only the sign of the change
            // differs.
            case "addpoints":
            case "removepoints":
                // Four entries are needed: "admin", the action, the team and the amount, as in
                // "/fb admin addpoints red 5".
                if (args.length < 4) {
                    MessageUtil.send(sender, "&cUsage: /fb admin " + action + " <team> <amount>");
                    return;
                }
                Team team = plugin.getTeamManager().getTeam(args[2]);
                if (team == null) {
                    MessageUtil.send(sender, "&cTeam not found.");
                    return;
                }
                try {
                    // The team lookup runs before parsing, so a bad team name is reported before a
                    // bad amount. The parsed value is used as is: a team on 10 points with
                    // "removepoints red 3" ends on 7, and "addpoints red -3" also ends on 7.
                    int amount = Integer.parseInt(args[3]);
                    if (action.equals("addpoints")) {
                        team.setPoints(team.getPoints() + amount);
                        MessageUtil.send(sender, "&aAdded " + amount + " points to team '" + team.getName() + "'.");
                    } else {
                        team.setPoints(team.getPoints() - amount);
                        MessageUtil.send(sender, "&aRemoved " + amount + " points from team '" + team.getName() + "'.");
                    }
                    // Reached only after a successful parse and update; a NumberFormatException
                    // skips both setPoints and the save.
                    plugin.getTeamManager().saveAll();
                } catch (NumberFormatException e) {
                    MessageUtil.send(sender, "&cAmount must be an integer.");
                }
                break;
            default:
                sendAdminHelp(sender);
                break;
        }
    }

    private static void sendAdminHelp(CommandSender sender) {
        MessageUtil.send(sender, "&8&m-----------------------------------------------------");
        MessageUtil.send(sender, "&c&lAdmin Commands:");
        MessageUtil.send(sender, "&e/fb admin reload &7- Reload config");
        MessageUtil.send(sender, "&e/fb admin forcecancel <arena> &7- Cancel an active match");
        MessageUtil.send(sender, "&e/fb admin addpoints <team> <amount> &7- Add points to team");
        MessageUtil.send(sender, "&e/fb admin removepoints <team> <amount> &7- Remove points from team");
        MessageUtil.send(sender, "&8&m-----------------------------------------------------");
    }
}
