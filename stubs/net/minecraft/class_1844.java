// Stand-in for Minecraft's PotionContentsComponent (Yarn component.type.PotionContentsComponent); not the real game:
// the potion only (no custom colour or effects).
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> potion) {
    /** No potion (Yarn DEFAULT). */
    public static final class_1844 DEFAULT = new class_1844(Optional.empty());

    /** createStack: one of the item carrying the potion. */
    public static class_1799 method_57400(class_1792 item, class_6880<class_1842> potion) {
        class_1799 stack = new class_1799(item);
        stack.setPotionContents(new class_1844(Optional.of(potion)));
        return stack;
    }

    /** matches: carries exactly this potion. */
    public boolean matches(class_6880<class_1842> other) {
        return potion.isPresent() && potion.get().equals(other);
    }
}
