// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class StandInArmorStand extends StandInLivingEntity implements ArmorStand {

    public StandInArmorStand(Server server, Location location) {
        super(server, UUID.randomUUID(), EntityType.ARMOR_STAND, location);
    }

    /**
     * Dropped here; Bukkit keeps these settings.
     */
    @Override public void setVisible(boolean visible) { }
    @Override public void setSmall(boolean small) { }
    @Override public void setBasePlate(boolean basePlate) { }
    @Override public void setArms(boolean arms) { }
}
