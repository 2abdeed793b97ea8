// Stand-in for Minecraft's Items (Yarn item.Items); not the real game: the items the mod names (public fields), a
// block item for every block that has one (same id, or the game's item id for crops and berries), and the plain
// items the stand-in's loot, recipes and enchanting need (ingots, seeds, dyes, tools, armour, books...), all in the
// item registry.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game's Items class, which registers every item with its full settings, this registers
 * only block items for the stub's blocks, the named fields and the short plain-item lists below,
 * each with just a stack size and, for tools and armour, a durability and enchanting kind; no item
 * gets food, rarity or a crafting remainder.
 */
public final class class_1802 {
    private static final Map<String, class_1792> BY_ID = new LinkedHashMap<>();
    private static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    /** AIR. */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));

    static {
        for (class_2248 block : class_2246.all()) {
            class_4970.class_2251 settings = block.settings;
            if (!settings.noItem && settings.itemOf == null) {
                String id = settings.itemAlias != null ? settings.itemAlias : block.id;
                int maxCount = id.equals("cake") || id.equals("powder_snow_bucket") ? 1 : 64;
                class_1792.class_1793 itemSettings = new class_1792.class_1793().method_7889(maxCount);
                BY_BLOCK.put(block, register(id, new class_1747(block, itemSettings)));
            }
        }
    }

    /** BEEF. */
    public static final class_1792 field_8046 = item("beef");
    /** SOUL_SAND. */
    public static final class_1792 field_8067 = item("soul_sand");
    /** GOLDEN_CARROT. */
    public static final class_1792 field_8071 = item("golden_carrot");
    /** STRIPPED_ACACIA_LOG. */
    public static final class_1792 field_8072 = item("stripped_acacia_log");
    /** PACKED_ICE. */
    public static final class_1792 field_8081 = item("packed_ice");
    /** TIPPED_ARROW. */
    public static final class_1792 field_8087 = item("tipped_arrow");
    /** ARROW. */
    public static final class_1792 field_8107 = item("arrow");
    /** GRAVEL. */
    public static final class_1792 field_8110 = item("gravel");
    /** SPRUCE_PLANKS. */
    public static final class_1792 field_8113 = item("spruce_planks");
    /** COCOA_BEANS. */
    public static final class_1792 field_8116 = item("cocoa_beans");
    /** OAK_PLANKS. */
    public static final class_1792 field_8118 = item("oak_planks");
    /** GREEN_CONCRETE. */
    public static final class_1792 field_8120 = item("green_concrete");
    /** JUNGLE_LOG. */
    public static final class_1792 field_8125 = item("jungle_log");
    /** PINK_CONCRETE. */
    public static final class_1792 field_8127 = item("pink_concrete");
    /** TURTLE_SCUTE. */
    public static final class_1792 field_8161 = item("turtle_scute");
    /** BLUE_CONCRETE_POWDER. */
    public static final class_1792 field_8164 = item("blue_concrete_powder");
    /** BIRCH_LOG. */
    public static final class_1792 field_8170 = item("birch_log");
    /** COOKED_BEEF. */
    public static final class_1792 field_8176 = item("cooked_beef");
    /** BLUE_ICE. */
    public static final class_1792 field_8178 = item("blue_ice");
    /** LAVA_BUCKET. */
    public static final class_1792 field_8187 = item("lava_bucket", 1);
    /** BIRCH_PLANKS. */
    public static final class_1792 field_8191 = item("birch_planks");
    /** COBBLESTONE_SLAB. */
    public static final class_1792 field_8194 = item("cobblestone_slab");
    /** RED_CONCRETE. */
    public static final class_1792 field_8197 = item("red_concrete");
    /** GREEN_CONCRETE_POWDER. */
    public static final class_1792 field_8198 = item("green_concrete_powder");
    /** RED_SAND. */
    public static final class_1792 field_8200 = item("red_sand");
    /** BIRCH_WOOD. */
    public static final class_1792 field_8201 = item("birch_wood");
    /** YELLOW_CONCRETE_POWDER. */
    public static final class_1792 field_8205 = item("yellow_concrete_powder");
    /** MUSHROOM_STEW. */
    public static final class_1792 field_8208 = item("mushroom_stew", 1);
    /** SALMON. */
    public static final class_1792 field_8209 = item("salmon");
    /** SPRUCE_WOOD. */
    public static final class_1792 field_8210 = item("spruce_wood");
    /** STRIPPED_DARK_OAK_WOOD. */
    public static final class_1792 field_8219 = item("stripped_dark_oak_wood");
    /** PINK_CONCRETE_POWDER. */
    public static final class_1792 field_8222 = item("pink_concrete_powder");
    /** BREAD. */
    public static final class_1792 field_8229 = item("bread");
    /** CHORUS_FRUIT. */
    public static final class_1792 field_8233 = item("chorus_fruit");
    /** SNOW_BLOCK. */
    public static final class_1792 field_8246 = item("snow_block");
    /** STRIPPED_OAK_WOOD. */
    public static final class_1792 field_8248 = item("stripped_oak_wood");
    /** COOKED_PORKCHOP. */
    public static final class_1792 field_8261 = item("cooked_porkchop");
    /** GRASS_BLOCK. */
    public static final class_1792 field_8270 = item("grass_block");
    /** MOSSY_COBBLESTONE_STAIRS. */
    public static final class_1792 field_8275 = item("mossy_cobblestone_stairs");
    /** APPLE. */
    public static final class_1792 field_8279 = item("apple");
    /** GLASS. */
    public static final class_1792 field_8280 = item("glass");
    /** OBSIDIAN. */
    public static final class_1792 field_8281 = item("obsidian");
    /** STRIPPED_ACACIA_WOOD. */
    public static final class_1792 field_8284 = item("stripped_acacia_wood");
    /** RABBIT_STEW. */
    public static final class_1792 field_8308 = item("rabbit_stew", 1);
    /** COBBLESTONE_STAIRS. */
    public static final class_1792 field_8310 = item("cobblestone_stairs");
    /** BONE_MEAL. */
    public static final class_1792 field_8324 = item("bone_meal");
    /** GRAY_CONCRETE. */
    public static final class_1792 field_8333 = item("gray_concrete");
    /** STRIPPED_JUNGLE_LOG. */
    public static final class_1792 field_8334 = item("stripped_jungle_log");
    /** MAGENTA_CONCRETE_POWDER. */
    public static final class_1792 field_8336 = item("magenta_concrete_powder");
    /** STONE_BRICK_WALL. */
    public static final class_1792 field_8337 = item("stone_brick_wall");
    /** WHITE_CONCRETE. */
    public static final class_1792 field_8341 = item("white_concrete");
    /** COOKED_MUTTON. */
    public static final class_1792 field_8347 = item("cooked_mutton");
    /** STRIPPED_SPRUCE_WOOD. */
    public static final class_1792 field_8362 = item("stripped_spruce_wood");
    /** LIGHT_BLUE_CONCRETE. */
    public static final class_1792 field_8364 = item("light_blue_concrete");
    /** ENCHANTED_GOLDEN_APPLE. */
    public static final class_1792 field_8367 = item("enchanted_golden_apple");
    /** MOSSY_COBBLESTONE_SLAB. */
    public static final class_1792 field_8369 = item("mossy_cobblestone_slab");
    /** COOKED_COD. */
    public static final class_1792 field_8373 = item("cooked_cod");
    /** PORKCHOP. */
    public static final class_1792 field_8389 = item("porkchop");
    /** COBBLESTONE_WALL. */
    public static final class_1792 field_8392 = item("cobblestone_wall");
    /** DARK_OAK_PLANKS. */
    public static final class_1792 field_8404 = item("dark_oak_planks");
    /** PURPLE_CONCRETE. */
    public static final class_1792 field_8411 = item("purple_concrete");
    /** STRIPPED_OAK_LOG. */
    public static final class_1792 field_8415 = item("stripped_oak_log");
    /** LIME_CONCRETE_POWDER. */
    public static final class_1792 field_8418 = item("lime_concrete_powder");
    /** COOKIE. */
    public static final class_1792 field_8423 = item("cookie");
    /** ICE. */
    public static final class_1792 field_8426 = item("ice");
    /** COD. */
    public static final class_1792 field_8429 = item("cod");
    /** BROWN_CONCRETE_POWDER. */
    public static final class_1792 field_8437 = item("brown_concrete_powder");
    /** JUNGLE_WOOD. */
    public static final class_1792 field_8439 = item("jungle_wood");
    /** DARK_OAK_WOOD. */
    public static final class_1792 field_8458 = item("dark_oak_wood");
    /** COARSE_DIRT. */
    public static final class_1792 field_8460 = item("coarse_dirt");
    /** GOLDEN_APPLE. */
    public static final class_1792 field_8463 = item("golden_apple");
    /** GLASS_BOTTLE. */
    public static final class_1792 field_8469 = item("glass_bottle");
    /** STRIPPED_BIRCH_WOOD. */
    public static final class_1792 field_8472 = item("stripped_birch_wood");
    /** DIAMOND. */
    public static final class_1792 field_8477 = item("diamond");
    /** STONE_BRICK_STAIRS. */
    public static final class_1792 field_8481 = item("stone_brick_stairs");
    /** ORANGE_CONCRETE_POWDER. */
    public static final class_1792 field_8487 = item("orange_concrete_powder");
    /** RABBIT. */
    public static final class_1792 field_8504 = item("rabbit");
    /** MAGENTA_CONCRETE. */
    public static final class_1792 field_8508 = item("magenta_concrete");
    /** COOKED_SALMON. */
    public static final class_1792 field_8509 = item("cooked_salmon");
    /** ROTTEN_FLESH. */
    public static final class_1792 field_8511 = item("rotten_flesh");
    /** BAKED_POTATO. */
    public static final class_1792 field_8512 = item("baked_potato");
    /** BLACK_CONCRETE_POWDER. */
    public static final class_1792 field_8516 = item("black_concrete_powder");
    /** STONE_BRICK_SLAB. */
    public static final class_1792 field_8524 = item("stone_brick_slab");
    /** REDSTONE_TORCH. */
    public static final class_1792 field_8530 = item("redstone_torch");
    /** INFESTED_STONE_BRICKS. */
    public static final class_1792 field_8541 = item("infested_stone_bricks");
    /** COOKED_CHICKEN. */
    public static final class_1792 field_8544 = item("cooked_chicken");
    /** BUCKET. */
    public static final class_1792 field_8550 = item("bucket", 16);
    /** LIGHT_GRAY_CONCRETE_POWDER. */
    public static final class_1792 field_8558 = item("light_gray_concrete_powder");
    /** POTATO. */
    public static final class_1792 field_8567 = item("potato");
    /** POTION. */
    public static final class_1792 field_8574 = item("potion", 1);
    /** MOSSY_STONE_BRICK_SLAB. */
    public static final class_1792 field_8576 = item("mossy_stone_brick_slab");
    /** WHITE_CONCRETE_POWDER. */
    public static final class_1792 field_8582 = item("white_concrete_powder");
    /** OAK_LOG. */
    public static final class_1792 field_8583 = item("oak_log");
    /** ACACIA_WOOD. */
    public static final class_1792 field_8587 = item("acacia_wood");
    /** CYAN_CONCRETE_POWDER. */
    public static final class_1792 field_8593 = item("cyan_concrete_powder");
    /** INFESTED_MOSSY_STONE_BRICKS. */
    public static final class_1792 field_8596 = item("infested_mossy_stone_bricks");
    /** STICK. */
    public static final class_1792 field_8600 = item("stick");
    /** MYCELIUM. */
    public static final class_1792 field_8610 = item("mycelium");
    /** DRAGON_BREATH. */
    public static final class_1792 field_8613 = item("dragon_breath");
    /** STRIPPED_SPRUCE_LOG. */
    public static final class_1792 field_8624 = item("stripped_spruce_log");
    /** ENDER_PEARL. */
    public static final class_1792 field_8634 = item("ender_pearl", 16);
    /** POISONOUS_POTATO. */
    public static final class_1792 field_8635 = item("poisonous_potato");
    /** CYAN_CONCRETE. */
    public static final class_1792 field_8637 = item("cyan_concrete");
    /** ACACIA_PLANKS. */
    public static final class_1792 field_8651 = item("acacia_planks");
    /** DARK_OAK_LOG. */
    public static final class_1792 field_8652 = item("dark_oak_log");
    /** SPIDER_EYE. */
    public static final class_1792 field_8680 = item("spider_eye");
    /** SPRUCE_LOG. */
    public static final class_1792 field_8684 = item("spruce_log");
    /** YELLOW_CONCRETE. */
    public static final class_1792 field_8686 = item("yellow_concrete");
    /** EMERALD. */
    public static final class_1792 field_8687 = item("emerald");
    /** PURPLE_CONCRETE_POWDER. */
    public static final class_1792 field_8690 = item("purple_concrete_powder");
    /** GOLD_INGOT. */
    public static final class_1792 field_8695 = item("gold_ingot");
    /** BLACK_CONCRETE. */
    public static final class_1792 field_8704 = item("black_concrete");
    /** WATER_BUCKET. */
    public static final class_1792 field_8705 = item("water_bucket", 1);
    /** MOSSY_COBBLESTONE_WALL. */
    public static final class_1792 field_8708 = item("mossy_cobblestone_wall");
    /** CHORUS_FLOWER. */
    public static final class_1792 field_8710 = item("chorus_flower");
    /** COAL. */
    public static final class_1792 field_8713 = item("coal");
    /** REDSTONE. */
    public static final class_1792 field_8725 = item("redstone");
    /** CHICKEN. */
    public static final class_1792 field_8726 = item("chicken");
    /** LIGHT_GRAY_CONCRETE. */
    public static final class_1792 field_8735 = item("light_gray_concrete");
    /** BLUE_CONCRETE. */
    public static final class_1792 field_8737 = item("blue_concrete");
    /** PUMPKIN_PIE. */
    public static final class_1792 field_8741 = item("pumpkin_pie");
    /** MUTTON. */
    public static final class_1792 field_8748 = item("mutton");
    /** COOKED_RABBIT. */
    public static final class_1792 field_8752 = item("cooked_rabbit");
    /** RED_CONCRETE_POWDER. */
    public static final class_1792 field_8757 = item("red_concrete_powder");
    /** LAPIS_LAZULI. */
    public static final class_1792 field_8759 = item("lapis_lazuli");
    /** BROWN_CONCRETE. */
    public static final class_1792 field_8762 = item("brown_concrete");
    /** LIGHT_BLUE_CONCRETE_POWDER. */
    public static final class_1792 field_8764 = item("light_blue_concrete_powder");
    /** STRIPPED_BIRCH_LOG. */
    public static final class_1792 field_8767 = item("stripped_birch_log");
    /** ORANGE_CONCRETE. */
    public static final class_1792 field_8771 = item("orange_concrete");
    /** SLIME_BALL. */
    public static final class_1792 field_8777 = item("slime_ball");
    /** STRIPPED_JUNGLE_WOOD. */
    public static final class_1792 field_8785 = item("stripped_jungle_wood");
    /** COBWEB. */
    public static final class_1792 field_8786 = item("cobweb");
    /** STRIPPED_DARK_OAK_LOG. */
    public static final class_1792 field_8808 = item("stripped_dark_oak_log");
    /** TORCH. */
    public static final class_1792 field_8810 = item("torch");
    /** MOSSY_STONE_BRICK_WALL. */
    public static final class_1792 field_8811 = item("mossy_stone_brick_wall");
    /** SHULKER_SHELL. */
    public static final class_1792 field_8815 = item("shulker_shell");
    /** GRAY_CONCRETE_POWDER. */
    public static final class_1792 field_8818 = item("gray_concrete_powder");
    /** ACACIA_LOG. */
    public static final class_1792 field_8820 = item("acacia_log");
    /** DIRT. */
    public static final class_1792 field_8831 = item("dirt");
    /** LIME_CONCRETE. */
    public static final class_1792 field_8839 = item("lime_concrete");
    /** JUNGLE_PLANKS. */
    public static final class_1792 field_8842 = item("jungle_planks");
    /** TROPICAL_FISH. */
    public static final class_1792 field_8846 = item("tropical_fish");
    /** SAND. */
    public static final class_1792 field_8858 = item("sand");
    /** OAK_WOOD. */
    public static final class_1792 field_8888 = item("oak_wood");
    /** MOSSY_STONE_BRICK_STAIRS. */
    public static final class_1792 field_8890 = item("mossy_stone_brick_stairs");
    /** LANTERN. */
    public static final class_1792 field_16539 = item("lantern");
    /** SWEET_BERRIES. */
    public static final class_1792 field_16998 = item("sweet_berries");
    /** CAMPFIRE. */
    public static final class_1792 field_17346 = item("campfire");
    /** BROWN_MUSHROOM. */
    public static final class_1792 field_17516 = item("brown_mushroom");
    /** RED_MUSHROOM. */
    public static final class_1792 field_17517 = item("red_mushroom");
    /** CAKE. */
    public static final class_1792 field_17534 = item("cake");
    /** OAK_SAPLING. */
    public static final class_1792 field_17535 = item("oak_sapling");
    /** SPRUCE_SAPLING. */
    public static final class_1792 field_17536 = item("spruce_sapling");
    /** BIRCH_SAPLING. */
    public static final class_1792 field_17537 = item("birch_sapling");
    /** JUNGLE_SAPLING. */
    public static final class_1792 field_17538 = item("jungle_sapling");
    /** ACACIA_SAPLING. */
    public static final class_1792 field_17539 = item("acacia_sapling");
    /** DARK_OAK_SAPLING. */
    public static final class_1792 field_17540 = item("dark_oak_sapling");
    /** SANDSTONE. */
    public static final class_1792 field_20384 = item("sandstone");
    /** STONE. */
    public static final class_1792 field_20391 = item("stone");
    /** MOSSY_COBBLESTONE. */
    public static final class_1792 field_20392 = item("mossy_cobblestone");
    /** STONE_BRICKS. */
    public static final class_1792 field_20395 = item("stone_bricks");
    /** MOSSY_STONE_BRICKS. */
    public static final class_1792 field_20396 = item("mossy_stone_bricks");
    /** END_STONE. */
    public static final class_1792 field_20399 = item("end_stone");
    /** RED_SANDSTONE. */
    public static final class_1792 field_20408 = item("red_sandstone");
    /** COBBLESTONE. */
    public static final class_1792 field_20412 = item("cobblestone");
    /** HONEYCOMB. */
    public static final class_1792 field_20414 = item("honeycomb");
    /** HONEY_BOTTLE. */
    public static final class_1792 field_20417 = item("honey_bottle", 16);
    /** CRIMSON_STEM. */
    public static final class_1792 field_21981 = item("crimson_stem");
    /** WARPED_STEM. */
    public static final class_1792 field_21982 = item("warped_stem");
    /** STRIPPED_CRIMSON_STEM. */
    public static final class_1792 field_21983 = item("stripped_crimson_stem");
    /** STRIPPED_WARPED_STEM. */
    public static final class_1792 field_21984 = item("stripped_warped_stem");
    /** SOUL_SOIL. */
    public static final class_1792 field_21999 = item("soul_soil");
    /** SOUL_TORCH. */
    public static final class_1792 field_22001 = item("soul_torch");
    /** SOUL_LANTERN. */
    public static final class_1792 field_22016 = item("soul_lantern");
    /** CRIMSON_PLANKS. */
    public static final class_1792 field_22031 = item("crimson_planks");
    /** WARPED_PLANKS. */
    public static final class_1792 field_22032 = item("warped_planks");
    /** CRYING_OBSIDIAN. */
    public static final class_1792 field_22421 = item("crying_obsidian");
    /** STRIPPED_CRIMSON_HYPHAE. */
    public static final class_1792 field_22487 = item("stripped_crimson_hyphae");
    /** STRIPPED_WARPED_HYPHAE. */
    public static final class_1792 field_22488 = item("stripped_warped_hyphae");
    /** CRIMSON_HYPHAE. */
    public static final class_1792 field_22489 = item("crimson_hyphae");
    /** WARPED_HYPHAE. */
    public static final class_1792 field_22490 = item("warped_hyphae");
    /** POLISHED_BLACKSTONE_BRICKS. */
    public static final class_1792 field_23837 = item("polished_blackstone_bricks");
    /** SOUL_CAMPFIRE. */
    public static final class_1792 field_23842 = item("soul_campfire");
    /** BLACKSTONE. */
    public static final class_1792 field_23843 = item("blackstone");
    /** TINTED_GLASS. */
    public static final class_1792 field_27019 = item("tinted_glass");
    /** AMETHYST_SHARD. */
    public static final class_1792 field_27063 = item("amethyst_shard");
    /** POWDER_SNOW_BUCKET. */
    public static final class_1792 field_27876 = item("powder_snow_bucket");
    /** AZALEA. */
    public static final class_1792 field_28650 = item("azalea");
    /** FLOWERING_AZALEA. */
    public static final class_1792 field_28651 = item("flowering_azalea");
    /** MOSS_BLOCK. */
    public static final class_1792 field_28654 = item("moss_block");
    /** ROOTED_DIRT. */
    public static final class_1792 field_28655 = item("rooted_dirt");
    /** DEEPSLATE. */
    public static final class_1792 field_28866 = item("deepslate");
    /** COBBLED_DEEPSLATE. */
    public static final class_1792 field_29025 = item("cobbled_deepslate");
    /** RAW_IRON. */
    public static final class_1792 field_33400 = item("raw_iron");
    /** RAW_COPPER. */
    public static final class_1792 field_33401 = item("raw_copper");
    /** RAW_GOLD. */
    public static final class_1792 field_33402 = item("raw_gold");
    /** MANGROVE_PLANKS. */
    public static final class_1792 field_37507 = item("mangrove_planks");
    /** MANGROVE_PROPAGULE. */
    public static final class_1792 field_37508 = item("mangrove_propagule");
    /** STRIPPED_MANGROVE_WOOD. */
    public static final class_1792 field_37509 = item("stripped_mangrove_wood");
    /** MANGROVE_WOOD. */
    public static final class_1792 field_37510 = item("mangrove_wood");
    /** MANGROVE_LOG. */
    public static final class_1792 field_37512 = item("mangrove_log");
    /** STRIPPED_MANGROVE_LOG. */
    public static final class_1792 field_37515 = item("stripped_mangrove_log");
    /** PACKED_MUD. */
    public static final class_1792 field_37518 = item("packed_mud");
    /** SCULK. */
    public static final class_1792 field_37523 = item("sculk");
    /** MUD. */
    public static final class_1792 field_37537 = item("mud");
    /** ECHO_SHARD. */
    public static final class_1792 field_38746 = item("echo_shard");
    /** CHERRY_PLANKS. */
    public static final class_1792 field_42687 = item("cherry_planks");
    /** CHERRY_SAPLING. */
    public static final class_1792 field_42688 = item("cherry_sapling");
    /** STRIPPED_CHERRY_WOOD. */
    public static final class_1792 field_42690 = item("stripped_cherry_wood");
    /** CHERRY_WOOD. */
    public static final class_1792 field_42691 = item("cherry_wood");
    /** CHERRY_LOG. */
    public static final class_1792 field_42692 = item("cherry_log");
    /** STRIPPED_CHERRY_LOG. */
    public static final class_1792 field_42693 = item("stripped_cherry_log");
    /** ARMADILLO_SCUTE. */
    public static final class_1792 field_47830 = item("armadillo_scute");

    static {
        for (String id : new String[] {"wheat", "beetroot", "iron_ingot", "copper_ingot", "gold_nugget", "quartz",
                "charcoal", "green_dye", "kelp", "dried_kelp", "clay_ball", "brick", "nether_brick", "string", "flint",
                "popped_chorus_fruit"}) {
            item(id);
        }
        item("snowball", 16);
        register("book", new class_1792(new class_1792.class_1793().kind("book")));
        item("enchanted_book", 1);
        String[] materials = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] toolDurability = {59, 131, 250, 32, 1561, 2031};
        for (int i = 0; i < materials.length; i++) {
            for (String tool : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe"}) {
                tool(materials[i] + "_" + tool, tool, toolDurability[i]);
            }
        }
        String[] armors = {"leather", "chainmail", "iron", "golden", "diamond", "netherite"};
        int[] armorDurability = {5, 15, 15, 7, 33, 37};
        String[][] pieces = {{"helmet", "head", "11"}, {"chestplate", "chest", "16"}, {"leggings", "legs", "15"},
                {"boots", "feet", "13"}};
        for (int i = 0; i < armors.length; i++) {
            for (String[] piece : pieces) {
                tool(armors[i] + "_" + piece[0], piece[1], armorDurability[i] * Integer.parseInt(piece[2]));
            }
        }
        tool("turtle_helmet", "head", 275);
        tool("elytra", "elytra", 432);
        tool("bow", "bow", 384);
        tool("crossbow", "crossbow", 465);
        tool("trident", "trident", 250);
        tool("mace", "mace", 500);
        tool("fishing_rod", "fishing", 64);
        tool("shears", "shears", 238);
        tool("flint_and_steel", "flint_and_steel", 64);
        tool("shield", "shield", 336);
        tool("brush", "brush", 64);
    }

    private class_1802() {
    }

    static void bootstrap() {
    }

    /** The item with that registry path; throws for an unknown one. */
    static class_1792 byId(String id) {
        class_1792 item = BY_ID.get(id);
        if (item == null) {
            throw new IllegalArgumentException("No item minecraft:" + id);
        }
        return item;
    }

    /** A block's item: its block item, the item of the block it stands for (wall torches), or AIR. */
    static class_1792 itemOf(class_2248 block) {
        class_1792 item = BY_BLOCK.get(block);
        if (item == null && block.settings.itemOf != null) {
            item = BY_BLOCK.get(class_2246.byId(block.settings.itemOf));
        }
        return item != null ? item : field_8162;
    }

    private static class_1792 register(String id, class_1792 item) {
        if (BY_ID.putIfAbsent(id, item) != null) {
            throw new IllegalStateException("Duplicate item " + id);
        }
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), item);
    }

    /** The item with that id: a block item made above, or a new plain item. */
    private static class_1792 item(String id) {
        return item(id, 64);
    }

    private static class_1792 item(String id, int maxCount) {
        class_1792 existing = BY_ID.get(id);
        if (existing != null) {
            return existing;
        }
        return register(id, new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }

    /**
     * Tools and armour made here carry only a durability and a kind: unlike the game's, they get
     * no attack damage, mining speed, armour points or enchantability.
     */
    private static void tool(String id, String kind, int durability) {
        register(id, new class_1792(new class_1792.class_1793().method_7895(durability).kind(kind)));
    }
}
