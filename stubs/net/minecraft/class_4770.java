// Stand-in for Minecraft's AbstractFireBlock (Yarn block.AbstractFireBlock); not the real game: fire and soul fire
// (the nested Fire class), no spreading.
package net.minecraft;

public abstract class class_4770 extends class_2248 {
    protected class_4770(class_2251 settings) {
        super(settings.noCollision().noItem().hardness(0.0F).drops(Drops.none()));
    }

    /** getState: soul fire above soul sand or soul soil, fire elsewhere. */
    public static class_2680 method_24416(class_1922 world, class_2338 pos) {
        return isSoulBase(world.method_8320(pos.method_10074()))
                ? class_2246.field_22089.method_9564()
                : class_2246.field_10036.method_9564();
    }

    static boolean isSoulBase(class_2680 state) {
        String id = state.method_26204().id;
        return id.equals("soul_sand") || id.equals("soul_soil");
    }

    /** FireBlock / SoulFireBlock. */
    public static final class Fire extends class_4770 {
        private final boolean soul;

        public Fire(class_2251 settings, boolean soul) {
            super(settings);
            this.soul = soul;
        }

        /** Soul fire needs soul sand or soul soil below; fire needs a solid floor or a flammable neighbour. */
        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            class_2338 down = pos.method_10074();
            class_2680 below = world.method_8320(down);
            if (soul) {
                return isSoulBase(below);
            }
            if (below.method_26206(world, down, class_2350.field_11036)) {
                return true;
            }
            for (class_2350 direction : class_2350.values()) {
                if (world.method_8320(pos.method_10093(direction)).method_50011()) {
                    return true;
                }
            }
            return false;
        }
    }
}
