// Stand-in for Minecraft's RegistryWrapper (Yarn registry.RegistryWrapper); not the real game: only the nested
// WrapperLookup type, which class_5455 implements.
package net.minecraft;

public interface class_7225<T> {
    /** RegistryWrapper.WrapperLookup. */
    interface class_7874 {
    }
}
