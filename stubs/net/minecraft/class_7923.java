// Stand-in for Minecraft's Registries (Yarn registry.Registries); not the real game.
package net.minecraft;

public final class class_7923 {
    /** BLOCK. */
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");
    /** PARTICLE_TYPE. */
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>();

    static {
        // The game fills its registries at bootstrap; loading the holders registers their entries.
        class_2246.bootstrap();
        class_2398.bootstrap();
    }

    private class_7923() {
    }
}
