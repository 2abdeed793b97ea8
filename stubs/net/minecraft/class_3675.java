// Stand-in for Minecraft's InputUtil (Yarn client.util.InputUtil); not the real game, only what the mod calls.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type: where a key code comes from. */
    public enum class_307 {
        /** KEYSYM: a keyboard key, by GLFW key code. */
        field_1668
    }
}
