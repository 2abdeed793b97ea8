// Stand-in for Minecraft's WorldView (Yarn world.WorldView); not the real game, only what the mod calls.
package net.minecraft;

public interface class_4538 extends class_1941 {
    /** getDimension. */
    class_2874 method_8597();

    /** getRegistryManager. */
    class_5455 method_30349();
}
