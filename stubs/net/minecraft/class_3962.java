// Stand-in for Minecraft's ComposterBlock (Yarn block.ComposterBlock); not the real game: only the table of
// compostable items and their chance to raise the level (a plain Map instead of fastutil's Object2FloatMap).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chance table is unmodifiable here, so adding an item throws, while the game's table is a
 * mutable fastutil map that new compostable items can be put into; it also lists only part of the
 * vanilla compostables.
 */
public class class_3962 extends class_2248 {
    /** ITEM_TO_LEVEL_INCREASE_CHANCE. */
    public static final Map<class_1935, Float> field_17566 = Collections.unmodifiableMap(chances());

    public class_3962(class_2251 settings) {
        super(settings);
    }

    private static Map<class_1935, Float> chances() {
        Map<class_1935, Float> chances = new LinkedHashMap<>();
        add(chances, 0.3F, "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves",
                "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "oak_sapling", "spruce_sapling",
                "birch_sapling", "jungle_sapling", "acacia_sapling", "dark_oak_sapling", "cherry_sapling",
                "mangrove_propagule", "wheat_seeds", "beetroot_seeds", "short_grass", "kelp", "dried_kelp",
                "hanging_roots", "moss_carpet", "small_dripleaf", "sweet_berries", "glow_berries");
        add(chances, 0.5F, "flowering_azalea_leaves", "tall_grass", "cactus", "vine", "nether_sprouts", "weeping_vines",
                "twisting_vines", "glow_lichen");
        add(chances, 0.65F, "apple", "azalea", "beetroot", "big_dripleaf", "carrot", "cocoa_beans", "fern",
                "large_fern", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
                "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "moss_block",
                "brown_mushroom", "red_mushroom", "nether_wart", "potato", "pumpkin", "spore_blossom", "wheat",
                "crimson_roots", "warped_roots");
        add(chances, 0.85F, "baked_potato", "bread", "cookie", "flowering_azalea", "brown_mushroom_block",
                "red_mushroom_block");
        add(chances, 1.0F, "cake", "pumpkin_pie");
        return chances;
    }

    private static void add(Map<class_1935, Float> chances, float chance, String... ids) {
        for (String id : ids) {
            chances.put(class_1802.byId(id), chance);
        }
    }
}
