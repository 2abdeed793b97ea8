// Stand-in for Minecraft's BlockView (Yarn world.BlockView); not the real game, only what the mod calls.
package net.minecraft;

public interface class_1922 {
    /** getBlockState: air where nothing was placed. */
    class_2680 method_8320(class_2338 pos);

    /** getBlockEntity: null when the block has none. */
    class_2586 method_8321(class_2338 pos);

    /** getFluidState. */
    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    /**
     * raycast: walks the blocks the segment start-end passes through, in order, and stops at the first one the
     * context accepts (see class_3959), giving the point where the ray enters it and the face it enters by; MISS
     * at the end point otherwise.
     */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] delta = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
        int[] cell = {(int) Math.floor(from[0]), (int) Math.floor(from[1]), (int) Math.floor(from[2])};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] each = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            each[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(delta[axis]);
            double border = step[axis] > 0 ? cell[axis] + 1 - from[axis] : from[axis] - cell[axis];
            next[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : border * each[axis];
        }
        class_2350 side = opposing(delta);
        double t = 0.0;
        boolean inside = true;
        while (true) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            class_2680 state = method_8320(pos);
            if (context.stopsAtBlock(state, this, pos) || context.stopsAtFluid(state)) {
                class_243 at = new class_243(from[0] + delta[0] * t, from[1] + delta[1] * t, from[2] + delta[2] * t);
                return new class_3965(at, side, pos, inside);
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1.0) {
                return class_3965.method_17778(end, opposing(delta), class_2338.method_49638(end));
            }
            t = next[axis];
            next[axis] += each[axis];
            cell[axis] += step[axis];
            side = switch (axis) {
                case 0 -> step[0] > 0 ? class_2350.field_11039 : class_2350.field_11034;
                case 1 -> step[1] > 0 ? class_2350.field_11033 : class_2350.field_11036;
                default -> step[2] > 0 ? class_2350.field_11043 : class_2350.field_11035;
            };
            inside = false;
        }
    }

    /** The face pointing back toward the start along the largest component of the direction. */
    private static class_2350 opposing(double[] delta) {
        double ax = Math.abs(delta[0]);
        double ay = Math.abs(delta[1]);
        double az = Math.abs(delta[2]);
        if (ay >= ax && ay >= az) {
            return delta[1] > 0 ? class_2350.field_11033 : class_2350.field_11036;
        }
        if (ax >= az) {
            return delta[0] > 0 ? class_2350.field_11039 : class_2350.field_11034;
        }
        return delta[2] > 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
