package com.sysarel.gui;

import com.sysarel.SysaRel;
import com.sysarel.models.Arena;
import com.sysarel.models.Match;
import com.sysarel.util.MessageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A read-only overview of all arenas, one wool per arena: lime when free and complete, red while a
 * match runs in it, gray while its setup is incomplete.
 */
public class ArenaSelectGUI implements Listener {

    /**
     * Clicks are recognised by this title, so no other inventory should use it.
     */
    private static final String TITLE = MessageUtil.color("&2&lArenas");

    private final SysaRel plugin;

    public ArenaSelectGUI(SysaRel plugin) {
        this.plugin = plugin;
    }

    /**
     * A new inventory is built on every call, so it shows the state at opening and does not update
     * while it stays open.
     */
    public void open(Player player) {
        Collection<Arena> arenas = plugin.getArenaManager().getAllArenas();
        // Rounds up to whole rows of 9, from one row to the six-row maximum; e.g. 10 arenas give
        // 18 slots. Arenas past the 54th are not shown.
        int size = Math.min(54, Math.max(9, (arenas.size() + 8) / 9 * 9));
        Inventory inv = Bukkit.createInventory(null, size, TITLE);
        int slot = 0;
        for (Arena arena : arenas) {
            // Only stops arenas past the last slot, the 55th onwards when there are more than 54.
            if (slot >= size) break;
            inv.setItem(slot++, createItem(arena));
        }
        player.openInventory(inv);
    }

    private ItemStack createItem(Arena arena) {
        // A running match is checked first, so an arena in use shows red whatever its
        // completeness.
        Match match = plugin.getMatchManager().getMatchByArena(arena.getName());
        Material material = match != null ? Material.RED_WOOL
                : arena.isComplete() ? Material.LIME_WOOL : Material.GRAY_WOOL;
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Without meta the wool is returned bare, with no name or lore.
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&e" + arena.getName()));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Complete: " + (arena.isComplete() ? "&aYes" : "&cNo")));
            if (match == null) {
                lore.add(MessageUtil.color("&7Status: &aFree"));
            } else {
                lore.add(MessageUtil.color("&7Status: &cIn match"));
                lore.add(MessageUtil.color("&f" + match.getTeam1().getName() + " &7" + match.getScore1()
                        + " &8- &7" + match.getScore2() + " &f" + match.getTeam2().getName()));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Every click in this menu is cancelled, so its items can never be taken out.
        if (TITLE.equals(event.getView().getTitle())) {
            // The check is on the whole view, so clicks in the player's own inventory below are
            // cancelled too while the menu is open.
            event.setCancelled(true);
        }
    }
}
