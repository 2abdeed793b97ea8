// Stand-in for Minecraft's Registries (Yarn registry.Registries); not the real game. The holders register their
// entries when loaded; the first lookup on any of these registries loads them all (see loadHolders).
package net.minecraft;

import java.util.List;

public final class class_7923 {
    /** BLOCK. */
    public static final class_7922<class_2248> field_41175 =
            new class_7922<>(class_7924.field_41254, "minecraft:air", class_7923::loadHolders);
    /** ITEM. */
    public static final class_7922<class_1792> field_41178 =
            new class_7922<>(class_7924.field_41197, "minecraft:air", class_7923::loadHolders);
    /** ENTITY_TYPE. */
    public static final class_7922<class_1299<?>> field_41177 =
            new class_7922<>(class_7924.field_41266, "minecraft:pig", class_7923::loadHolders);
    /** PARTICLE_TYPE. */
    public static final class_2378<class_2396<?>> field_41180 =
            new class_2378<>(class_7924.field_41210, class_7923::loadHolders);

    private static boolean loaded;

    private class_7923() {
    }

    /**
     * Loads the holder classes (blocks, items, potions, entity types, particle types), whose static initializers
     * register their entries, so that a lookup sees them all whichever class was touched first. Not done in this
     * class's own initializer: when Blocks is loaded first, Items would be built while Blocks' fields are unset.
     */
    private static void loadHolders() {
        if (loaded) {
            return;
        }
        loaded = true;
        class_2246.bootstrap();
        class_1802.bootstrap();
        class_1847.bootstrap();
        class_1299.bootstrap();
        class_2398.bootstrap();
    }

    /** The registries above, for class_5455. */
    static List<class_2378<?>> all() {
        return List.of(field_41175, field_41178, field_41177, field_41180);
    }
}
