// Stand-in for Minecraft's ItemEnchantmentsComponent (Yarn component.type.ItemEnchantmentsComponent); not the real
// game: an immutable map of enchantment entries to levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    /** No enchantments (Yarn DEFAULT). */
    public static final class_9304 EMPTY = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        // Unlike Minecraft's component, which rejects levels outside 0 to 255 and keeps an
        // unordered hash map, this stub checks no level and keeps insertion order.
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    /** getEnchantments. */
    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    /** The level of an enchantment; 0 when absent. */
    public int getLevel(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    public int size() {
        return levels.size();
    }

    class_9304 with(class_6880<class_1887> enchantment, int level) {
        Map<class_6880<class_1887>, Integer> changed = new LinkedHashMap<>(levels);
        changed.put(enchantment, level);
        return new class_9304(changed);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9304 component && component.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }
}
