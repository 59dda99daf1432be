// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {

    void setVisible(boolean visible);

    void setSmall(boolean small);

    void setBasePlate(boolean basePlate);

    void setArms(boolean arms);
}
