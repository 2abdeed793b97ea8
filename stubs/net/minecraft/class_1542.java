// Stand-in for Minecraft's ItemEntity (Yarn entity.ItemEntity); not the real game: a stack that falls, slides and
// lands on blocks with collision.
package net.minecraft;

/**
 * Unlike Minecraft's ItemEntity, nothing here ages out, merges with nearby items, gets picked up
 * or takes damage; ground friction is a fixed 0.6 rather than the slipperiness of the block below.
 */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /**
     * The game's constructor also gives the item a small random starting velocity; this one sets
     * no velocity at all.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    /** getStack. */
    public class_1799 method_6983() {
        return stack;
    }

    /** setStack. */
    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    /** setPickupDelay. */
    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    /** Moves by the velocity in short steps, stopped by blocks with a collision shape; then gravity 0.04 and drag. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (stack.method_7960()) {
            method_5650(class_5529.field_26999);
            return;
        }
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        class_243 pos = method_19538();
        class_243 v = method_18798();
        double x = pos.field_1352;
        double y = pos.field_1351;
        double z = pos.field_1350;
        double vx = v.field_1352;
        double vy = v.field_1351;
        double vz = v.field_1350;
        int steps = Math.max(1, (int) Math.ceil(v.method_1033() / 0.25));
        boolean onGround = false;
        for (int i = 0; i < steps; i++) {
            double nx = x + vx / steps;
            double nz = z + vz / steps;
            if (solidTop(nx, y, nz) > y) {
                vx = 0.0;
                vz = 0.0;
            } else {
                x = nx;
                z = nz;
            }
            double ny = y + vy / steps;
            if (vy > 0.0 && solidTop(x, ny + method_17682(), z) > ny + method_17682()) {
                vy = 0.0;
                ny = y;
            }
            double below = solidTop(x, ny - 1.0E-3, z);
            if (vy <= 0.0 && below > ny - 1.0E-3) {
                ny = below;
                vy = 0.0;
                onGround = true;
            }
            y = ny;
        }
        method_5814(x, y, z);
        if (!onGround && !method_5740()) {
            vy -= 0.04;
        }
        double friction = onGround ? 0.6 * 0.98 : 0.98;
        method_18800(vx * friction, vy * 0.98, vz * friction);
        if (y < class_1937.BOTTOM_Y - 64) {
            method_5650(class_5529.field_26998);
        }
    }

    /** The top of the collision shape holding the point, or -infinity when the point is in no shape. */
    private double solidTop(double x, double y, double z) {
        class_1937 world = method_37908();
        class_2338 at = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        class_265 shape = world.method_8320(at).method_26220(world, at);
        if (shape.method_1110()) {
            return Double.NEGATIVE_INFINITY;
        }
        class_238 box = shape.method_1107().method_989(at.method_10263(), at.method_10264(), at.method_10260());
        return box.method_1006(new class_243(x, y, z)) ? box.field_1325 : Double.NEGATIVE_INFINITY;
    }
}
