// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest-like inventory, or a player's: storage slots plus four armour slots (helmet last). */
public class StandInInventory implements PlayerInventory, EntityEquipment {

    private final ItemStack[] contents;
    private final ItemStack[] armor = new ItemStack[4];
    private final String title;
    private final InventoryHolder holder;

    public StandInInventory(int size, String title, InventoryHolder holder) {
        if (size <= 0 || size > 54) throw new IllegalArgumentException("Size must be between 1 and 54");
        this.contents = new ItemStack[size];
        this.title = title;
        this.holder = holder;
    }

    public String getTitle() { return title; }
    @Override public int getSize() { return contents.length; }
    @Override public ItemStack getItem(int index) { return contents[index]; }
    @Override public void setItem(int index, ItemStack item) { contents[index] = item; }
    @Override public ItemStack[] getContents() { return contents.clone(); }
    @Override public InventoryHolder getHolder() { return holder; }

    @Override
    public void setContents(ItemStack[] items) {
        if (items.length > contents.length) throw new IllegalArgumentException("Invalid inventory size");
        Arrays.fill(contents, null);
        System.arraycopy(items, 0, contents, 0, items.length);
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each stack goes whole into the first empty slot, and a leftover keeps its argument
            // index. Unlike Bukkit, it never tops up a partial stack of the same item first.
            int free = Arrays.asList(contents).indexOf(null);
            if (free < 0) leftover.put(i, items[i]);
            else contents[free] = items[i];
        }
        return leftover;
    }

    @Override
    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armor, null);
    }

    @Override public ItemStack[] getArmorContents() { return armor.clone(); }

    @Override
    public void setArmorContents(ItemStack[] items) {
        Arrays.fill(armor, null);
        System.arraycopy(items, 0, armor, 0, Math.min(items.length, armor.length));
    }

    @Override public ItemStack getHelmet() { return armor[3]; }
    @Override public void setHelmet(ItemStack helmet) { armor[3] = helmet; }

    /** The filled slots, one per line, then the armour. */
    public String describe() {
        StringBuilder sb = new StringBuilder("'" + org.bukkit.ChatColor.stripColor(title) + "'");
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) sb.append("\n  ").append(i).append(": ").append(contents[i]);
        }
        for (int i = 0; i < armor.length; i++) {
            if (armor[i] != null) sb.append("\n  armour ").append(i).append(": ").append(armor[i]);
        }
        return sb.toString();
    }
}
