// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.WorldBorder;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A player with a name, the UUID an offline-mode server derives from it, an op flag (ops hold
 * every permission, others none) and an inventory. What the player is sent goes to the transcript
 * as "[Name] text", colour codes stripped.
 */
public class StandInPlayer extends StandInLivingEntity implements Player {

    private final String name;
    private boolean sneaking;
    private boolean sprinting;
    private int foodLevel = 20;
    private InventoryView openView;
    /** What a click took out of an inventory, as the mouse cursor holds it. */
    public ItemStack cursor;

    public StandInPlayer(Server server, String name, Location location) {
        super(server, offlineUuid(name), EntityType.PLAYER, location);
        this.name = name;
    }

    /** The UUID that an offline-mode server gives a player name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    @Override public boolean isOp() { return server.isOp(getUniqueId()); }
    @Override public boolean hasPermission(String permission) { return isOp(); }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }
    @Override public boolean isSprinting() { return sprinting; }
    @Override public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    @Override public StandInInventory getInventory() { return inventory; }
    public int getFoodLevel() { return foodLevel; }
    @Override public void setFoodLevel(int value) { foodLevel = value; }
    /**
     * No sound is played or recorded, whereas Bukkit sends it to this player.
     */
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { }
    /**
     * Ignored here, unlike Bukkit, which shows this border to this player.
     */
    @Override public void setWorldBorder(WorldBorder border) { }

    @Override
    public void sendMessage(String message) {
        server.say("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.say("[" + name + " title] " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle));
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = ChatColor.stripColor(BaseComponent.toLegacyText(components));
                server.say("[" + name + (position == ChatMessageType.ACTION_BAR ? " actionbar] " : "] ") + text);
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openView = view((StandInInventory) inventory);
        server.say("[" + name + " opens] " + ((StandInInventory) inventory).describe());
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        // With nothing open, the top is the player's own inventory, whereas Bukkit's top is the
        // player's crafting grid.
        return openView != null ? openView : view(inventory);
    }

    private InventoryView view(StandInInventory top) {
        StandInPlayer self = this;
        return new InventoryView() {
            @Override public Inventory getTopInventory() { return top; }
            @Override public HumanEntity getPlayer() { return self; }
            @Override public String getTitle() { return top.getTitle(); }
        };
    }

    public void closeInventory() {
        openView = null;
    }

    @Override
    public String toString() {
        return name + " at " + getLocation() + String.format(java.util.Locale.ROOT, " yaw %.0f pitch %.0f", getLocation().getYaw(), getLocation().getPitch());
    }
}
