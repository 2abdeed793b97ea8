// Stand-in for Minecraft's DynamicRegistryManager (Yarn registry.DynamicRegistryManager); not the real game: the
// static registries of class_7923 plus the enchantments of class_1893.
package net.minecraft;

public final class class_5455 implements class_7225.class_7874 {
    /** get(RegistryKey): the registry with that key; throws for a registry the stand-in lacks. */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        if (key.equals(class_7924.field_41265)) {
            return (class_2378<E>) (class_2378<?>) class_1893.REGISTRY;
        }
        for (class_2378<?> registry : class_7923.all()) {
            if (registry.method_30517().equals(key)) {
                return (class_2378<E>) registry;
            }
        }
        throw new IllegalStateException("Missing registry: " + key);
    }
}
