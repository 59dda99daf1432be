// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.entity;

public enum EntityType { PLAYER, ARMOR_STAND, FIREWORK_ROCKET, ITEM }
