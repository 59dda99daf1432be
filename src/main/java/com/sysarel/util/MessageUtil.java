package com.sysarel.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Static helpers that colour text with "&" codes and "&#RRGGBB" hex colours before sending it.
 */
public final class MessageUtil {

    /**
     * Matches "&#RRGGBB", the form callers get by turning a team colour's "#" into "&#".
     */
    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");

    private MessageUtil() {
    }

    /**
     * Translates "&#RRGGBB" hex colours first and "&" codes after, so the "&" of a hex code is
     * never read as a legacy code. A null text gives an empty string.
     */
    public static String color(String text) {
        if (text == null) return "";
        Matcher m = HEX.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String hex = net.md_5.bungee.api.ChatColor.of("#" + m.group(1)).toString();
            // quoteReplacement keeps "$" and "\" in the colour string from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(hex));
        }
        m.appendTail(sb);
        return ChatColor.translateAlternateColorCodes('&', sb.toString());
    }

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }

    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // A null title or subtitle goes through color and is sent as an empty string.
        player.sendTitle(color(title), color(subtitle), fadeIn, stay, fadeOut);
    }

    public static void sendActionBar(Player player, String text) {
        // fromLegacyText turns the coloured string into components, so its colours survive in the
        // action bar.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(color(text)));
    }
}
