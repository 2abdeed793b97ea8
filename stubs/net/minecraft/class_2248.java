// Stand-in for Minecraft's Block (Yarn block.Block); not the real game, only what the mod calls.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    /** getDefaultState. */
    public class_2680 method_9564() {
        return defaultState;
    }
}
