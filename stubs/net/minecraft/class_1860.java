// Stand-in for Minecraft's Recipe (Yarn recipe.Recipe); not the real game.
package net.minecraft;

public interface class_1860<I extends class_9695> {
    /** matches. */
    boolean method_8115(I input, class_1937 world);

    /** craft: a fresh copy of the result. */
    class_1799 method_8116(I input, class_7225.class_7874 lookup);

    /** getType. */
    class_3956<?> method_17716();
}
