// Stand-in for Minecraft's Element (Yarn client.gui.Element); not the real game, only what the mod calls.
// Input events a GUI element may handle; the defaults handle nothing.
package net.minecraft;

public interface class_364 {
    /** mouseClicked: true when the element took the click. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased: true when the element took the release. */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed: true when the element took the key. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
