// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
