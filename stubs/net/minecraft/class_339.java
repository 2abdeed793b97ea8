// Stand-in for Minecraft's ClickableWidget (Yarn client.gui.widget.ClickableWidget); not the real game, only what
// the mod calls. A rectangle with a message; a left click inside it reaches onClick.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    private int width;
    private int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** render: nothing is drawn. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** mouseClicked: a left click inside the widget. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    /** Stand-in for onClick: what a left click does. */
    protected void onClick(double mouseX, double mouseY) {
    }

    /** Stand-in: whether the point lies in the widget. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** setDimensionsAndPosition. */
    public void method_55444(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /** getMessage. */
    public class_2561 method_25369() {
        return message;
    }
}
