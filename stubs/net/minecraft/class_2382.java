// Stand-in for Minecraft's Vec3i (Yarn util.math.Vec3i); not the real game, only what the mod calls.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    /**
     * These fields are final, unlike in the game's Vec3i, whose coordinates have protected setters
     * so that BlockPos.Mutable can move; no position in this stub can change.
     */
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX. */
    public int method_10263() {
        return x;
    }

    /** getY. */
    public int method_10264() {
        return y;
    }

    /** getZ. */
    public int method_10260() {
        return z;
    }

    /** getSquaredDistance(Vec3i). */
    public double method_10262(class_2382 other) {
        return squared(other.x, other.y, other.z);
    }

    /** getSquaredDistance(Position): from these integer coordinates to the point. */
    public double method_19770(class_2374 pos) {
        return squared(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    private double squared(double ox, double oy, double oz) {
        double dx = x - ox;
        double dy = y - oy;
        double dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 other) {
        if (y != other.y) {
            return Integer.compare(y, other.y);
        }
        return z != other.z ? Integer.compare(z, other.z) : Integer.compare(x, other.x);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
