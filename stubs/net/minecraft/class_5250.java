// Stand-in for Minecraft's MutableText (Yarn text.MutableText); not the real game: a plain string.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String method_10851() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 t && t.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
