// Stand-in for Minecraft's Drawable (Yarn client.gui.Drawable); not the real game, only what the mod calls.
package net.minecraft;

public interface class_4068 {
    /** render. */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
