// Stand-in for Minecraft's Registry (Yarn registry.Registry); not the real game: ids mapped to values (and their
// references) in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Runnable beforeLookup;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this(key, () -> {
        });
    }

    /** A registry that runs beforeLookup before every lookup (class_7923 loads its holders this way). */
    class_2378(class_5321<? extends class_2378<T>> key, Runnable beforeLookup) {
        this.key = key;
        this.beforeLookup = beforeLookup;
    }

    /** register(Registry, Identifier, T): returns the value; an id can be registered once. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        method_47985(registry, id, value);
        return value;
    }

    /** registerReference(Registry, Identifier, T): registers and returns the new reference. */
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        }
        class_6880.class_6883<T> reference =
                new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value);
        registry.byId.put(id, reference);
        registry.byValue.put(value, reference);
        return reference;
    }

    /** getKey: this registry's own key. */
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    /** getId: null for an unregistered value. */
    public class_2960 method_10221(T value) {
        beforeLookup.run();
        class_6880.class_6883<T> reference = byValue.get(value);
        return reference == null ? null : reference.method_40237().method_29177();
    }

    /** get: null for an unknown id. */
    public T method_10223(class_2960 id) {
        beforeLookup.run();
        class_6880.class_6883<T> reference = byId.get(id);
        return reference == null ? null : reference.comp_349();
    }

    /** getEntry(RegistryKey). */
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        beforeLookup.run();
        class_6880.class_6883<T> reference = byId.get(key.method_29177());
        return reference != null && reference.method_40237().equals(key) ? Optional.of(reference) : Optional.empty();
    }

    /** streamEntries: the references in registration order. */
    public Stream<class_6880.class_6883<T>> method_40270() {
        beforeLookup.run();
        return new ArrayList<>(byId.values()).stream();
    }

    /** Every value in registration order. */
    public Collection<T> values() {
        beforeLookup.run();
        return method_40270().map(class_6880.class_6883::comp_349).toList();
    }
}
