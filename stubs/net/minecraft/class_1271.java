// Stand-in for Minecraft's TypedActionResult (Yarn util.TypedActionResult, 1.21.1); not the real game.
// An ActionResult together with a value (for an item use, the stack left in the hand).
package net.minecraft;

public final class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** pass. */
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    /** fail. */
    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(class_1269.field_5814, value);
    }

    /** getResult. */
    public class_1269 method_5467() {
        return result;
    }
}
