// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>() {
        @Override
        public Class<Byte> getPrimitiveType() { return Byte.class; }

        @Override
        public Class<Byte> getComplexType() { return Byte.class; }
    };

    Class<P> getPrimitiveType();

    Class<C> getComplexType();
}
