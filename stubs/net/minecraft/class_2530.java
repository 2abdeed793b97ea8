// Stand-in for Minecraft's TntBlock (Yarn block.TntBlock); not the real game.
package net.minecraft;

public class class_2530 extends class_2248 {
    public class_2530(class_2251 settings) {
        super(settings.hardness(0.0F).burnable());
    }

    /** primeTnt: spawns a primed TNT entity at the block (the caller removes the block). */
    public static void method_10738(class_1937 world, class_2338 pos) {
        world.method_8649(
                new class_1541(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, null));
    }
}
