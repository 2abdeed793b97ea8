// Stand-in for Minecraft's Potions (Yarn potion.Potions); not the real game: the 46 vanilla potions in a potion
// registry, each constant being its registry entry.
package net.minecraft;

/**
 * Registers each potion into REGISTRY as the class initialises, and keeps the returned registry
 * entry in a constant for every potion the mod names. Java runs static initialisers in source
 * order, so the static block runs after every field. That puts mundane, thick, awkward and luck
 * last in the registry, whereas the game registers mundane, thick and awkward straight after
 * water.
 */
public final class class_1847 {
    /** The potion registry (the game's Registries.POTION). */
    public static final class_2378<class_1842> REGISTRY =
            new class_2378<>(class_5321.method_29180(class_2960.method_60654("potion")));

    /** WATER. */
    public static final class_6880<class_1842> field_8991 = register("water", "water");
    /** NIGHT_VISION. */
    public static final class_6880<class_1842> field_8968 = register("night_vision", "night_vision");
    /** LONG_NIGHT_VISION. */
    public static final class_6880<class_1842> field_8981 = register("long_night_vision", "night_vision");
    /** INVISIBILITY. */
    public static final class_6880<class_1842> field_8997 = register("invisibility", "invisibility");
    /** LONG_INVISIBILITY. */
    public static final class_6880<class_1842> field_9000 = register("long_invisibility", "invisibility");
    /** LEAPING. */
    public static final class_6880<class_1842> field_8979 = register("leaping", "leaping");
    /** LONG_LEAPING. */
    public static final class_6880<class_1842> field_8971 = register("long_leaping", "leaping");
    /** STRONG_LEAPING. */
    public static final class_6880<class_1842> field_8998 = register("strong_leaping", "leaping");
    /** FIRE_RESISTANCE. */
    public static final class_6880<class_1842> field_8987 = register("fire_resistance", "fire_resistance");
    /** LONG_FIRE_RESISTANCE. */
    public static final class_6880<class_1842> field_8969 = register("long_fire_resistance", "fire_resistance");
    /** SWIFTNESS. */
    public static final class_6880<class_1842> field_9005 = register("swiftness", "swiftness");
    /** LONG_SWIFTNESS. */
    public static final class_6880<class_1842> field_8983 = register("long_swiftness", "swiftness");
    /** STRONG_SWIFTNESS. */
    public static final class_6880<class_1842> field_8966 = register("strong_swiftness", "swiftness");
    /** SLOWNESS. */
    public static final class_6880<class_1842> field_8996 = register("slowness", "slowness");
    /** LONG_SLOWNESS. */
    public static final class_6880<class_1842> field_8989 = register("long_slowness", "slowness");
    /** STRONG_SLOWNESS. */
    public static final class_6880<class_1842> field_8976 = register("strong_slowness", "slowness");
    /** TURTLE_MASTER. */
    public static final class_6880<class_1842> field_8990 = register("turtle_master", "turtle_master");
    /** LONG_TURTLE_MASTER. */
    public static final class_6880<class_1842> field_8988 = register("long_turtle_master", "turtle_master");
    /** STRONG_TURTLE_MASTER. */
    public static final class_6880<class_1842> field_8977 = register("strong_turtle_master", "turtle_master");
    /** WATER_BREATHING. */
    public static final class_6880<class_1842> field_8994 = register("water_breathing", "water_breathing");
    /** LONG_WATER_BREATHING. */
    public static final class_6880<class_1842> field_9001 = register("long_water_breathing", "water_breathing");
    /** HEALING. */
    public static final class_6880<class_1842> field_8963 = register("healing", "healing");
    /** STRONG_HEALING. */
    public static final class_6880<class_1842> field_8980 = register("strong_healing", "healing");
    /** HARMING. */
    public static final class_6880<class_1842> field_9004 = register("harming", "harming");
    /** STRONG_HARMING. */
    public static final class_6880<class_1842> field_8973 = register("strong_harming", "harming");
    /** POISON. */
    public static final class_6880<class_1842> field_8982 = register("poison", "poison");
    /** LONG_POISON. */
    public static final class_6880<class_1842> field_9002 = register("long_poison", "poison");
    /** STRONG_POISON. */
    public static final class_6880<class_1842> field_8972 = register("strong_poison", "poison");
    /** REGENERATION. */
    public static final class_6880<class_1842> field_8986 = register("regeneration", "regeneration");
    /** LONG_REGENERATION. */
    public static final class_6880<class_1842> field_9003 = register("long_regeneration", "regeneration");
    /** STRONG_REGENERATION. */
    public static final class_6880<class_1842> field_8992 = register("strong_regeneration", "regeneration");
    /** STRENGTH. */
    public static final class_6880<class_1842> field_8978 = register("strength", "strength");
    /** LONG_STRENGTH. */
    public static final class_6880<class_1842> field_8965 = register("long_strength", "strength");
    /** STRONG_STRENGTH. */
    public static final class_6880<class_1842> field_8993 = register("strong_strength", "strength");
    /** WEAKNESS. */
    public static final class_6880<class_1842> field_8975 = register("weakness", "weakness");
    /** LONG_WEAKNESS. */
    public static final class_6880<class_1842> field_8970 = register("long_weakness", "weakness");
    /** SLOW_FALLING. */
    public static final class_6880<class_1842> field_8974 = register("slow_falling", "slow_falling");
    /** LONG_SLOW_FALLING. */
    public static final class_6880<class_1842> field_8964 = register("long_slow_falling", "slow_falling");
    /** WIND_CHARGED. */
    public static final class_6880<class_1842> field_50153 = register("wind_charged", "wind_charged");
    /** WEAVING. */
    public static final class_6880<class_1842> field_50154 = register("weaving", "weaving");
    /** OOZING. */
    public static final class_6880<class_1842> field_50155 = register("oozing", "oozing");
    /** INFESTED. */
    public static final class_6880<class_1842> field_50156 = register("infested", "infested");

    static {
        // The potions the mod does not name.
        register("mundane", "mundane");
        register("thick", "thick");
        register("awkward", "awkward");
        register("luck", "luck");
    }

    private class_1847() {
    }

    static void bootstrap() {
    }

    private static class_6880<class_1842> register(String id, String baseName) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60654(id), new class_1842(baseName));
    }
}
