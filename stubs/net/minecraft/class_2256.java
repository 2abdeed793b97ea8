// Stand-in for Minecraft's Fertilizable (Yarn block.Fertilizable); not the real game: bone-meal growth.
package net.minecraft;

public interface class_2256 {
    /** isFertilizable: bone meal can act on the block in this state. */
    boolean method_9651(class_4538 world, class_2338 pos, class_2680 state);

    /** canGrow: the random roll that decides whether this use of bone meal grows it. */
    boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state);

    /** grow: one bone-meal growth step. */
    void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state);
}
