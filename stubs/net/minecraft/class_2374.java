// Stand-in for Minecraft's Position (Yarn util.math.Position); not the real game, only what the mod calls.
package net.minecraft;

public interface class_2374 {
    /** getX. */
    double method_10216();

    /** getY. */
    double method_10214();

    /** getZ. */
    double method_10215();
}
