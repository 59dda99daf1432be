/*
 * Main executor for the football command. With no arguments or "help" it shows the help list;
 * otherwise it lower-cases the first argument and hands the full, unshifted argument array to the
 * handler class for that group. The play group also receives the matched word, because five
 * different words route to it.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;
import com.sysarel.util.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Holds only the plugin reference, which it passes on to each handler.
 */
public class FootballCommand implements CommandExecutor {

    private final SysaRel plugin;

    public FootballCommand(SysaRel plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length test runs first, so args[0] is never read from an empty array; "help" matches
        // in any case.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelpMessage(sender);
            return true;
        }

        String subCmd = args[0].toLowerCase();
        // Delegate to specialized handlers
        switch (subCmd) {
            case "team":
                TeamCommands.handle(plugin, sender, args);
                break;
            case "play":
            case "challenge":
            case "accept":
            case "deny":
            case "leave":
                // subCmd tells PlayCommands which of the five words was typed, since that class
                // branches on it rather than re-reading args[0].
                PlayCommands.handle(plugin, sender, args, subCmd);
                break;
            case "arena":
                ArenaCommands.handle(plugin, sender, args);
                break;
            case "admin":
                AdminCommands.handle(plugin, sender, args);
                break;
            default:
                MessageUtil.send(sender, "&cUnknown command. Type /football help.");
                break;
        }
        // Always returns true, so Bukkit never prints the command's usage text; errors are
        // reported through MessageUtil instead.
        return true;
    }

    private void sendHelpMessage(CommandSender sender) {
        MessageUtil.send(sender, "&8&m-----------------------------------------------------");
        MessageUtil.send(sender, "&a&lSysaRel Commands:");
        MessageUtil.send(sender, "&e/fb team create <name> &7- Create a new team");
        MessageUtil.send(sender, "&e/fb team invite <player> &7- Invite a player");
        MessageUtil.send(sender, "&e/fb team join <team> &7- Join a team");
        MessageUtil.send(sender, "&e/fb team leave &7- Leave your team");
        MessageUtil.send(sender, "&e/fb play &7- Open Arena GUI");
        MessageUtil.send(sender, "&e/fb challenge <team> &7- Challenge a team");
        // Admin and arena entries are shown only to sysarel.admin holders, matching the first
        // check in AdminCommands.
        if (sender.hasPermission("sysarel.admin")) {
            MessageUtil.send(sender, "&c/fb admin &7- View admin commands");
            MessageUtil.send(sender, "&c/fb arena &7- View arena setup commands");
        }
        MessageUtil.send(sender, "&8&m-----------------------------------------------------");
    }
}
