/*
 * Turns one finished match into a Discord embed and POSTs it as JSON to the webhook URL from
 * ConfigUtil. sendMatchResult reads the settings on the calling thread. A scheduler task off the
 * main thread then assembles the embed with field and sends the request, leaving only a log line
 * when the reply is not a success.
 */
package com.sysarel.discord;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysarel.SysaRel;
import com.sysarel.util.ConfigUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

/**
 * Posts match results to a Discord webhook when discord.enabled is set and a URL is configured.
 */
public final class DiscordWebhook {

    /**
     * Only static methods are offered, so instances are never made.
     */
    private DiscordWebhook() {
    }

    public static void sendMatchResult(SysaRel plugin, String team1, String team2, int score1, int score2,
            int points1, int points2, int pointDelta, String arena, String duration) {
        // The switch, URL and colour are read here, before the task is queued, so the task works
        // with the values as they stood at this call.
        ConfigUtil cfg = plugin.getConfigUtil();
        String url = cfg.getWebhookUrl();
        if (!cfg.isDiscordEnabled() || url == null || url.isEmpty()) return;
        String color = cfg.getEmbedColor();

        // Everything that can fail runs in the async task and is only logged, so a bad URL or
        // colour never interrupts endMatch, which calls this before its own cleanup.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                JsonObject embed = new JsonObject();
                embed.addProperty("title", "\u26bd Match Result");
                // The colour is parsed as hex after dropping "#", so "#FF5500" becomes 16733440; a
                // value that is not hex throws here and the request is never sent.
                embed.addProperty("color", Integer.parseInt(color.replace("#", ""), 16));
                JsonArray fields = new JsonArray();
                fields.add(field("Score", team1 + " " + score1 + " - " + score2 + " " + team2, false));
                fields.add(field(team1 + " points", String.valueOf(points1), true));
                fields.add(field(team2 + " points", String.valueOf(points2), true));
                fields.add(field("Point change", "\u00b1" + pointDelta, true));
                fields.add(field("Arena", arena, true));
                fields.add(field("Duration", duration, true));
                embed.add("fields", fields);
                JsonArray embeds = new JsonArray();
                embeds.add(embed);
                JsonObject payload = new JsonObject();
                payload.add("embeds", embeds);

                // A malformed URL throws from URI.create or toURL and is caught below like any
                // other failure.
                HttpURLConnection con = (HttpURLConnection) URI.create(url).toURL().openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                con.setDoOutput(true);
                // The stream is closed before getResponseCode, which waits for the server's reply.
                try (OutputStream out = con.getOutputStream()) {
                    out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = con.getResponseCode();
                con.disconnect();
                // Redirects are also logged, since any status of 300 or above counts as a failure.
                if (status >= 300) {
                    plugin.getLogger().warning("Discord webhook answered HTTP " + status + ".");
                }
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to send Discord webhook: " + e.getMessage());
            }
        });
    }

    /**
     * Builds one embed field; inline fields may share a row, while the score takes a full row of
     * its own.
     */
    private static JsonObject field(String name, String value, boolean inline) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("value", value);
        f.addProperty("inline", inline);
        return f;
    }
}
