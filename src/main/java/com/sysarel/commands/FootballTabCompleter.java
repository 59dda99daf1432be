/*
 * Suggests the first and second argument by prefix-matching fixed word lists against the
 * lower-cased input. Arena and admin words are offered only to sysarel.admin holders. Any other
 * argument position, or a second argument under another group, yields an empty list.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class FootballTabCompleter implements TabCompleter {

    private final SysaRel plugin;

    public FootballTabCompleter(SysaRel plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // An empty list rather than null is returned when nothing matches, which tells Bukkit to
        // offer no suggestions instead of player names.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // 1st arg
            List<String> subCmds = Arrays.asList("help", "team", "play", "challenge", "accept", "deny", "leave");
            // If admin, add admin cmds
            if (sender.hasPermission("sysarel.admin")) {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before the two admin words are added.
                subCmds = new ArrayList<>(subCmds);
                subCmds.add("arena");
                subCmds.add("admin");
            }
            for (String sub : subCmds) {
                // Prefix match on the lower-cased input: "ch" yields "challenge", and an empty
                // argument yields every word in the list.
                if (sub.startsWith(args[0].toLowerCase())) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("team")) {
            // Second-word suggestions under "team"; no permission check, matching the team group's
            // routing in FootballCommand.
            List<String> teamCmds = Arrays.asList("create", "invite", "join", "leave", "kick", "disband");
            for (String cmd : teamCmds) {
                if (cmd.startsWith(args[1].toLowerCase())) {
                    completions.add(cmd);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("arena") && sender.hasPermission("sysarel.admin")) {
            List<String> arenaCmds = Arrays.asList("create", "delete", "list", "setpos1", "setpos2", "setbounds", "setgoal1", "setgoal2", "setspawn1", "setspawn2");
            for (String cmd : arenaCmds) {
                if (cmd.startsWith(args[1].toLowerCase())) {
                    completions.add(cmd);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("admin") && sender.hasPermission("sysarel.admin")) {
            List<String> adminCmds = Arrays.asList("reload", "forcecancel", "addpoints", "removepoints");
            for (String cmd : adminCmds) {
                if (cmd.startsWith(args[1].toLowerCase())) {
                    completions.add(cmd);
                }
            }
        }

        return completions;
    }
}
