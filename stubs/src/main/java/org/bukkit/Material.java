// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit;

/** The materials that the plug-in and the stand-in server name; isSolid as in the game. */
public enum Material {
    AIR(false), STONE(true), GRASS_BLOCK(true), DIRT(true),
    LIME_WOOL(true), RED_WOOL(true), GRAY_WOOL(true),
    PLAYER_HEAD(false), DIAMOND(false), IRON_SWORD(false), BREAD(false), FIREWORK_ROCKET(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
