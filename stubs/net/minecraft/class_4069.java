// Stand-in for Minecraft's ParentElement (Yarn client.gui.ParentElement); not the real game, only what the mod calls.
// An element made of child elements; clicks go to the children in order until one takes them.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    /** children. */
    List<? extends class_364> method_25396();

    /** mouseClicked: the first child that takes the click. */
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** mouseReleased: the first child that takes the release. */
    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        for (class_364 child : method_25396()) {
            if (child.method_25406(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
