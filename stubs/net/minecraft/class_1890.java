// Stand-in for Minecraft's EnchantmentHelper (Yarn enchantment.EnchantmentHelper); not the real game.
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    /** getEnchantments. */
    public static class_9304 method_57532(class_1799 stack) {
        return stack.enchantments();
    }
}
