// Stand-in for Minecraft's CandleCakeBlock (Yarn block.CandleCakeBlock); not the real game: a cake with one candle,
// LIT; drops its candle.
package net.minecraft;

public class class_5545 extends class_5540 {
    public class_5545(class_2251 settings, String candleId) {
        super(settings.hardness(0.5F).shape(class_265.cuboid(1, 0, 1, 15, 8, 15)).place(Place.SUPPORTED).noItem()
                .drops(Drops.item(candleId, 1, 1)));
    }

    /** canBeLit: a candle cake that is not lit. */
    public static boolean method_31635(class_2680 state) {
        return state.method_26204() instanceof class_5545 && !state.method_11654(class_2741.field_12548);
    }
}
