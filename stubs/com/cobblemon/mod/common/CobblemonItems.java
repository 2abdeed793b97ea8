// Stand-in for Cobblemon's item holder (com.cobblemon.mod.common.CobblemonItems); not the real mod. Only the 18
// type-boosting held items, registered in the item registry under their cobblemon ids.
package com.cobblemon.mod.common;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    public static final class_1792 SILK_SCARF = register("silk_scarf");
    public static final class_1792 CHARCOAL = register("charcoal_stick");
    public static final class_1792 MYSTIC_WATER = register("mystic_water");
    public static final class_1792 MAGNET = register("magnet");
    public static final class_1792 MIRACLE_SEED = register("miracle_seed");
    public static final class_1792 NEVER_MELT_ICE = register("never_melt_ice");
    public static final class_1792 BLACK_BELT = register("black_belt");
    public static final class_1792 POISON_BARB = register("poison_barb");
    public static final class_1792 SOFT_SAND = register("soft_sand");
    public static final class_1792 SHARP_BEAK = register("sharp_beak");
    public static final class_1792 TWISTED_SPOON = register("twisted_spoon");
    public static final class_1792 SILVER_POWDER = register("silver_powder");
    public static final class_1792 HARD_STONE = register("hard_stone");
    public static final class_1792 SPELL_TAG = register("spell_tag");
    public static final class_1792 DRAGON_FANG = register("dragon_fang");
    public static final class_1792 BLACK_GLASSES = register("black_glasses");
    public static final class_1792 METAL_COAT = register("metal_coat");
    public static final class_1792 FAIRY_FEATHER = register("fairy_feather");

    private CobblemonItems() {
    }

    /**
     * Registers into the item registry as soon as this class is first loaded, so touching any one
     * field registers all 18; Cobblemon instead registers its items in a later step during mod
     * setup.
     */
    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", path), new class_1792(new class_1792.class_1793()));
    }
}
