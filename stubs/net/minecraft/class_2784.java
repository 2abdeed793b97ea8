// Stand-in for Minecraft's WorldBorder (Yarn world.border.WorldBorder); not the real game: a square around a
// center, as large as the game's by default.
package net.minecraft;

public final class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    /** contains(BlockPos): the block lies inside the square. */
    public boolean method_11952(class_2338 pos) {
        double half = size / 2.0;
        return pos.method_10263() + 1 > centerX - half && pos.method_10263() < centerX + half
                && pos.method_10260() + 1 > centerZ - half && pos.method_10260() < centerZ + half;
    }
}
