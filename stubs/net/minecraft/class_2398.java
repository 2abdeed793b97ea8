// Stand-in for Minecraft's ParticleTypes (Yarn particle.ParticleTypes); not the real game: the types the mod and
// its default config name.
package net.minecraft;

public final class class_2398 {
    /** BLOCK. */
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<class_2388>() {
    });
    /** POOF. */
    public static final class_2400 field_11203 = register("poof", new class_2400());
    /** CRIT. */
    public static final class_2400 field_11205 = register("crit", new class_2400());

    static {
        // These types get no constant of their own and are reached only through the registry,
        // unlike the game's ParticleTypes, which holds each in a public field.
        for (String id : new String[] {"flame", "bubble", "electric_spark", "falling_spore_blossom", "snowflake",
                "raid_omen", "cherry_leaves", "flash", "spore_blossom_air", "small_gust", "witch", "soul",
                "sonic_boom", "smoke", "cloud", "dust_plume", "enchant", "portal", "dragon_breath", "squid_ink",
                "item_slime", "happy_villager", "composter", "ash", "white_ash", "wax_off", "scrape", "glow"}) {
            register(id, new class_2400());
        }
    }

    private class_2398() {
    }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60654(id), type);
    }

    static void bootstrap() {
    }
}
