// Stand-in for Minecraft's CuttingRecipe (Yarn recipe.CuttingRecipe); not the real game: one input item, one result.
package net.minecraft;

public abstract class class_3972 implements class_1860<class_9696> {
    private final class_3956<?> type;
    private final class_1792 ingredient;
    private final class_1799 result;

    protected class_3972(class_3956<?> type, class_1792 ingredient, class_1799 result) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean method_8115(class_9696 input, class_1937 world) {
        return !input.item().method_7960() && input.item().method_31574(ingredient);
    }

    @Override
    public class_1799 method_8116(class_9696 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    /** craft (the typed override the mod calls). */
    public class_1799 method_59998(class_9696 input, class_7225.class_7874 lookup) {
        return method_8116(input, lookup);
    }

    @Override
    public class_3956<?> method_17716() {
        return type;
    }
}
