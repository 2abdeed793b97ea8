// Stand-in for Minecraft's ModifiableWorld (Yarn world.ModifiableWorld); not the real game, only what the mod calls.
package net.minecraft;

public interface class_1945 {
    /** setBlockState(pos, state, flags): true when the state at pos changed. */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    /** removeBlock(pos, move): sets air, no drops. */
    boolean method_8650(class_2338 pos, boolean move);

    /** breakBlock(pos, drop, breakingEntity): false on air; else removes the block and, when drop, spawns its drops. */
    boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity);

    /** spawnEntity. */
    boolean method_8649(class_1297 entity);
}
