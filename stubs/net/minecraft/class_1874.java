// Stand-in for Minecraft's AbstractCookingRecipe (Yarn recipe.AbstractCookingRecipe); not the real game: one of a
// few input items cooks into a result.
package net.minecraft;

import java.util.List;

public abstract class class_1874 implements class_1860<class_9696> {
    private final class_3956<?> type;
    private final List<class_1792> ingredient;
    private final class_1799 result;

    /** experience and cookingTime are taken as the game takes them; the mod reads neither, so they are not kept. */
    protected class_1874(class_3956<?> type, List<class_1792> ingredient, class_1799 result, float experience,
            int cookingTime) {
        this.type = type;
        this.ingredient = List.copyOf(ingredient);
        this.result = result;
    }

    @Override
    public boolean method_8115(class_9696 input, class_1937 world) {
        return !input.item().method_7960() && ingredient.contains(input.item().method_7909());
    }

    @Override
    public class_1799 method_8116(class_9696 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    /** craft (the typed override the mod calls). */
    public class_1799 method_59982(class_9696 input, class_7225.class_7874 lookup) {
        return method_8116(input, lookup);
    }

    @Override
    public class_3956<?> method_17716() {
        return type;
    }
}
