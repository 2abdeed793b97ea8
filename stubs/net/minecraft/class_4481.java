// Stand-in for Minecraft's BeehiveBlock (Yarn block.BeehiveBlock); not the real game: HONEY_LEVEL 0..5 and
// HORIZONTAL_FACING, with a (bee-less) block entity.
package net.minecraft;

public class class_4481 extends class_2248 {
    /** HONEY_LEVEL. */
    public static final class_2758 field_20420 = class_2758.method_11867("honey_level", 0, 5);

    public class_4481(class_2251 settings) {
        super(settings.property(class_2741.field_12481, class_2350.field_11043).property(field_20420, 0).burnable()
                .blockEntity(class_2586::new));
    }
}
