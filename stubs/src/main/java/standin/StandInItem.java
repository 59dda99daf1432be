// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world, which a player close by picks up. */
public class StandInItem extends StandInEntity implements Item {

    private final ItemStack stack;

    public StandInItem(Server server, Location location, ItemStack stack) {
        super(server, UUID.randomUUID(), EntityType.ITEM, location);
        this.stack = stack.clone();
    }

    @Override public ItemStack getItemStack() { return stack.clone(); }

    @Override
    public String toString() {
        return super.toString() + " (" + stack + ")";
    }
}
