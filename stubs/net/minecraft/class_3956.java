// Stand-in for Minecraft's RecipeType (Yarn recipe.RecipeType); not the real game: five constants told apart by
// identity. The four cooking types are typed with the cooking base class.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    /** SMELTING. */
    class_3956<class_1874> field_17546 = of("smelting");
    /** BLASTING. */
    class_3956<class_1874> field_17547 = of("blasting");
    /** SMOKING. */
    class_3956<class_1874> field_17548 = of("smoking");
    /** CAMPFIRE_COOKING. */
    class_3956<class_1874> field_17549 = of("campfire_cooking");
    /** STONECUTTING. */
    class_3956<class_3975> field_17641 = of("stonecutting");

    private static <T extends class_1860<?>> class_3956<T> of(String id) {
        return new class_3956<>() {
            @Override
            public String toString() {
                return "minecraft:" + id;
            }
        };
    }
}
