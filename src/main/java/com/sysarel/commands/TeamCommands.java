/*
 * Handles the "/fb team" subcommands for players: args[1] picks create, invite, join, leave, kick,
 * disband or list, and args[2] carries the team or player name. Each handler checks its
 * preconditions in a fixed order (argument count, current membership, ownership, target state),
 * sends a red message and returns at the first failure, and otherwise asks the plugin's team
 * manager to change state. Invites are kept in the static pendingInvites map, which invite writes
 * and join reads and clears, so a join succeeds only after a matching invite. Online members are
 * told about joins, leaves and disbands through Bukkit player lookups.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;
import com.sysarel.models.Team;
import com.sysarel.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamCommands {

    /**
     * Maps an invited player's UUID to the name of the team that invited them. There is one entry
     * per player, so a second invite replaces the first. An entry is removed only by a successful
     * join or when the invited team has gone. Being static, it is shared by every call.
     */
    private static final Map<UUID, String> pendingInvites = new HashMap<>();

    /**
     * args[1] is the subcommand and is lowercased, so "Create" and "create" both match; args[0] is
     * not read here. Console senders are turned away because every handler works from the sender's
     * player UUID.
     */
    public static void handle(SysaRel plugin, CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, "&cOnly players can use team commands.");
            return;
        }
        Player player = (Player) sender;

        // With "/fb team" and no subcommand, args has length 1 and the usage line is shown.
        if (args.length < 2) {
            MessageUtil.send(player, "&cUsage: /fb team <create|invite|join|leave|kick|disband|list>");
            return;
        }

        String sub = args[1].toLowerCase();
        switch (sub) {
            case "create": handleCreate(plugin, player, args); break;
            case "invite": handleInvite(plugin, player, args); break;
            case "join": handleJoin(plugin, player, args); break;
            case "leave": handleLeave(plugin, player); break;
            case "kick": handleKick(plugin, player, args); break;
            case "disband": handleDisband(plugin, player); break;
            case "list": handleList(plugin, player); break;
            default: MessageUtil.send(player, "&cUnknown team command. Use /fb team for help."); break;
        }
    }

    /**
     * The membership check runs before the name check, so a player already in a team is told to
     * leave, even if the name is also taken. The creator's UUID is passed to createTeam along with
     * the name.
     */
    private static void handleCreate(SysaRel plugin, Player player, String[] args) {
        if (args.length < 3) {
            MessageUtil.send(player, "&cUsage: /fb team create <name>");
            return;
        }
        String teamName = args[2];
        if (plugin.getTeamManager().getTeamByPlayer(player.getUniqueId()) != null) {
            MessageUtil.send(player, "&cYou are already in a team. Leave it first.");
            return;
        }
        if (plugin.getTeamManager().getTeam(teamName) != null) {
            MessageUtil.send(player, "&cA team with that name already exists.");
            return;
        }
        plugin.getTeamManager().createTeam(teamName, player.getUniqueId());
        MessageUtil.send(player, "&aTeam '" + teamName + "' created successfully!");
    }

    /**
     * Only the owner may invite, and the target must be online, because Bukkit.getPlayer(String)
     * resolves only online players. Players who are already in a team cannot be invited.
     */
    private static void handleInvite(SysaRel plugin, Player player, String[] args) {
        if (args.length < 3) {
            MessageUtil.send(player, "&cUsage: /fb team invite <player>");
            return;
        }
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (!team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can invite players.");
            return;
        }
        Player target = Bukkit.getPlayer(args[2]);
        if (target == null) {
            MessageUtil.send(player, "&cPlayer not found or not online.");
            return;
        }
        if (plugin.getTeamManager().getTeamByPlayer(target.getUniqueId()) != null) {
            MessageUtil.send(player, "&cThat player is already in a team.");
            return;
        }
        // The team name is stored instead of the Team object, so join looks the team up again. A
        // later invite from another team overwrites this one: invited by A and then by B, only B
        // can be joined.
        pendingInvites.put(target.getUniqueId(), team.getName());
        MessageUtil.send(player, "&aInvited " + target.getName() + " to the team.");
        MessageUtil.send(target, "&aYou have been invited to join team '" + team.getName() + "'.");
        MessageUtil.send(target, "&eType /fb team join " + team.getName() + " to accept.");
    }

    /**
     * The name typed is compared with the stored invite ignoring case, so an invite to "Reds"
     * accepts "reds"; the following getTeam lookup uses the name as typed.
     */
    private static void handleJoin(SysaRel plugin, Player player, String[] args) {
        if (args.length < 3) {
            MessageUtil.send(player, "&cUsage: /fb team join <team>");
            return;
        }
        if (plugin.getTeamManager().getTeamByPlayer(player.getUniqueId()) != null) {
            MessageUtil.send(player, "&cYou are already in a team.");
            return;
        }
        String teamName = args[2];
        String invitedTeam = pendingInvites.get(player.getUniqueId());
        if (invitedTeam != null && invitedTeam.equalsIgnoreCase(teamName)) {
            Team team = plugin.getTeamManager().getTeam(teamName);
            // The inviting team was deleted after the invite was sent, so the stale invite is
            // dropped too.
            if (team == null) {
                MessageUtil.send(player, "&cThat team no longer exists.");
                pendingInvites.remove(player.getUniqueId());
                return;
            }
            plugin.getTeamManager().addPlayerToTeam(player.getUniqueId(), team);
            // The invite is cleared only after addPlayerToTeam, so it cannot be reused once the
            // player has joined.
            pendingInvites.remove(player.getUniqueId());
            MessageUtil.send(player, "&aYou have joined team '" + team.getName() + "'.");
            for (UUID member : team.getMembers()) {
                Player online = Bukkit.getPlayer(member);
                // The joiner already got their own message, so they are skipped if they appear in
                // the member list.
                if (online != null && !online.getUniqueId().equals(player.getUniqueId())) {
                    MessageUtil.send(online, "&e" + player.getName() + " has joined the team.");
                }
            }
        } else {
            MessageUtil.send(player, "&cYou have not been invited to that team.");
        }
    }

    /**
     * The owner cannot leave and must disband, so the owner is never removed through this path.
     */
    private static void handleLeave(SysaRel plugin, Player player) {
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cYou cannot leave the team because you are the owner. Use /fb team disband.");
            return;
        }
        plugin.getTeamManager().removePlayerFromTeam(player.getUniqueId(), team);
        MessageUtil.send(player, "&aYou have left the team.");
        // Runs after removePlayerFromTeam, so the player who left is not in the list and gets only
        // their own message.
        for (UUID member : team.getMembers()) {
            Player online = Bukkit.getPlayer(member);
            if (online != null) {
                MessageUtil.send(online, "&e" + player.getName() + " has left the team.");
            }
        }
    }

    /**
     * Only the owner can kick. The target may be offline: the name is first resolved to an online
     * player and otherwise through Bukkit.getOfflinePlayer, so absent members can still be
     * removed.
     */
    private static void handleKick(SysaRel plugin, Player player, String[] args) {
        if (args.length < 3) {
            MessageUtil.send(player, "&cUsage: /fb team kick <player>");
            return;
        }
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (!team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can kick players.");
            return;
        }
        String targetName = args[2];
        Player target = Bukkit.getPlayer(targetName);
        // getOfflinePlayer(String) gives a UUID even for a name that is not in the team; the
        // contains check below then rejects it.
        UUID targetUuid = target != null ? target.getUniqueId() : Bukkit.getOfflinePlayer(targetName).getUniqueId();
        if (targetUuid.equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cYou cannot kick yourself.");
            return;
        }
        if (!team.getMembers().contains(targetUuid)) {
            MessageUtil.send(player, "&cThat player is not in your team.");
            return;
        }
        plugin.getTeamManager().removePlayerFromTeam(targetUuid, team);
        // The name is echoed as it was typed, not as the stored player name. Only an online target
        // gets the kick notice.
        MessageUtil.send(player, "&aYou kicked " + targetName + " from the team.");
        if (target != null) {
            MessageUtil.send(target, "&cYou have been kicked from team '" + team.getName() + "'.");
        }
    }

    /**
     * Only the owner can disband. Other online members are messaged before deleteTeam, so the
     * member list is read while the team still exists, and the owner gets their own success line
     * at the end.
     */
    private static void handleDisband(SysaRel plugin, Player player) {
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (!team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can disband the team.");
            return;
        }
        for (UUID member : team.getMembers()) {
            Player online = Bukkit.getPlayer(member);
            if (online != null && !online.getUniqueId().equals(player.getUniqueId())) {
                MessageUtil.send(online, "&cThe team '" + team.getName() + "' has been disbanded by the owner.");
            }
        }
        plugin.getTeamManager().deleteTeam(team.getName());
        MessageUtil.send(player, "&aTeam disbanded successfully.");
    }

    /**
     * Prints the team name, points and members between two divider lines. Names come from
     * getOfflinePlayer(uuid), so offline members are listed too, and the member whose UUID equals
     * getOwner() is tagged "(Owner)".
     */
    private static void handleList(SysaRel plugin, Player player) {
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        MessageUtil.send(player, "&8&m-----------------------------------------------------");
        MessageUtil.send(player, "&a&lTeam: &e" + team.getName());
        MessageUtil.send(player, "&a&lPoints: &e" + team.getPoints());
        MessageUtil.send(player, "&a&lMembers:");
        for (UUID memberId : team.getMembers()) {
            String name = Bukkit.getOfflinePlayer(memberId).getName();
            if (memberId.equals(team.getOwner())) {
                MessageUtil.send(player, "&7- &e" + name + " &c(Owner)");
            } else {
                MessageUtil.send(player, "&7- &e" + name);
            }
        }
        MessageUtil.send(player, "&8&m-----------------------------------------------------");
    }
}
