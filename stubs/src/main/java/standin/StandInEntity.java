// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** An entity in the stand-in's world: a place, a tag container and a life that ends on remove. */
public class StandInEntity implements Entity {

    protected final Server server;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private boolean valid = true;
    private String customName;
    private boolean customNameVisible;
    private final StandInDataContainer data = new StandInDataContainer();
    int ticksLived;

    public StandInEntity(Server server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public void remove() {
        valid = false;
        server.removeEntity(this);
    }

    @Override public boolean isValid() { return valid; }
    @Override public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) { customName = name; }
    @Override public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    /**
     * Gravity, invulnerability and fire ticks are ignored here, whereas a real entity keeps them.
     */
    @Override public void setGravity(boolean gravity) { }
    @Override public void setInvulnerable(boolean flag) { }
    @Override public void setFireTicks(int ticks) { }
    @Override public StandInDataContainer getPersistentDataContainer() { return data; }

    @Override public void sendMessage(String message) { }
    @Override public String getName() { return customName != null ? customName : type.name(); }
    @Override public boolean hasPermission(String name) { return false; }
    @Override public boolean isOp() { return false; }

    @Override
    public String toString() {
        return type + (customName != null ? " '" + org.bukkit.ChatColor.stripColor(customName) + "'" : "") + " at " + location;
    }
}
