// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/** One item meta for every kind of item: name, lore, tags, skull owner and firework effects. */
public class StandInItemMeta implements SkullMeta, FireworkMeta {

    /**
     * Text for the transcript (quoted name, then lore joined by slashes, colour codes stripped,
     * then the tags) rather than the serialized form Bukkit's metas print.
     */
    private String displayName;
    private List<String> lore;
    private StandInDataContainer data = new StandInDataContainer();
    private PlayerProfile ownerProfile;
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    @Override public boolean hasDisplayName() { return displayName != null; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public StandInDataContainer getPersistentDataContainer() { return data; }
    @Override public PlayerProfile getOwnerProfile() { return ownerProfile; }
    @Override public void setOwnerProfile(PlayerProfile profile) { ownerProfile = profile; }
    @Override public void addEffect(FireworkEffect effect) { effects.add(effect); }
    @Override public List<FireworkEffect> getEffects() { return List.copyOf(effects); }
    @Override public int getPower() { return power; }

    @Override
    public void setPower(int power) {
        if (power < 0 || power > 255) throw new IllegalArgumentException("Power must be between 0 and 255");
        this.power = power;
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.data = data.copy();
        copy.ownerProfile = ownerProfile;
        copy.effects = new ArrayList<>(effects);
        copy.power = power;
        return copy;
    }

    @Override
    public String toString() {
        return (displayName != null ? "'" + ChatColor.stripColor(displayName) + "'" : "")
                + (lore != null ? " " + ChatColor.stripColor(String.join(" / ", lore)) : "") + data;
    }
}
