// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {

    EntityEquipment getEquipment();

    void setCanPickupItems(boolean pickup);

    double getHealth();

    void setHealth(double health);

    @Deprecated
    double getMaxHealth();
}
