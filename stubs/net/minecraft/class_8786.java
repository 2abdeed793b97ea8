// Stand-in for Minecraft's RecipeEntry (Yarn recipe.RecipeEntry); not the real game.
package net.minecraft;

/** comp_1932 is the recipe id, comp_1933 the recipe. */
public record class_8786<T extends class_1860<?>>(class_2960 comp_1932, T comp_1933) {
}
