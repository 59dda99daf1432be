package com.sysarel.managers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysarel.SysaRel;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Manages spawning, removing, and identifying football entities.
 *
 * The football is an ArmorStand wearing a decorated player-skull helmet
 * (textured to look like a football). We tag it with PersistentDataContainer
 * so it can be identified later.
 */
public class BallManager {

    private final SysaRel plugin;

    /** Namespaced key stored on every ArmorStand football entity. */
    private final NamespacedKey ballEntityKey;

    /** Namespaced key stored on the football item in player hands. */
    private final NamespacedKey ballItemKey;

    /** Currently active football entities. */
    private final Set<UUID> activeBalls = new HashSet<>();

    public BallManager(SysaRel plugin) {
        this.plugin = plugin;
        this.ballEntityKey = new NamespacedKey(plugin, "ball");
        this.ballItemKey = new NamespacedKey(plugin, "ball_item");
    }

    // ──────────────────────────────────────────────────────────────────────
    // SPAWN / DESPAWN ARMOUR-STAND BALL
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Spawn a football entity at the given location.
     * The ArmorStand will wear a textured skull helmet that looks like a
     * football.
     *
     * @param location Where to spawn.
     * @return The spawned ArmorStand.
     */
    public ArmorStand spawnBall(Location location) {
        ArmorStand ball = (ArmorStand) location.getWorld()
                .spawnEntity(location, EntityType.ARMOR_STAND);

        ball.setVisible(false); // invisible base itself
        ball.setSmall(true);
        ball.setGravity(false); // our physics engine handles movement
        ball.setInvulnerable(true);
        ball.setCanPickupItems(false);
        ball.setCustomName(ChatColor.GOLD + "⚽");
        ball.setCustomNameVisible(false);
        ball.setBasePlate(false);
        ball.setArms(false);

        // Tag with PersistentDataContainer
        ball.getPersistentDataContainer().set(ballEntityKey,
                PersistentDataType.BYTE, (byte) 1);

        // Apply football texture head
        ItemStack head = createSkull();
        if (head != null) {
            ball.getEquipment().setHelmet(head);
        }

        // Registered only after tagging and equipping, so removeAllBalls can later find every ball
        // spawned through here.
        activeBalls.add(ball.getUniqueId());
        return ball;
    }

    /**
     * Remove a football entity.
     */
    public void removeBall(ArmorStand ball) {
        activeBalls.remove(ball.getUniqueId());
        ball.remove();
    }

    /**
     * Remove ALL football entities.
     */
    public void removeAllBalls() {
        // Iterates over a copy so the live set is never walked while entries are being removed
        // from it; entities that are no longer loaded return null and are simply skipped.
        for (UUID id : new ArrayList<>(activeBalls)) {
            Entity ent = Bukkit.getEntity(id);
            if (ent != null)
                ent.remove();
        }
        // The set is emptied even for entities that were not found, so stale UUIDs never survive a
        // full clear.
        activeBalls.clear();
    }

    /**
     * Check if an entity is one of our football entities.
     */
    public boolean isBallEntity(Entity entity) {
        // Only ArmorStands can be balls; any other entity type returns false before its data
        // container is read.
        if (!(entity instanceof ArmorStand))
            return false;
        Byte val = entity.getPersistentDataContainer()
                .get(ballEntityKey, PersistentDataType.BYTE);
        // A missing tag gives null, so the null check must come before the unboxing comparison
        // with 1.
        return val != null && val == 1;
    }

    /**
     * Get all currently active ball UUIDs.
     */
    public Set<UUID> getActiveBalls() {
        return Collections.unmodifiableSet(activeBalls);
    }

    // ──────────────────────────────────────────────────────────────────────
    // FOOTBALL ITEM (GIVEN TO PLAYERS)
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Create the football item that goes into a player's inventory.
     * It's a decorated skull with the custom texture.
     *
     * @return ItemStack representing the football.
     */
    public ItemStack createBallItem() {
        ItemStack item = createSkull();
        if (item == null) {
            // Fallback: just use a player head
            item = new ItemStack(Material.PLAYER_HEAD);
        }

        // On failure createSkull already returns a plain head, so the PLAYER_HEAD fallback above
        // is reached only if it ever returns null.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(
                    ChatColor.GOLD + "⚽ Football");
            meta.setLore(Arrays.asList(
                    ChatColor.GRAY + "Right-click a block to place",
                    ChatColor.GRAY + "Left-click to throw",
                    ChatColor.GRAY + "Sneak + hold to charge throw"));
            // Tag the item
            meta.getPersistentDataContainer().set(ballItemKey,
                    PersistentDataType.BYTE, (byte) 1);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Check if an ItemStack is a football item.
     */
    public boolean isBallItem(ItemStack item) {
        // The material check runs first, so items of any other type are rejected without reading
        // their meta.
        if (item == null || item.getType() != Material.PLAYER_HEAD)
            return false;
        if (!item.hasItemMeta())
            return false;
        Byte val = item.getItemMeta().getPersistentDataContainer()
                .get(ballItemKey, PersistentDataType.BYTE);
        return val != null && val == 1;
    }

    // ──────────────────────────────────────────────────────────────────────
    // GETTERS
    // ──────────────────────────────────────────────────────────────────────

    public NamespacedKey getBallEntityKey() {
        return ballEntityKey;
    }

    public NamespacedKey getBallItemKey() {
        return ballItemKey;
    }

    // ──────────────────────────────────────────────────────────────────────
    // HELPER — SKULL CREATION
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Create a player-head ItemStack with the custom football texture.
     * The texture is a Base64-encoded textures value.
     */
    private ItemStack createSkull() {
        // Base64-encoded textures JSON, or a raw texture URL
        String textureInput = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI3NDc5ZjRkMjE4YmIzMjU2ZTI2Y2Q0ZGZhMDhjY2E1MGFmNTc4MmNjMmJiYmRmMDY3YzIxN2Q4MzQyZDNkNyJ9fX0=";

        try {
            String textureUrl = textureInput;
            // The input is either a direct texture URL or Base64 JSON; anything not starting with
            // "http" is decoded and the skin URL is read from textures.SKIN.url.
            if (!textureInput.startsWith("http")) {
                String decoded = new String(
                        Base64.getDecoder().decode(textureInput));
                JsonObject json = JsonParser.parseString(decoded).getAsJsonObject();
                textureUrl = json.getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
            }

            ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            if (meta != null) {
                // Create a PlayerProfile with the texture
                PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID(),
                        "football");
                PlayerTextures textures = profile.getTextures();
                textures.setSkin(new URL(textureUrl));
                profile.setTextures(textures);

                meta.setOwnerProfile(profile);
                skull.setItemMeta(meta);
            }
            return skull;
        } catch (Exception e) {
            plugin.getLogger().warning(
                    "Failed to apply ball texture: " + e.getMessage());
            return new ItemStack(Material.PLAYER_HEAD);
        }
    }
}
