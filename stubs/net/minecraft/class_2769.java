// Stand-in for Minecraft's Property (Yarn state.property.Property); not the real game: a name and its allowed values.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    /** The value type (Yarn getType). */
    public Class<T> type() {
        return type;
    }

    /** The allowed values, in order (Yarn getValues). */
    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
