// Stand-in for Minecraft's RegistryKeys (Yarn registry.RegistryKeys); not the real game: the keys the stand-in uses.
package net.minecraft;

public final class class_7924 {
    /** BLOCK. */
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    /** ITEM. */
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    /** ENTITY_TYPE. */
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
    /** PARTICLE_TYPE. */
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = key("particle_type");
    /** FLUID. */
    public static final class_5321<class_2378<class_3611>> field_41270 = key("fluid");
    /** ENCHANTMENT. */
    public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment");
    /** WORLD (dimension keys). */
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String id) {
        return class_5321.method_29180(class_2960.method_60654(id));
    }
}
