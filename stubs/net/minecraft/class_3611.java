// Stand-in for Minecraft's Fluid (Yarn fluid.Fluid); not the real game: an id only. The five vanilla fluids are
// the constants below (Yarn Fluids).
package net.minecraft;

public final class class_3611 {
    static final class_3611 EMPTY = new class_3611("empty");
    static final class_3611 WATER = new class_3611("water");
    static final class_3611 FLOWING_WATER = new class_3611("flowing_water");
    static final class_3611 LAVA = new class_3611("lava");
    static final class_3611 FLOWING_LAVA = new class_3611("flowing_lava");

    private final String id;

    private class_3611(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
