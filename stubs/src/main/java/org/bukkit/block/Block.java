// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

    Material getType();

    int getX();

    int getY();

    int getZ();
}
