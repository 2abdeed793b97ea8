// Stand-in for Minecraft's BeaconBlockEntity (Yarn block.entity.BeaconBlockEntity); not the real game: the beam is
// worked out when asked, from the blocks around the beacon in its world.
package net.minecraft;

import java.util.List;

public class class_2580 extends class_2586 {
    /** One above the highest block the stand-in world holds. */
    private static final int TOP_Y = 320;

    public class_2580(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /**
     * getBeamSegments: one white segment reaching the top of the world when the 3x3 layer below is made of beacon
     * base blocks and nothing opaque (bedrock aside) stands above; empty otherwise or when not in a world.
     */
    public List<class_2581> method_10937() {
        class_1937 world = method_10997();
        class_2338 pos = method_11016();
        if (world == null || pos == null || !world.method_8320(pos).method_27852(class_2246.field_10327)) {
            return List.of();
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (!world.method_8320(pos.method_10069(dx, -1, dz)).method_26164(class_3481.field_22275)) {
                    return List.of();
                }
            }
        }
        for (int y = pos.method_10264() + 1; y < TOP_Y; y++) {
            class_2680 state = world.method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (state.isOpaqueFullCube() && !state.method_27852(class_2246.field_9987)) {
                return List.of();
            }
        }
        return List.of(new class_2581(0xFFFFFF, TOP_Y - pos.method_10264()));
    }

    /** BeamSegment: a colour and a height. */
    public static final class class_2581 {
        private final int height;

        /** The colour is taken as the game takes it; nothing is drawn, so it is not kept. */
        public class_2581(int color, int height) {
            this.height = height;
        }

        /** How many blocks the segment rises. */
        public int height() {
            return height;
        }
    }
}
