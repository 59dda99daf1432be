/*
 * Routes the player-only match commands. Challenge, accept and deny manage a pending challenge
 * between two teams; play opens the arena menu or handles cancel and forfeit; leave ends the
 * player's match. A challenge can be created only by a team owner whose team has no outgoing
 * challenge, against another existing team, using the first complete unoccupied arena and the
 * configured default duration. Accept and deny later find it by the challenged team's name.
 * Cancelling a running match takes two steps: one team requests, and a player on the other team
 * repeating the command accepts.
 */
package com.sysarel.commands;

import com.sysarel.SysaRel;
import com.sysarel.managers.MatchManager;
import com.sysarel.models.Arena;
import com.sysarel.models.Match;
import com.sysarel.models.Team;
import com.sysarel.util.MessageUtil;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles play, challenge, accept, deny and leave for players only.
 */
public class PlayCommands {

    public static void handle(SysaRel plugin, CommandSender sender, String[] args, String subCmd) {
        // The pattern variable binds the cast Player for the rest of the method.
        if (!(sender instanceof Player player)) {
            MessageUtil.send(sender, "&cOnly players can use play commands.");
            return;
        }

        if (subCmd.equals("challenge")) {
            handleChallenge(plugin, player, args);
            return;
        }
        if (subCmd.equals("accept")) {
            handleAccept(plugin, player);
            return;
        }
        if (subCmd.equals("deny")) {
            handleDeny(plugin, player);
            return;
        }
        if (subCmd.equals("leave")) {
            handleLeave(plugin, player);
            return;
        }
        if (subCmd.equals("play")) {
            // cancel and forfeit are second words under play, as in "/fb play forfeit"; any other
            // second word still opens the GUI.
            if (args.length > 1 && args[1].equalsIgnoreCase("cancel")) {
                handleCancel(plugin, player);
                return;
            }
            if (args.length > 1 && args[1].equalsIgnoreCase("forfeit")) {
                handleForfeit(plugin, player);
                return;
            }
            // Otherwise, open the Arena GUI
            plugin.getArenaSelectGUI().open(player);
            return;
        }
        MessageUtil.send(player, "&cUnknown play command.");
    }

    private static void handleChallenge(SysaRel plugin, Player player, String[] args) {
        if (args.length < 2) {
            MessageUtil.send(player, "&cUsage: /fb challenge <team>");
            return;
        }
        Team challenger = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (challenger == null) {
            MessageUtil.send(player, "&cYou must be in a team to challenge another team.");
            return;
        }
        // Only the owner's UUID passes; other members of the same team are refused.
        if (!challenger.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can issue challenges.");
            return;
        }
        // The match check is made on the sender's own UUID, though the message speaks for the
        // team.
        if (plugin.getMatchManager().isInMatch(player.getUniqueId())) {
            MessageUtil.send(player, "&cYour team is already in a match.");
            return;
        }
        String targetName = args[1];
        Team target = plugin.getTeamManager().getTeam(targetName);
        if (target == null) {
            MessageUtil.send(player, "&cTeam not found.");
            return;
        }
        // Names are compared ignoring case, so a challenger named "Red" cannot challenge "red".
        if (challenger.getName().equalsIgnoreCase(target.getName())) {
            MessageUtil.send(player, "&cYou cannot challenge your own team.");
            return;
        }
        // One outgoing challenge per team: a second one is refused while the first is still
        // pending in the match manager.
        if (plugin.getMatchManager().getChallengeByChallenger(challenger.getName()) != null) {
            MessageUtil.send(player, "&cYour team already has a pending challenge.");
            return;
        }

        // Pick an available arena
        Collection<Arena> arenas = plugin.getArenaManager().getAllArenas();
        // Find one that is fully set up and not occupied
        Arena chosen = null;
        // The first complete, free arena in collection order is taken and is not held, so it can
        // be taken before the challenge is accepted.
        for (Arena a : arenas) {
            if (a.isComplete() && !plugin.getArenaManager().isOccupied(a.getName())) {
                chosen = a;
                break;
            }
        }
        if (chosen == null) {
            MessageUtil.send(player, "&cNo available arenas right now. Try again later.");
            return;
        }

        // Start challenge
        int duration = plugin.getConfigUtil().getDefaultDuration();
        // The challenge records both teams, the arena name and the duration; handleAccept and
        // handleDeny later find it by the target team's name.
        plugin.getMatchManager().createChallenge(challenger, target, chosen.getName(), duration);
        MessageUtil.send(player, "&aYou challenged team '" + target.getName() + "' to a match!");
        plugin.getTeamManager().broadcastToTeam(target,
                "&eYour team has been challenged by '&6" + challenger.getName() + "&e'!");
        plugin.getTeamManager().broadcastToTeam(target,
                "&eThe owner can use &a/fb accept &eto accept or &c/fb deny &eto decline.");
    }

    private static void handleAccept(SysaRel plugin, Player player) {
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (!team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can accept challenges.");
            return;
        }
        // The lookup uses this team's name, the challenged side, so only the target team's owner
        // can accept.
        MatchManager.PendingChallenge pc = plugin.getMatchManager().getChallenge(team.getName());
        if (pc == null) {
            MessageUtil.send(player, "&cYour team has no pending challenges.");
            return;
        }
        // Check arena
        if (plugin.getArenaManager().isOccupied(pc.arenaName)) {
            MessageUtil.send(player, "&cThe reserved arena is now occupied. Challenge cancelled.");
            plugin.getMatchManager().removeChallenge(team.getName());
            return;
        }
        // Start match
        MessageUtil.send(player, "&aYou accepted the challenge!");
        // The challenger team is told before startMatch runs.
        plugin.getTeamManager().broadcastToTeam(pc.challenger, "&aYour challenge to '&e" + team.getName() + "&a' was accepted!");
        plugin.getMatchManager().startMatch(pc);
    }

    private static void handleDeny(SysaRel plugin, Player player) {
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        if (team == null) {
            MessageUtil.send(player, "&cYou are not in a team.");
            return;
        }
        if (!team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can deny challenges.");
            return;
        }
        MatchManager.PendingChallenge pc = plugin.getMatchManager().getChallenge(team.getName());
        if (pc == null) {
            MessageUtil.send(player, "&cYour team has no pending challenges.");
            return;
        }
        // The challenge is removed first, then the challenger team is notified through
        // pc.challenger, which stays readable after removal.
        plugin.getMatchManager().removeChallenge(team.getName());
        MessageUtil.send(player, "&cYou denied the challenge.");
        plugin.getTeamManager().broadcastToTeam(pc.challenger, "&cYour challenge to '&e" + team.getName() + "&c' was denied.");
    }

    private static void handleCancel(SysaRel plugin, Player player) {
        Match match = plugin.getMatchManager().getMatchByPlayer(player.getUniqueId());
        if (match == null) {
            MessageUtil.send(player, "&cYou are not in a match.");
            return;
        }
        // With no request yet, this player's UUID is stored on the match as the requester.
        if (match.getCancelRequester() == null) {
            // Request
            plugin.getMatchManager().requestCancel(match, player.getUniqueId());
            MessageUtil.send(player, "&eYou have requested to cancel the match.");
        } else {
            // The other team must accept
            Team myTeam = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
            Team requesterTeam = plugin.getTeamManager().getTeamByPlayer(match.getCancelRequester());
            // A repeat cancel from the requester's own team, or when either team can't be found,
            // only gets the waiting message. For example, team A requests, a team A player's
            // second cancel is refused, and a team B player's cancel calls acceptCancel.
            if (myTeam == null || requesterTeam == null || myTeam.equals(requesterTeam)) {
                MessageUtil.send(player, "&cYour team has already requested a cancellation. Waiting for the other team.");
                return;
            }
            // Accept
            plugin.getMatchManager().acceptCancel(match);
        }
    }

    private static void handleForfeit(SysaRel plugin, Player player) {
        Match match = plugin.getMatchManager().getMatchByPlayer(player.getUniqueId());
        if (match == null) {
            MessageUtil.send(player, "&cYou are not in a match.");
            return;
        }
        Team team = plugin.getTeamManager().getTeamByPlayer(player.getUniqueId());
        // Ownership is checked after the match lookup, so a player outside any match hears "not in
        // a match" first; the forfeit is recorded against the owner's own team.
        if (team == null || !team.getOwner().equals(player.getUniqueId())) {
            MessageUtil.send(player, "&cOnly the team owner can forfeit the match.");
            return;
        }
        plugin.getMatchManager().forfeitMatch(match, team);
    }

    /**
     * Leaving ends the whole match as cancelled for everyone, as quitting the server does.
     */
    private static void handleLeave(SysaRel plugin, Player player) {
        Match match = plugin.getMatchManager().getMatchByPlayer(player.getUniqueId());
        if (match == null) {
            MessageUtil.send(player, "&cYou are not in a match.");
            return;
        }
        // endMatch runs before the announcement, and Bukkit.broadcastMessage reaches every online
        // player, not only those in the match.
        plugin.getMatchManager().endMatch(match, true);
        Bukkit.broadcastMessage("§cMatch cancelled because " + player.getName() + " left the match.");
    }
}
