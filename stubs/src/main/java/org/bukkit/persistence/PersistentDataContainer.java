// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

    /** Null when nothing of that type is stored under the key. */
    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);

    boolean has(NamespacedKey key);
}
