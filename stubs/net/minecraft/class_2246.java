// Stand-in for Minecraft's Blocks (Yarn block.Blocks); not the real game, only the blocks the mod names.
package net.minecraft;

public final class class_2246 {
    /** AIR. */
    public static final class_2248 field_10124 = register("air", new class_2248());
    /** STONE. */
    public static final class_2248 field_10340 = register("stone", new class_2248());

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(id), block);
    }

    static void bootstrap() {
    }
}
