// Stand-in for Minecraft's VoxelShape (Yarn util.shape.VoxelShape); not the real game: one box in block-local
// coordinates (0..1), or nothing.
package net.minecraft;

public final class class_265 {
    /** The empty shape (Yarn VoxelShapes.empty()). */
    public static final class_265 EMPTY = new class_265(null);
    /** The full block (Yarn VoxelShapes.fullCube()). */
    public static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));

    private final class_238 box;

    private class_265(class_238 box) {
        this.box = box;
    }

    /** A box given in sixteenths of a block, as the game's Block.createCuboidShape. */
    public static class_265 cuboid(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    /** isEmpty. */
    public boolean method_1110() {
        return box == null;
    }

    /** getBoundingBox: throws for an empty shape, as in the game. */
    public class_238 method_1107() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }

    @Override
    public String toString() {
        return box == null ? "EMPTY" : "Shape" + box;
    }
}
