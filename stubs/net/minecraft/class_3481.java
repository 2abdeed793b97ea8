// Stand-in for Minecraft's BlockTags (Yarn registry.tag.BlockTags); not the real game: each tag is a fixed set of
// vanilla blocks, given by id or by an id pattern. The tags without a public field are only seen through streamTags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Each tag's members are fixed in code, as an id set or an id-suffix test, whereas the game loads
 * block tags from data packs, so a data pack's changes to a tag have no effect here.
 */
public final class class_3481 {
    private static final Map<class_6862<class_2248>, Predicate<String>> MEMBERS = new LinkedHashMap<>();

    /** LEAVES. */
    public static final class_6862<class_2248> field_15503 = of("leaves", id -> id.endsWith("_leaves"));
    /** WITHER_IMMUNE. */
    public static final class_6862<class_2248> field_17754 = of("wither_immune", "barrier", "bedrock", "end_portal",
            "end_portal_frame", "end_gateway", "command_block", "repeating_command_block", "chain_command_block",
            "structure_block", "jigsaw", "moving_piston", "light", "reinforced_deepslate");
    /** FLOWERS. */
    public static final class_6862<class_2248> field_20339 = of("flowers", "dandelion", "poppy", "blue_orchid",
            "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy",
            "cornflower", "lily_of_the_valley", "flowering_azalea_leaves", "flowering_azalea", "mangrove_propagule",
            "cherry_leaves", "chorus_flower", "spore_blossom");
    /** BEACON_BASE_BLOCKS. */
    public static final class_6862<class_2248> field_22275 = of("beacon_base_blocks", "iron_block", "gold_block",
            "diamond_block", "emerald_block", "netherite_block");
    /** GOLD_ORES. */
    public static final class_6862<class_2248> field_23062 = of("gold_ores", "gold_ore", "deepslate_gold_ore",
            "nether_gold_ore");
    /** IRON_ORES. */
    public static final class_6862<class_2248> field_28988 = of("iron_ores", "iron_ore", "deepslate_iron_ore");
    /** DIAMOND_ORES. */
    public static final class_6862<class_2248> field_28989 = of("diamond_ores", "diamond_ore", "deepslate_diamond_ore");
    /** REDSTONE_ORES. */
    public static final class_6862<class_2248> field_28990 = of("redstone_ores", "redstone_ore",
            "deepslate_redstone_ore");
    /** LAPIS_ORES. */
    public static final class_6862<class_2248> field_28991 = of("lapis_ores", "lapis_ore", "deepslate_lapis_ore");
    /** COAL_ORES. */
    public static final class_6862<class_2248> field_29193 = of("coal_ores", "coal_ore", "deepslate_coal_ore");
    /** EMERALD_ORES. */
    public static final class_6862<class_2248> field_29194 = of("emerald_ores", "emerald_ore", "deepslate_emerald_ore");
    /** COPPER_ORES. */
    public static final class_6862<class_2248> field_29195 = of("copper_ores", "copper_ore", "deepslate_copper_ore");
    /** SNOW. */
    public static final class_6862<class_2248> field_29823 = of("snow", "snow", "snow_block", "powder_snow");

    /** DIRT: what plants stand on. */
    static final class_6862<class_2248> DIRT = of("dirt", "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium",
            "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");

    static {
        // Only some vanilla tags are defined; any other tag holds no block here and tagsOf never
        // yields it, though in the game it would hold its data-pack members.
        of("small_flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
                "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley");
        of("saplings", id -> id.endsWith("_sapling") || id.equals("azalea") || id.equals("flowering_azalea")
                || id.equals("mangrove_propagule"));
        of("crops", "wheat", "carrots", "potatoes", "beetroots");
        // Matching by suffix takes in every id with that ending, where the game's tag holds only
        // the blocks listed for it.
        of("logs", id -> id.endsWith("_log") || id.endsWith("_wood") || id.endsWith("_hyphae")
                || id.endsWith("crimson_stem") || id.endsWith("warped_stem"));
        of("planks", id -> id.endsWith("_planks"));
        of("stairs", id -> id.endsWith("_stairs"));
        of("slabs", id -> id.endsWith("_slab"));
        of("walls", id -> id.endsWith("_wall"));
        of("candles", id -> id.endsWith("candle"));
        of("candle_cakes", id -> id.endsWith("candle_cake"));
        of("campfires", "campfire", "soul_campfire");
        of("fire", "fire", "soul_fire");
        of("beehives", "beehive", "bee_nest");
        of("ice", "ice", "packed_ice", "blue_ice", "frosted_ice");
        of("anvil", "anvil", "chipped_anvil", "damaged_anvil");
        of("soul_fire_base_blocks", "soul_sand", "soul_soil");
        of("base_stone_overworld", "stone", "deepslate");
    }

    private class_3481() {
    }

    private static class_6862<class_2248> of(String id, Predicate<String> members) {
        class_6862<class_2248> tag = new class_6862<>(class_7924.field_41254, class_2960.method_60654(id));
        MEMBERS.put(tag, members);
        return tag;
    }

    private static class_6862<class_2248> of(String id, String... members) {
        return of(id, Set.of(members)::contains);
    }

    static boolean contains(class_6862<class_2248> tag, class_2248 block) {
        Predicate<String> members = MEMBERS.get(tag);
        return members != null && members.test(block.id);
    }

    static Stream<class_6862<class_2248>> tagsOf(class_2248 block) {
        return MEMBERS.entrySet().stream().filter(e -> e.getValue().test(block.id)).map(Map.Entry::getKey);
    }
}
