// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

/** A boss bar: a title and a progress shown to the players added to it. */
public class StandInBossBar implements BossBar {

    private String title;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();

    public StandInBossBar(String title) {
        this.title = title;
    }

    @Override public String getTitle() { return title; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public double getProgress() { return progress; }
    @Override public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }
    @Override public void removeAll() { players.clear(); }
    @Override public List<Player> getPlayers() { return new ArrayList<>(players); }

    @Override
    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    @Override
    public String toString() {
        return ChatColor.stripColor(title) + " (" + Math.round(progress * 100) + "%) "
                + players.stream().map(Player::getName).toList();
    }
}
