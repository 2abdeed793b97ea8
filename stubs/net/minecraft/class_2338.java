// Stand-in for Minecraft's BlockPos (Yarn util.math.BlockPos); not the real game, only what the mod calls.
// Immutable: every method returns a new position.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored(Position). */
    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()),
                (int) Math.floor(pos.method_10215()));
    }

    /** toImmutable: positions here are never mutable. */
    public class_2338 method_10062() {
        return this;
    }

    /** add(int, int, int). */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** up. */
    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    /** down. */
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    /** offset(Direction). */
    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    /** iterateOutwards: every position of the box around center, nearest (Manhattan distance) first. */
    public static Iterable<class_2338> method_25996(class_2338 center, int rangeX, int rangeY, int rangeZ) {
        List<int[]> offsets = new ArrayList<>();
        for (int dx = -rangeX; dx <= rangeX; dx++) {
            for (int dy = -rangeY; dy <= rangeY; dy++) {
                for (int dz = -rangeZ; dz <= rangeZ; dz++) {
                    offsets.add(new int[] {dx, dy, dz});
                }
            }
        }
        offsets.sort(Comparator.comparingInt(o -> Math.abs(o[0]) + Math.abs(o[1]) + Math.abs(o[2])));
        List<class_2338> positions = new ArrayList<>(offsets.size());
        for (int[] o : offsets) {
            positions.add(center.method_10069(o[0], o[1], o[2]));
        }
        return positions;
    }
}
