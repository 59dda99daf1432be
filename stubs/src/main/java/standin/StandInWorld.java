// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** One flat world: stone below y = 64, air from 64 up. */
public class StandInWorld implements World {

    public static final int GROUND = 64;

    private final Server server;
    private final String name;

    public StandInWorld(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override public String getName() { return name; }

    @Override
    public List<Player> getPlayers() {
        return server.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).map(p -> (Player) p).toList();
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        // Every block below y = 64 is stone and every other is air, whatever x and z are, unlike a
        // Bukkit world, which returns the blocks it holds.
        Material type = y < GROUND ? Material.STONE : Material.AIR;
        return new Block() {
            @Override public Material getType() { return type; }
            @Override public int getX() { return x; }
            @Override public int getY() { return y; }
            @Override public int getZ() { return z; }
        };
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only armour stands and fireworks spawn here; other types throw, where Bukkit spawns most
        // types.
        return switch (type) {
            case ARMOR_STAND -> spawn(location, ArmorStand.class);
            case FIREWORK_ROCKET -> spawn(location, Firework.class);
            default -> throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        };
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        StandInEntity entity;
        if (clazz == ArmorStand.class) entity = new StandInArmorStand(server, location);
        else if (clazz == Firework.class) entity = new StandInFirework(server, location);
        else throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        server.addEntity(entity);
        return clazz.cast(entity);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandInItem entity = new StandInItem(server, location, item);
        server.addEntity(entity);
        return entity;
    }

    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
    }
}
