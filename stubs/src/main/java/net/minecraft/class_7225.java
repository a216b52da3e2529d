// Stand-in for the game: RegistryWrapper, here only its WrapperLookup, the registries a server or world holds.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        /** Ops through which codecs reach these registries; no stand-in stack refers to a registry, so they are the given ops. */
        default <V> DynamicOps<V> method_57093(DynamicOps<V> ops) { return ops; }
    }
}
