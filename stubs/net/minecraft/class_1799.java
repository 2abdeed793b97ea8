// Stand-in for Minecraft's ItemStack (Yarn item.ItemStack); not the real game: an item, a count, damage, and the two
// data components the mod reads (enchantments, potion contents).
package net.minecraft;

import java.util.Objects;

public final class class_1799 {
    /** EMPTY. */
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private class_9304 enchantments = class_9304.EMPTY;
    private class_1844 potionContents = class_1844.DEFAULT;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty. */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem: AIR for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isOf. */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** getCount: 0 for an empty stack. */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount (EMPTY stays empty). */
    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    /** increment. */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** decrement. */
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** getMaxCount. */
    public int method_7914() {
        return method_7909().maxCount();
    }

    /** getMaxDamage. */
    public int method_7936() {
        return method_7909().maxDamage();
    }

    /** isDamageable. */
    public boolean method_7963() {
        return !method_7960() && item.maxDamage() > 0;
    }

    /** isDamaged. */
    public boolean method_7986() {
        return method_7963() && damage > 0;
    }

    /** getDamage. */
    public int method_7919() {
        return damage;
    }

    /** setDamage: kept within 0..max damage. */
    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /** isEnchantable: an unenchanted single-stacking damageable item, or one book. */
    public boolean method_7923() {
        if (method_7960() || !enchantments.isEmpty()) {
            return false;
        }
        return item.kind().equals("book") ? count == 1 : method_7914() == 1 && method_7963();
    }

    /** hasEnchantments. */
    public boolean method_7942() {
        return !enchantments.isEmpty();
    }

    /** addEnchantment: sets the level, keeping a higher one already there. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        enchantments = enchantments.with(enchantment, Math.max(level, enchantments.getLevel(enchantment)));
    }

    /** The stack's enchantments component. */
    class_9304 enchantments() {
        return enchantments;
    }

    /** Sets the potion contents. */
    public void setPotionContents(class_1844 potionContents) {
        this.potionContents = Objects.requireNonNull(potionContents);
    }

    /** split: takes up to amount into a new stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    /** copy. */
    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.enchantments = enchantments;
        copy.potionContents = potionContents;
        return copy;
    }

    /** areItemsAndComponentsEqual: same item and data, whatever the counts. */
    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909() && left.method_7960() == right.method_7960()
                && left.damage == right.damage && left.enchantments.equals(right.enchantments)
                && left.potionContents.equals(right.potionContents);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
