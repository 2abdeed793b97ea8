// Stand-in for Minecraft's RaycastContext (Yarn world.RaycastContext); not the real game, only what the mod calls.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_3726 shapeContext) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
    }

    /** getStart. */
    public class_243 method_17750() {
        return start;
    }

    /** getEnd. */
    public class_243 method_17747() {
        return end;
    }

    /** Whether the ray stops at this block's shape (COLLIDER: a collision shape; OUTLINE: any block but air and
     *  plain fluid blocks). */
    boolean stopsAtBlock(class_2680 state, class_1922 world, class_2338 pos) {
        if (state.method_26215()) {
            return false;
        }
        boolean solid = !state.method_26220(world, pos).method_1110();
        return shapeType == class_3960.field_17558 ? solid : solid || state.method_26227().method_15769();
    }

    /** Whether the ray stops at this block's fluid. */
    boolean stopsAtFluid(class_2680 state) {
        return fluidHandling == class_242.field_1347 && !state.method_26227().method_15769();
    }

    /** RaycastContext.ShapeType. */
    public enum class_3960 {
        /** COLLIDER. */
        field_17558,
        /** OUTLINE. */
        field_17559
    }

    /** RaycastContext.FluidHandling. */
    public enum class_242 {
        /** NONE. */
        field_1348,
        /** ANY. */
        field_1347
    }
}
