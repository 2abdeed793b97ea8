// Stand-in for Minecraft's Registry (Yarn registry.Registry); not the real game: a map of ids to values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** register(Registry, Identifier, T). */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    /** getId: null for an unregistered value. */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** get: null for an unknown id. */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }
}
