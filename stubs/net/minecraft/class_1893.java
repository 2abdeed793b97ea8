// Stand-in for Minecraft's Enchantments (Yarn enchantment.Enchantments); not the real game: the keys the mod names
// and a registry of the 42 vanilla enchantments of 1.21 (what the game loads from its data pack), served by the
// stand-in DynamicRegistryManager for RegistryKeys.ENCHANTMENT.
package net.minecraft;

import java.util.Set;

public final class class_1893 {
    /** The enchantment registry (the game's dynamic registry). */
    public static final class_2378<class_1887> REGISTRY = new class_2378<>(class_7924.field_41265);
    /** VANISHING_CURSE. */
    public static final class_5321<class_1887> field_9109 = key("vanishing_curse");
    /** BINDING_CURSE. */
    public static final class_5321<class_1887> field_9113 = key("binding_curse");

    private static final String ARMOR = "head chest legs feet";
    private static final String PROTECTION = "protection fire_protection blast_protection projectile_protection";
    private static final String DAMAGE = "sharpness smite bane_of_arthropods density breach";
    private static final String MINING = "pickaxe shovel axe hoe";

    static {
        register("protection", 4, ARMOR, PROTECTION);
        register("fire_protection", 4, ARMOR, PROTECTION);
        register("feather_falling", 4, "feet", "");
        register("blast_protection", 4, ARMOR, PROTECTION);
        register("projectile_protection", 4, ARMOR, PROTECTION);
        register("respiration", 3, "head", "");
        register("aqua_affinity", 1, "head", "");
        register("thorns", 3, ARMOR, "");
        register("depth_strider", 3, "feet", "depth_strider frost_walker");
        register("frost_walker", 2, "feet", "depth_strider frost_walker");
        register("binding_curse", 1, ARMOR + " elytra", "");
        register("soul_speed", 3, "feet", "");
        register("swift_sneak", 3, "legs", "");
        register("sharpness", 5, "sword axe", DAMAGE);
        register("smite", 5, "sword axe mace", DAMAGE);
        register("bane_of_arthropods", 5, "sword axe mace", DAMAGE);
        register("knockback", 2, "sword", "");
        register("fire_aspect", 2, "sword mace", "");
        register("looting", 3, "sword", "");
        register("sweeping_edge", 3, "sword", "");
        register("efficiency", 5, MINING + " shears", "");
        register("silk_touch", 1, MINING, "silk_touch fortune");
        register("unbreaking", 3, "durability", "");
        register("fortune", 3, MINING, "silk_touch fortune");
        register("power", 5, "bow", "");
        register("punch", 2, "bow", "");
        register("flame", 1, "bow", "");
        register("infinity", 1, "bow", "infinity mending");
        register("luck_of_the_sea", 3, "fishing", "");
        register("lure", 3, "fishing", "");
        register("loyalty", 3, "trident", "riptide");
        register("impaling", 5, "trident", "");
        register("riptide", 3, "trident", "loyalty channeling");
        register("channeling", 1, "trident", "riptide");
        register("multishot", 1, "crossbow", "multishot piercing");
        register("quick_charge", 3, "crossbow", "");
        register("piercing", 4, "crossbow", "multishot piercing");
        register("density", 5, "mace", DAMAGE);
        register("breach", 4, "mace", DAMAGE);
        register("wind_burst", 3, "mace", "");
        register("mending", 1, "durability", "infinity mending");
        register("vanishing_curse", 1, "durability", "");
    }

    private class_1893() {
    }

    private static class_5321<class_1887> key(String id) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(id));
    }

    /**
     * Each entry holds only an id, a max level, item-kind words and exclusive ids. The game's
     * data-pack definitions instead name supported items and exclusive sets as tags, and also give
     * weight, costs, slots and effects, none of which this stub has.
     */
    private static void register(String id, int maxLevel, String kinds, String exclusive) {
        Set<String> exclusiveIds = exclusive.isEmpty() ? Set.of() : Set.of(exclusive.split(" "));
        class_2378.method_10230(REGISTRY, class_2960.method_60654(id),
                new class_1887(id, maxLevel, Set.of(kinds.split(" ")), exclusiveIds));
    }

    /** The registry entry of an enchantment by id, e.g. "sharpness" (for adding enchantments to stacks). */
    public static class_6880.class_6883<class_1887> entry(String id) {
        return REGISTRY.method_40264(key(id)).orElseThrow(() -> new IllegalArgumentException("No enchantment " + id));
    }
}
