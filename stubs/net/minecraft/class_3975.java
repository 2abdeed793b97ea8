// Stand-in for Minecraft's StonecuttingRecipe (Yarn recipe.StonecuttingRecipe); not the real game.
package net.minecraft;

public class class_3975 extends class_3972 {
    public class_3975(class_1792 ingredient, class_1799 result) {
        super(class_3956.field_17641, ingredient, result);
    }
}
