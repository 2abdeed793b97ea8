// Stand-in for Minecraft's LightningEntity (Yarn entity.LightningEntity); not the real game: no fire or damage, it
// remembers who called it and leaves after a second.
package net.minecraft;

public class class_1538 extends class_1297 {
    private static final int LIFE_TICKS = 20;

    private class_3222 channeler;
    private int age;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    /** setChanneler. */
    public void method_6961(class_3222 channeler) {
        this.channeler = channeler;
    }

    /** getChanneler. */
    public class_3222 method_6964() {
        return channeler;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (++age >= LIFE_TICKS) {
            method_5650(class_5529.field_26999);
        }
    }
}
