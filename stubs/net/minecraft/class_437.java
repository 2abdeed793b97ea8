// Stand-in for Minecraft's Screen (Yarn client.gui.screen.Screen); not the real game, only what the mod calls.
// The client opens a screen with init(client, width, height), which clears the children and calls init();
// render draws the background, then the drawable children; Escape closes; other keys go to the focused child.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 {
    /** title. */
    protected final class_2561 field_22785;
    /** client. */
    protected class_310 field_22787;
    /** width. */
    public int field_22789;
    /** height. */
    public int field_22790;
    /** textRenderer. */
    protected class_327 field_22793;

    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): what opening (or resizing) the screen does. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    /** init: lays out the children. */
    protected void method_25426() {
    }

    /** render: draws the background, then the drawable children. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground: covers the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.background();
    }

    /** keyPressed: Escape (256) closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** close: back to no screen. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** hasControlDown: whether Control is held during the key press the client is handling. */
    public static boolean method_25441() {
        return class_310.method_1551().isControlDown();
    }

    /** addDrawableChild. */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** setInitialFocus. */
    protected void method_48265(class_364 element) {
        focused = element;
    }

    /** children. */
    @Override
    public List<? extends class_364> method_25396() {
        return Collections.unmodifiableList(children);
    }

    /** Stand-in: the first button whose message reads label, or null. */
    public class_4185 findButton(String label) {
        for (class_364 child : children) {
            if (child instanceof class_4185 button && class_327.plain(button.method_25369()).equals(label)) {
                return button;
            }
        }
        return null;
    }
}
