// Stand-in for Minecraft's DrawContext (Yarn client.gui.DrawContext); not the real game, only what the mod calls.
// Nothing is drawn: each text draw call is recorded so tests can read what a screen shows, and a background
// hides the text recorded before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    private final List<String> drawnText = new ArrayList<>();

    /** drawCenteredTextWithShadow. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawnText.add(class_327.plain(text));
    }

    /** drawTextWithShadow: returns the x where the text ends. */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        drawnText.add(class_327.plain(text));
        return x + textRenderer.width(text);
    }

    /** Stand-in: a full-screen background covers every text drawn before it. */
    void background() {
        drawnText.clear();
    }

    /** Stand-in: every text drawn so far and not covered, in order. */
    public List<String> drawnText() {
        return drawnText;
    }
}
