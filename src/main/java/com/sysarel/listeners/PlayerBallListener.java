/*
 * Moves ball armor stands when players strike or right-click them. A hit sends the ball harder,
 * and sneaking gives a steeper kick. Both handlers cancel the vanilla event and take the player's
 * look direction. They replace its Y with a fixed lift, normalize it, scale it by a configured
 * power, pass the result to the ball physics and play a sound.
 */
package com.sysarel.listeners;

import com.sysarel.SysaRel;

import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.util.Vector;

public class PlayerBallListener implements Listener {
    private final SysaRel plugin;

    public PlayerBallListener(SysaRel plugin) { this.plugin = plugin; }

    @EventHandler
    public void onBallHit(EntityDamageByEntityEvent event) {
        Entity target = event.getEntity();
        if (!plugin.getBallManager().isBallEntity(target)) return;
        // The damage is cancelled before the damager check, so the ball takes no damage even from
        // a non-player source such as an arrow.
        event.setCancelled(true);
        if (!(event.getDamager() instanceof Player player)) return;

        ArmorStand ball = (ArmorStand) target;
        Vector direction = player.getLocation().getDirection().clone();

        // Hits use boosted sprint power; sneaking gives a higher vertical kick instead
        double power = plugin.getConfigUtil().getSprintPower() * 1.5;
        // Sneaking replaces both the lift (0.6 instead of 0.2) and the power (sneak vertical power
        // × 1.2 instead of sprint power × 1.5). A look vector of (0.7, -0.3, 0.7) becomes (0.7,
        // 0.2, 0.7), which has length about 1.01 and normalizes to about (0.69, 0.2, 0.69).
        if (player.isSneaking()) {
            direction.setY(0.6);
            power = plugin.getConfigUtil().getSneakVerticalPower() * 1.2;
        } else {
            direction.setY(0.2);
        }

        // Because Y is overwritten and the vector is normalized, the launch speed equals power
        // whatever the pitch. Looking straight up leaves X and Z near 0, so the ball goes almost
        // straight up.
        direction.normalize().multiply(power);
        plugin.getBallPhysics().applyVelocity(ball, direction);

        // Sound effect
        player.playSound(player.getLocation(), Sound.ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR, 0.5f, 1.5f);
    }

    @EventHandler
    public void onBallInteract(PlayerInteractAtEntityEvent event) {
        Entity target = event.getRightClicked();
        if (!plugin.getBallManager().isBallEntity(target)) return;
        event.setCancelled(true);
        Player player = event.getPlayer();
        ArmorStand ball = (ArmorStand) target;
        Vector direction = player.getLocation().getDirection().clone();
        // A right-click uses the same build with a lower lift of 0.1 and the walk power, which
        // makes it a soft push; setY returns the vector, so the calls chain.
        direction.setY(0.1).normalize().multiply(plugin.getConfigUtil().getWalkPower());
        plugin.getBallPhysics().applyVelocity(ball, direction);
        player.playSound(player.getLocation(), Sound.ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR, 0.3f, 2.0f);
    }
}
