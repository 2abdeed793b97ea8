// Stand-in for Minecraft's Direction (Yarn util.math.Direction); not the real game, only what the mod calls.
package net.minecraft;

public enum class_2350 {
    /** DOWN. */
    field_11033(class_2351.field_11052, class_2352.field_11060),
    /** UP. */
    field_11036(class_2351.field_11052, class_2352.field_11056),
    /** NORTH (-Z). */
    field_11043(class_2351.field_11051, class_2352.field_11060),
    /** SOUTH (+Z). */
    field_11035(class_2351.field_11051, class_2352.field_11056),
    /** WEST (-X). */
    field_11039(class_2351.field_11048, class_2352.field_11060),
    /** EAST (+X). */
    field_11034(class_2351.field_11048, class_2352.field_11056);

    private final class_2351 axis;
    private final class_2352 direction;

    class_2350(class_2351 axis, class_2352 direction) {
        this.axis = axis;
        this.direction = direction;
    }

    /** getAxis. */
    public class_2351 method_10166() {
        return axis;
    }

    /** getDirection. */
    public class_2352 method_10171() {
        return direction;
    }

    /** getOpposite. */
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    /** getOffsetX. */
    public int method_10148() {
        return axis == class_2351.field_11048 ? direction.method_10181() : 0;
    }

    /** getOffsetY. */
    public int method_10164() {
        return axis == class_2351.field_11052 ? direction.method_10181() : 0;
    }

    /** getOffsetZ. */
    public int method_10165() {
        return axis == class_2351.field_11051 ? direction.method_10181() : 0;
    }

    /** Direction.Axis. */
    public enum class_2351 {
        /** X. */
        field_11048,
        /** Y. */
        field_11052,
        /** Z. */
        field_11051;

        /** isHorizontal. */
        public boolean method_10179() {
            return this != field_11052;
        }
    }

    /** Direction.AxisDirection. */
    public enum class_2352 {
        /** POSITIVE. */
        field_11056(1),
        /** NEGATIVE. */
        field_11060(-1);

        private final int offset;

        class_2352(int offset) {
            this.offset = offset;
        }

        /** offset. */
        public int method_10181() {
            return offset;
        }
    }
}
