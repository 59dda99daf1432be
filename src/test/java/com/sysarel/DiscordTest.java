/*
 * Runs a local HTTP listener as the webhook, plays a 0-0 match with Discord off and a 1-0 match
 * after turning it on, and checks that exactly one POST arrived, carrying a JSON embed with the
 * score, arena, duration and both teams' new points.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.sysarel.models.Match;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Job 28: match results posted to a Discord webhook, here a local HTTP listener. */
class DiscordTest extends StandInTest {

    @Test
    void finishedMatchesArePostedOnlyWhileDiscordIsEnabled() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; the real port is read back when the webhook URL
        // is built.
        HttpServer webhook = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        webhook.createContext("/hook", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        webhook.start();
        try {
            plugin.getConfig().set("discord.webhook_url", "http://127.0.0.1:" + webhook.getAddress().getPort() + "/hook");
            teamsAndArena();
            fullTime(kickOff());

            plugin.getConfig().set("discord.enabled", true);
            Match second = kickOff();
            second.setScore2(1);
            fullTime(second);
            String post = posts.poll(10, TimeUnit.SECONDS);
            assertNotNull(post);
            assertTrue(post.startsWith("POST {\"embeds\":[{"), post);
            // 2985 and 3015 are 3000 minus and plus 15; the first match was a 0-0 draw and changed
            // no points.
            for (String part : new String[] {"Reds 0 - 1 Blues", "pitch", "10:00", "2985", "3015"}) {
                assertTrue(post.contains(part), part + " in " + post);
            }
            // This poll runs only after the second post was taken, so any further request here
            // would have come from the first match.
            assertNull(posts.poll(300, TimeUnit.MILLISECONDS), "the first match, with discord off, sent nothing");
        } finally {
            webhook.stop(0);
        }
    }
}
