// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit;

/** Sounds play nothing in the stand-in. */
public enum Sound {
    BLOCK_NOTE_BLOCK_HAT, ENTITY_PLAYER_LEVELUP, UI_TOAST_CHALLENGE_COMPLETE, ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR
}
