// Stand-in for Minecraft's AbstractCandleBlock (Yarn block.AbstractCandleBlock); not the real game: anything with
// candles on it, with LIT (unlit when placed).
package net.minecraft;

public abstract class class_5540 extends class_2248 {
    protected class_5540(class_2251 settings) {
        super(settings.property(class_2741.field_12548, false));
    }
}
