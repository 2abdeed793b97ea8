// Stand-in for Minecraft's Item (Yarn item.Item); not the real game: a max stack size, a max damage and what the
// item is for enchanting.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final int maxDamage;
    private final String kind;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.kind = settings.kind;
    }

    /** asItem. */
    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getDefaultStack: one of this item. */
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** The stack size limit (Yarn getMaxCount). */
    public int maxCount() {
        return maxCount;
    }

    /** The durability; 0 for items that do not wear. */
    public int maxDamage() {
        return maxDamage;
    }

    /** What the item is for enchanting ("sword", "head", "bow", "book"...); "" for anything else. */
    public String kind() {
        return kind;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered item" : id.toString();
    }

    /** Settings (Yarn Item.Settings). */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        String kind = "";

        public class_1793() {
        }

        /** maxCount. */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** maxDamage: a damageable item stacks to 1. */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        /** What the item is for enchanting (stand-in). */
        public class_1793 kind(String kind) {
            this.kind = kind;
            return this;
        }
    }
}
