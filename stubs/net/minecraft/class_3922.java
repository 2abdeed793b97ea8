// Stand-in for Minecraft's CampfireBlock (Yarn block.CampfireBlock); not the real game: LIT (lit when placed),
// WATERLOGGED, HORIZONTAL_FACING, and a block entity holding up to four items being cooked.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3922 extends class_2248 {
    public class_3922(class_2251 settings) {
        super(settings.property(class_2741.field_12548, true).property(class_2741.field_12508, false)
                .property(class_2741.field_12481, class_2350.field_11043).shape(class_265.cuboid(0, 0, 0, 16, 7, 16))
                .hardness(2.0F).burnable().blockEntity(CampfireItems::new));
    }

    /** canBeLit: a campfire that is neither lit nor waterlogged. */
    public static boolean method_30035(class_2680 state) {
        return state.method_26204() instanceof class_3922
                && state.method_28498(class_2741.field_12508) && state.method_28498(class_2741.field_12548)
                && !state.method_11654(class_2741.field_12508) && !state.method_11654(class_2741.field_12548);
    }

    /**
     * extinguish: drops the items that were cooking on the campfire (the caller turns LIT off; smoke and sound are
     * not modelled).
     */
    public static void method_29288(class_1297 entity, class_1936 world, class_2338 pos, class_2680 state) {
        if (world.method_8321(pos) instanceof CampfireItems items && world instanceof class_1937 level) {
            for (int slot = 0; slot < items.cooking.size(); slot++) {
                class_1799 stack = items.cooking.get(slot);
                if (!stack.method_7960()) {
                    level.method_8649(new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                            pos.method_10260() + 0.5, stack));
                    items.cooking.set(slot, class_1799.field_8037);
                }
            }
        }
    }

    /** The campfire's block entity (Yarn CampfireBlockEntity): four cooking slots. */
    public static final class CampfireItems extends class_2586 {
        private final List<class_1799> cooking = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));

        public CampfireItems(class_2338 pos, class_2680 state) {
            super(pos, state);
        }
    }
}
