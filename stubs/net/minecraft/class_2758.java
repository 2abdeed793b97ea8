// Stand-in for Minecraft's IntProperty (Yarn state.property.IntProperty); not the real game: min..max inclusive.
package net.minecraft;

import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
    private final int min;
    private final int max;

    private class_2758(String name, int min, int max) {
        super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().toList());
        this.min = min;
        this.max = max;
    }

    /** of. */
    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    /** Lowest allowed value. */
    public int min() {
        return min;
    }

    /** Highest allowed value. */
    public int max() {
        return max;
    }
}
