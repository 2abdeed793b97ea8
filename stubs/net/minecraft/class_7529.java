// Stand-in for Minecraft's EditBoxWidget (Yarn client.gui.widget.EditBoxWidget); not the real game, only what
// the mod calls. A multi-line text box: the text is plain state, cut to the maximum length.
package net.minecraft;

public class class_7529 extends class_339 {
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;

    public class_7529(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength: also cuts the current text. */
    public void method_44402(int maxLength) {
        if (maxLength < 0) {
            throw new IllegalArgumentException("Character limit cannot be negative");
        }
        this.maxLength = maxLength;
        method_44400(text);
    }

    /** setText: cut to the maximum length. */
    public void method_44400(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** getText. */
    public String method_44405() {
        return text;
    }
}
