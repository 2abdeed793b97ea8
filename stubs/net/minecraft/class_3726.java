// Stand-in for Minecraft's ShapeContext (Yarn block.ShapeContext); not the real game: shapes here do not depend on
// who asks, so the context carries nothing.
package net.minecraft;

public interface class_3726 {
    /** absent. */
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    /** The context of no entity. */
    final class Absent implements class_3726 {
        private static final Absent INSTANCE = new Absent();

        private Absent() {
        }
    }
}
