// Stand-in for Minecraft's Text (Yarn text.Text); not the real game: plain strings, no styles or translations.
package net.minecraft;

public interface class_2561 {
    /** literal(String). */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** getString: the plain text. */
    String method_10851();
}
