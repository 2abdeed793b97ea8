// Stand-in for Minecraft's FarmlandBlock (Yarn block.FarmlandBlock); not the real game: MOISTURE 0..7, needs room
// above, drops dirt.
package net.minecraft;

public class class_2344 extends class_2248 {
    public class_2344(class_2251 settings) {
        super(settings.property(class_2741.field_12510, 0).shape(class_265.cuboid(0, 0, 0, 16, 15, 16)));
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 up = pos.method_10084();
        return !world.method_8320(up).method_26206(world, up, class_2350.field_11033);
    }
}
