// Stand-in for Minecraft's FluidState (Yarn fluid.FluidState); not the real game: a fluid, whether it is a source
// and its level (8 for a source or falling fluid).
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610(class_3611.EMPTY, false, 0);
    static final class_3610 STILL_WATER = new class_3610(class_3611.WATER, true, 8);
    static final class_3610 STILL_LAVA = new class_3610(class_3611.LAVA, true, 8);

    private final class_3611 fluid;
    private final boolean still;
    private final int level;

    private class_3610(class_3611 fluid, boolean still, int level) {
        this.fluid = fluid;
        this.still = still;
        this.level = level;
    }

    /** The fluid state of a water or lava block with the given LEVEL_15 value. */
    static class_3610 ofBlockLevel(boolean lava, int blockLevel) {
        if (blockLevel == 0) {
            return lava ? STILL_LAVA : STILL_WATER;
        }
        return new class_3610(lava ? class_3611.FLOWING_LAVA : class_3611.FLOWING_WATER, false,
                blockLevel >= 8 ? 8 : 8 - blockLevel);
    }

    /** isEmpty. */
    public boolean method_15769() {
        return fluid == class_3611.EMPTY;
    }

    /** isIn. */
    public boolean method_15767(class_6862<class_3611> tag) {
        return class_3486.contains(tag, fluid);
    }

    @Override
    public String toString() {
        return fluid + (still ? "[source]" : "[level=" + level + "]");
    }
}
