// Stand-in for Minecraft's Properties (Yarn state.property.Properties); not the real game, only the properties the
// mod reads or writes.
package net.minecraft;

public final class class_2741 {
    /** HORIZONTAL_FACING. */
    public static final class_2753 field_12481 = new class_2753("facing", class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    /** FACING. */
    public static final class_2753 field_12525 = new class_2753("facing", class_2350.values());
    /** AGE_2. */
    public static final class_2758 field_12556 = class_2758.method_11867("age", 0, 2);
    /** AGE_3. */
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    /** WATERLOGGED. */
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    /** MOISTURE. */
    public static final class_2758 field_12510 = class_2758.method_11867("moisture", 0, 7);
    /** LEVEL_3. */
    public static final class_2758 field_12513 = class_2758.method_11867("level", 1, 3);
    /** LEVEL_15. */
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15);
    /** LIT. */
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    /** HANGING. */
    public static final class_2746 field_16561 = class_2746.method_11825("hanging");

    private class_2741() {
    }
}
