// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.net.URL;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/** A game profile with its skin; nothing is fetched from outside. */
public class StandInProfile implements PlayerProfile, PlayerTextures {

    private final UUID uuid;
    private final String name;
    private URL skin;

    public StandInProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public URL getSkin() { return skin; }
    @Override public void setSkin(URL skinUrl) { skin = skinUrl; }

    @Override
    public PlayerTextures getTextures() {
        // A copy, so setting its skin leaves this profile unchanged, unlike Bukkit.
        StandInProfile copy = new StandInProfile(uuid, name);
        copy.skin = skin;
        return copy;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        skin = textures == null ? null : textures.getSkin();
    }
}
