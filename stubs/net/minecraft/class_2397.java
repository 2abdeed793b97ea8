// Stand-in for Minecraft's LeavesBlock (Yarn block.LeavesBlock); not the real game: waterloggable, flammable,
// lets beams through.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397(class_2251 settings) {
        super(settings.property(class_2741.field_12508, false).hardness(0.2F).transparent().burnable());
    }
}
