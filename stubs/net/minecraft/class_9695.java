// Stand-in for Minecraft's RecipeInput (Yarn recipe.input.RecipeInput); not the real game: a marker for what recipes
// are matched against.
package net.minecraft;

public interface class_9695 {
}
