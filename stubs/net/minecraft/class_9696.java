// Stand-in for Minecraft's SingleStackRecipeInput (Yarn recipe.input.SingleStackRecipeInput); not the real game.
package net.minecraft;

public record class_9696(class_1799 item) implements class_9695 {
}
