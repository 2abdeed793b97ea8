// Stand-in for Minecraft's Potion (Yarn potion.Potion); not the real game: the base name only (long_ and strong_
// variants share the name of their effect), no status effects.
package net.minecraft;

public final class class_1842 {
    private final String baseName;

    public class_1842(String baseName) {
        this.baseName = baseName;
    }

    @Override
    public String toString() {
        return "Potion " + baseName;
    }
}
