/*
 * Covers player state beyond a normal match end. A player who quits cancels the match and gets
 * their items back, and a return point is saved under rejoin-return.<uuid> in the config, used and
 * removed on the next join. Ball items resist clicks and pickup, and /fb play opens an arena GUI
 * from which nothing can be taken.
 */
package com.sysarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Jobs 23 to 25: quitting during a match, ball items, the arena GUI. */
class PlayerStateTest extends StandInTest {

    @Test
    void quittingEndsTheMatchRestoresTheQuitterAndPutsThemBackOnRejoin() {
        teamsAndArena();
        // Carol's pre-match spot, x 7 z 8, is what must be saved and later restored.
        tp("Carol", 7, 64, 8, 0);
        StandInPlayer carol = player("Carol");
        carol.getInventory().addItem(new ItemStack(Material.DIAMOND));
        kickOff();
        String saved = "rejoin-return." + carol.getUniqueId();
        server.quit("Carol");
        server.tick();
        assertNull(match("Alice"));
        assertSaid("[broadcast] Match cancelled because Carol left the game.");
        assertEquals(Material.DIAMOND, carol.getInventory().getItem(0).getType());
        // The players left behind also return to their pre-match spots; Alice's last spot was x 5,
        // from arena setup.
        assertEquals(5.0, player("Alice").getLocation().getX());
        assertEquals(7.0, plugin.getConfig().getDouble(saved + ".x"));

        StandInPlayer back = join("Carol");
        assertEquals("world 7.00 64.00 8.00", back.getLocation().toString());
        // The entry is removed once used, so it applies to only one rejoin.
        assertFalse(plugin.getConfig().contains(saved));
    }

    @Test
    void ballItemsCannotBePickedUpOrMovedInAnInventory() {
        StandInPlayer alice = join("Alice");
        ItemStack ball = plugin.getBallManager().createBallItem();
        alice.getInventory().setItem(0, ball);
        server.click(alice, 0);
        assertSame(ball, alice.getInventory().getItem(0));
        // The ball is dropped at Alice's feet while slot 0 is taken, so a pickup would have put it
        // in slot 1.
        Item dropped = server.getWorld().dropItem(alice.getLocation(), ball);
        server.tick();
        assertTrue(dropped.isValid());
        assertNull(alice.getInventory().getItem(1));
    }

    @Test
    void playOpensTheArenaGuiWithEachArenaAndItsStateAndNothingCanBeTakenOut() {
        teamsAndArena();
        // spare has no bounds or spawns, so its wool is gray; pitch is in use, so its wool is red.
        cmd("Alice", "/fb arena create spare");
        kickOff();
        cmd("Carol", "/fb play");
        StandInPlayer carol = player("Carol");
        Inventory gui = carol.getOpenInventory().getTopInventory();
        assertEquals(Material.RED_WOOL, gui.getItem(0).getType());
        assertTrue(gui.getItem(0).getItemMeta().getLore().stream().anyMatch(l -> l.contains("Reds") && l.contains("Blues")));
        assertEquals(Material.GRAY_WOOL, gui.getItem(1).getType());
        server.click(carol, 0);
        assertEquals(Material.RED_WOOL, gui.getItem(0).getType());
        assertNull(carol.cursor);
    }
}
