// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/** A firework rocket; the server lets it burst (removes it) once its flight time is over. */
public class StandInFirework extends StandInEntity implements Firework {

    private FireworkMeta meta = new StandInItemMeta();

    public StandInFirework(Server server, Location location) {
        super(server, UUID.randomUUID(), EntityType.FIREWORK_ROCKET, location);
    }

    @Override public FireworkMeta getFireworkMeta() { return (FireworkMeta) meta.clone(); }
    @Override public void setFireworkMeta(FireworkMeta meta) { this.meta = (FireworkMeta) meta.clone(); }

    int flightTicks() {
        // No random extra ticks, unlike a real rocket.
        return 10 * (1 + meta.getPower());
    }
}
