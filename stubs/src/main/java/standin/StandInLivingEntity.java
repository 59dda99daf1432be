// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/** A living entity: health and an inventory whose armour slots are its equipment. */
public class StandInLivingEntity extends StandInEntity implements LivingEntity {

    protected final StandInInventory inventory = new StandInInventory(36, "Inventory", null);
    private double health = 20;

    public StandInLivingEntity(Server server, UUID uuid, EntityType type, Location location) {
        super(server, uuid, type, location);
    }

    @Override public StandInInventory getEquipment() { return inventory; }
    /**
     * Ignored here, unlike Bukkit, where this flag decides whether the entity picks up items.
     */
    @Override public void setCanPickupItems(boolean pickup) { }
    @Override public double getHealth() { return health; }
    @Override public double getMaxHealth() { return 20; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and 20");
        this.health = health;
    }
}
