// Stand-in for Minecraft's DefaultedRegistry (Yarn registry.DefaultedRegistry); not the real game: unknown ids
// give the default entry and unknown values the default id.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        this(key, defaultId, () -> {
        });
    }

    class_7922(class_5321<? extends class_2378<T>> key, String defaultId, Runnable beforeLookup) {
        super(key, beforeLookup);
        this.defaultId = class_2960.method_60654(defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
