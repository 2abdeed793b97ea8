// Stand-in for Minecraft's TextRenderer (Yarn client.font.TextRenderer); not the real game, only what the mod calls.
// No font is loaded: every character is taken as 6 pixels wide and a line as 9 pixels high.
package net.minecraft;

public final class class_327 {
    /** fontHeight. */
    public final int field_2000 = 9;

    /** Stand-in: the width of a text in pixels. */
    public int width(class_2561 text) {
        return plain(text).length() * 6;
    }

    /** Stand-in: the text as a plain string (what would be drawn). */
    public static String plain(class_2561 text) {
        return text == null ? "" : text.method_10851();
    }
}
