// Stand-in for Minecraft's RegistryEntry (Yarn registry.entry.RegistryEntry); not the real game, only what the mod calls.
package net.minecraft;

public interface class_6880<T> {
    /** value. */
    T comp_349();

    /** RegistryEntry.Reference: a registered value with its key (made by class_2378 on registration). */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** registryKey. */
        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
