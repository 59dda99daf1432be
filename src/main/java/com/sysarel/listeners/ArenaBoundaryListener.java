/*
 * Keeps players in a match inside their arena's horizontal bounds. On each move, the destination's
 * X and Z are clamped to just inside the box, and the event's destination is replaced with the
 * clamped copy. Y is never changed. Players with no match, no arena or no bounds are not touched.
 */
package com.sysarel.listeners;

import com.sysarel.SysaRel;
import com.sysarel.models.BoundingBox3D;
import com.sysarel.models.Match;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class ArenaBoundaryListener implements Listener {

    private final SysaRel plugin;

    public ArenaBoundaryListener(SysaRel plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips moves that another listener has already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Match match = plugin.getMatchManager().getMatchByPlayer(player.getUniqueId());
        if (match == null) return;
        if (match.getArena() == null || match.getArena().getBounds() == null) return;

        Location to = event.getTo();
        if (to == null) return;
        BoundingBox3D bounds = match.getArena().getBounds();

        double x = to.getX();
        double z = to.getZ();
        boolean outside = false;

        double minX = bounds.getMinX();
        double maxX = bounds.getMaxX();
        double minZ = bounds.getMinZ();
        double maxZ = bounds.getMaxZ();

        // Clamped points sit 0.05 inside the edge, not on it. With minX 10 and a move to x 9.7, x
        // becomes 10.05. Each axis is checked separately, so a corner overshoot fixes both X and
        // Z.
        if (x < minX) {
            x = minX + 0.05;
            outside = true;
        }
        if (x > maxX) {
            x = maxX - 0.05;
            outside = true;
        }
        if (z < minZ) {
            z = minZ + 0.05;
            outside = true;
        }
        if (z > maxZ) {
            z = maxZ - 0.05;
            outside = true;
        }

        if (outside) {
            // A clone is used so the event's original destination is left as it was, while Y, yaw,
            // pitch and world carry over.
            Location newLoc = to.clone();
            newLoc.setX(x);
            newLoc.setZ(z);
            event.setTo(newLoc);
        }
    }
}
