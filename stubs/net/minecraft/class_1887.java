// Stand-in for Minecraft's Enchantment (Yarn enchantment.Enchantment); not the real game: an id, a max level, the
// item kinds it applies to and the enchantments it excludes.
package net.minecraft;

import java.util.Set;

public final class class_1887 {
    private final String id;
    private final int maxLevel;
    private final Set<String> supportedKinds;
    private final Set<String> exclusiveIds;

    /**
     * supportedKinds are item kinds (class_1792.kind()); "durability" stands for every damageable item.
     * exclusiveIds are the ids of the enchantments this one cannot be combined with.
     */
    public class_1887(String id, int maxLevel, Set<String> supportedKinds, Set<String> exclusiveIds) {
        this.id = id;
        this.maxLevel = maxLevel;
        this.supportedKinds = Set.copyOf(supportedKinds);
        this.exclusiveIds = Set.copyOf(exclusiveIds);
    }

    /** getMaxLevel. */
    public int method_8183() {
        return maxLevel;
    }

    /** isAcceptableItem: the stack's item is of a supported kind. */
    public boolean method_8192(class_1799 stack) {
        return supportedKinds.contains(stack.method_7909().kind())
                || supportedKinds.contains("durability") && stack.method_7963();
    }

    /** canBeCombined: different enchantments, neither excluding the other. */
    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        class_1887 a = first.comp_349();
        class_1887 b = second.comp_349();
        return !first.equals(second) && !a.exclusiveIds.contains(b.id) && !b.exclusiveIds.contains(a.id);
    }

    @Override
    public String toString() {
        return "Enchantment minecraft:" + id;
    }
}
