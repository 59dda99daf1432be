/*
 * Uses the ball manager's isBallItem test to stop ball items being picked up by any entity or
 * clicked in an inventory.
 */
package com.sysarel.listeners;

import com.sysarel.SysaRel;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BallPickupListener implements Listener {
    private final SysaRel plugin;

    public BallPickupListener(SysaRel plugin) { this.plugin = plugin; }

    /**
     * EntityPickupItemEvent covers any entity that picks an item up, not only players.
     */
    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        ItemStack item = event.getItem().getItemStack();
        if (plugin.getBallManager().isBallItem(item)) {
            event.setCancelled(true);
        }
    }

    /**
     * Only the item in the clicked slot is tested; getCurrentItem is null for clicks with no slot
     * item, which the null check lets through.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Ball items cannot be moved in inventories
        if (event.getCurrentItem() != null && plugin.getBallManager().isBallItem(event.getCurrentItem())) {
            event.setCancelled(true);
        }
    }
}
