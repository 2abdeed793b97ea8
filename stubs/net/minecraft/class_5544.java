// Stand-in for Minecraft's CandleBlock (Yarn block.CandleBlock); not the real game: 1..4 candles, LIT,
// WATERLOGGED; drops as many candles as it holds.
package net.minecraft;

import java.util.List;

public class class_5544 extends class_5540 {
    /** CANDLES. */
    static final class_2758 CANDLES = class_2758.method_11867("candles", 1, 4);

    public class_5544(class_2251 settings) {
        super(settings.property(CANDLES, 1).property(class_2741.field_12508, false).hardness(0.1F)
                .shape(class_265.cuboid(7, 0, 7, 9, 6, 9)).place(Place.FLOOR)
                .drops((state, random) -> List.of(new class_1799(state.method_26204(), state.method_11654(CANDLES)))));
    }

    /** canBeLit: candles that are neither lit nor waterlogged. */
    public static boolean method_31630(class_2680 state) {
        return state.method_26204() instanceof class_5544
                && !state.method_11654(class_2741.field_12548) && !state.method_11654(class_2741.field_12508);
    }
}
