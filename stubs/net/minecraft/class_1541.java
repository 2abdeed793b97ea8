// Stand-in for Minecraft's TntEntity (Yarn entity.TntEntity); not the real game: the fuse burns down and the entity
// goes away; explosions are not modelled.
package net.minecraft;

public class class_1541 extends class_1297 {
    private final class_1309 igniter;
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        this(type, world, null);
    }

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(class_1299.field_6063, world, igniter);
        method_5814(x, y, z);
    }

    private class_1541(class_1299<? extends class_1541> type, class_1937 world, class_1309 igniter) {
        super(type, world);
        this.igniter = igniter;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--fuse <= 0) {
            method_5650(class_5529.field_26999);
        }
    }
}
