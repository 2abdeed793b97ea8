// Stand-in for Minecraft's Blocks (Yarn block.Blocks); not the real game: the blocks the mod names (public fields)
// plus the vanilla blocks its features meet (ores, logs, copper, candles, TNT, beehives, containers...), which are
// reached through the block registry by id. Plain blocks share class_2248 with settings; subclasses exist for the
// instanceof targets and the blocks with their own rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_4970.Drops;
import net.minecraft.class_4970.Place;
import net.minecraft.class_4970.class_2251;

public final class class_2246 {
    private static final Map<String, class_2248> BY_ID = new LinkedHashMap<>();
    private static final String[] COLORS =
            {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    /** AIR. */
    public static final class_2248 field_10124 = reg("air", new class_2248(new class_2251().air()));

    // Stone and its shapes.
    /** STONE. */
    public static final class_2248 field_10340 = block("stone", s(1.5F).drops(Drops.item("cobblestone", 1, 1)));
    /** COBBLESTONE. */
    public static final class_2248 field_10445 = block("cobblestone", 2.0F);
    /** MOSSY_COBBLESTONE. */
    public static final class_2248 field_9989 = block("mossy_cobblestone", 2.0F);
    /** COBBLESTONE_STAIRS. */
    public static final class_2248 field_10596 = stairs("cobblestone_stairs", 2.0F);
    /** COBBLESTONE_SLAB. */
    public static final class_2248 field_10351 = slab("cobblestone_slab", 2.0F);
    /** COBBLESTONE_WALL. */
    public static final class_2248 field_10625 = wall("cobblestone_wall", 2.0F);
    /** MOSSY_COBBLESTONE_STAIRS. */
    public static final class_2248 field_10207 = stairs("mossy_cobblestone_stairs", 2.0F);
    /** MOSSY_COBBLESTONE_SLAB. */
    public static final class_2248 field_10405 = slab("mossy_cobblestone_slab", 2.0F);
    /** MOSSY_COBBLESTONE_WALL. */
    public static final class_2248 field_9990 = wall("mossy_cobblestone_wall", 2.0F);
    /** STONE_BRICKS. */
    public static final class_2248 field_10056 = block("stone_bricks", 1.5F);
    /** STONE_BRICK_STAIRS. */
    public static final class_2248 field_10392 = stairs("stone_brick_stairs", 1.5F);
    /** STONE_BRICK_SLAB. */
    public static final class_2248 field_10131 = slab("stone_brick_slab", 2.0F);
    /** STONE_BRICK_WALL. */
    public static final class_2248 field_10252 = wall("stone_brick_wall", 1.5F);
    /** MOSSY_STONE_BRICKS. */
    public static final class_2248 field_10065 = block("mossy_stone_bricks", 1.5F);
    /** MOSSY_STONE_BRICK_STAIRS. */
    public static final class_2248 field_10173 = stairs("mossy_stone_brick_stairs", 1.5F);
    /** MOSSY_STONE_BRICK_SLAB. */
    public static final class_2248 field_10024 = slab("mossy_stone_brick_slab", 2.0F);
    /** MOSSY_STONE_BRICK_WALL. */
    public static final class_2248 field_10059 = wall("mossy_stone_brick_wall", 1.5F);
    /** INFESTED_STONE_BRICKS. */
    public static final class_2248 field_10387 = block("infested_stone_bricks", s(0.75F).drops(Drops.none()));
    /** INFESTED_MOSSY_STONE_BRICKS. */
    public static final class_2248 field_10480 = block("infested_mossy_stone_bricks", s(0.75F).drops(Drops.none()));
    /** DEEPSLATE. */
    public static final class_2248 field_28888 =
            block("deepslate", s(3.0F).drops(Drops.item("cobbled_deepslate", 1, 1)));
    /** COBBLED_DEEPSLATE. */
    public static final class_2248 field_29031 = block("cobbled_deepslate", 3.5F);
    /** BLACKSTONE. */
    public static final class_2248 field_23869 = block("blackstone", 1.5F);
    /** POLISHED_BLACKSTONE_BRICKS. */
    public static final class_2248 field_23874 = block("polished_blackstone_bricks", 1.5F);
    /** END_STONE. */
    public static final class_2248 field_10471 = block("end_stone", 3.0F);
    /** SANDSTONE. */
    public static final class_2248 field_9979 = block("sandstone", 0.8F);
    /** RED_SANDSTONE. */
    public static final class_2248 field_10344 = block("red_sandstone", 0.8F);
    /** OBSIDIAN. */
    public static final class_2248 field_10540 = block("obsidian", 50.0F);
    /** CRYING_OBSIDIAN. */
    public static final class_2248 field_22423 = block("crying_obsidian", 50.0F);
    /** BEDROCK. */
    public static final class_2248 field_9987 = block("bedrock", s(-1.0F).drops(Drops.none()));

    static {
        block("smooth_stone", 2.0F);
        slab("stone_slab", 2.0F);
        stairs("stone_stairs", 1.5F);
        block("cracked_stone_bricks", 1.5F);
        block("chiseled_stone_bricks", 1.5F);
        stairs("cobbled_deepslate_stairs", 3.5F);
        slab("cobbled_deepslate_slab", 3.5F);
        wall("cobbled_deepslate_wall", 3.5F);
        stairs("blackstone_stairs", 1.5F);
        slab("blackstone_slab", 2.0F);
        wall("blackstone_wall", 1.5F);
        block("polished_blackstone", 2.0F);
        stairs("polished_blackstone_brick_stairs", 1.5F);
        slab("polished_blackstone_brick_slab", 2.0F);
        wall("polished_blackstone_brick_wall", 1.5F);
        block("cracked_polished_blackstone_bricks", 1.5F);
        block("end_stone_bricks", 3.0F);
        for (String sand : new String[] {"", "red_"}) {
            stairs(sand + "sandstone_stairs", 0.8F);
            slab(sand + "sandstone_slab", 2.0F);
            wall(sand + "sandstone_wall", 0.8F);
            block("cut_" + sand + "sandstone", 0.8F);
        }
        block("netherrack", 0.4F);
        block("nether_bricks", 2.0F);
        block("terracotta", 1.25F);
        block("bricks", 2.0F);
        block("clay", s(0.6F).drops(Drops.item("clay_ball", 4, 4)));
        // Ores drop their raw material; the deepslate ones are harder.
        String[][] ores = {{"coal", "coal", "1", "1"}, {"iron", "raw_iron", "1", "1"},
                {"copper", "raw_copper", "2", "5"},
                {"gold", "raw_gold", "1", "1"}, {"redstone", "redstone", "4", "5"}, {"lapis", "lapis_lazuli", "4", "9"},
                {"diamond", "diamond", "1", "1"}, {"emerald", "emerald", "1", "1"}};
        for (String[] ore : ores) {
            Drops drops = Drops.item(ore[1], Integer.parseInt(ore[2]), Integer.parseInt(ore[3]));
            block(ore[0] + "_ore", s(3.0F).drops(drops));
            block("deepslate_" + ore[0] + "_ore", s(4.5F).drops(drops));
        }
        block("nether_gold_ore", s(3.0F).drops(Drops.item("gold_nugget", 2, 6)));
        block("nether_quartz_ore", s(3.0F).drops(Drops.item("quartz", 1, 1)));
        block("iron_block", 5.0F);
        block("gold_block", 3.0F);
        block("diamond_block", 5.0F);
        block("emerald_block", 5.0F);
        block("netherite_block", 50.0F);
        // Blocks nothing can break (WITHER_IMMUNE).
        block("barrier", s(-1.0F).transparent().drops(Drops.none()));
        block("end_portal", s(-1.0F).noCollision().noItem());
        block("end_portal_frame", s(-1.0F).shape(class_265.cuboid(0, 0, 0, 16, 13, 16)).drops(Drops.none()));
        block("end_gateway", s(-1.0F).noCollision().noItem());
        for (String command : new String[] {"command_block", "repeating_command_block", "chain_command_block",
                "structure_block", "jigsaw"}) {
            block(command, s(-1.0F).drops(Drops.none()));
        }
        block("moving_piston", s(-1.0F).noCollision().noItem());
        block("light", s(-1.0F).noCollision().drops(Drops.none()));
        block("reinforced_deepslate", s(55.0F).drops(Drops.none()));
    }

    // Soil, sand and mud.
    /** DIRT. */
    public static final class_2248 field_10566 = block("dirt", 0.5F);
    /** COARSE_DIRT. */
    public static final class_2248 field_10253 = block("coarse_dirt", 0.5F);
    /** ROOTED_DIRT. */
    public static final class_2248 field_28685 = block("rooted_dirt", 0.5F);
    /** GRASS_BLOCK. */
    public static final class_2248 field_10219 =
            grown("grass_block", s(0.6F).drops(Drops.item("dirt", 1, 1)), Growth.SPREAD_GRASS);
    /** MYCELIUM. */
    public static final class_2248 field_10402 = block("mycelium", s(0.6F).drops(Drops.item("dirt", 1, 1)));
    /** FARMLAND. */
    public static final class_2248 field_10362 =
            reg("farmland", new class_2344(s(0.6F).drops(Drops.item("dirt", 1, 1))));
    /** MOSS_BLOCK. */
    public static final class_2248 field_28681 = grown("moss_block", s(0.1F).burnable(), Growth.SPREAD_MOSS);
    /** MOSS_CARPET. */
    public static final class_2248 field_28680 =
            block("moss_carpet", s(0.1F).shape(class_265.cuboid(0, 0, 0, 16, 1, 16)).place(Place.CARPET).burnable());
    /** MUD. */
    public static final class_2248 field_37576 = block("mud", 0.5F);
    /** PACKED_MUD. */
    public static final class_2248 field_37556 = block("packed_mud", 1.0F);
    /** SAND. */
    public static final class_2248 field_10102 = block("sand", 0.5F);
    /** RED_SAND. */
    public static final class_2248 field_10534 = block("red_sand", 0.5F);
    /** GRAVEL. */
    public static final class_2248 field_10255 = block("gravel", s(0.6F).drops((state, random) ->
            List.of(new class_1799(class_1802.byId(random.method_43057() < 0.1F ? "flint" : "gravel")))));
    /** SOUL_SAND. */
    public static final class_2248 field_10114 = block("soul_sand", 0.5F);
    /** SOUL_SOIL. */
    public static final class_2248 field_22090 = block("soul_soil", 0.5F);
    /** SCULK. */
    public static final class_2248 field_37568 = block("sculk", s(0.2F).drops(Drops.none()));

    static {
        block("podzol", s(0.5F).drops(Drops.item("dirt", 1, 1)));
        block("crimson_nylium", s(0.4F).drops(Drops.item("netherrack", 1, 1)));
        block("warped_nylium", s(0.4F).drops(Drops.item("netherrack", 1, 1)));
        // Logs, woods and planks.
        for (String wood : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove",
                "cherry"}) {
            for (String id : new String[] {wood + "_log", wood + "_wood", "stripped_" + wood + "_log",
                    "stripped_" + wood + "_wood", wood + "_planks"}) {
                // Logs, woods and stems get no axis property here, unlike the game's pillar
                // blocks, so they cannot lie sideways.
                block(id, s(2.0F).burnable());
            }
        }
        for (String wood : new String[] {"crimson", "warped"}) {
            for (String id : new String[] {wood + "_stem", wood + "_hyphae", "stripped_" + wood + "_stem",
                    "stripped_" + wood + "_hyphae", wood + "_planks"}) {
                block(id, 2.0F);
            }
        }
    }

    // Concrete and concrete powder.
    /** WHITE_CONCRETE. */
    public static final class_2248 field_10107 = block("white_concrete", 1.8F);
    /** ORANGE_CONCRETE. */
    public static final class_2248 field_10210 = block("orange_concrete", 1.8F);
    /** MAGENTA_CONCRETE. */
    public static final class_2248 field_10585 = block("magenta_concrete", 1.8F);
    /** LIGHT_BLUE_CONCRETE. */
    public static final class_2248 field_10242 = block("light_blue_concrete", 1.8F);
    /** YELLOW_CONCRETE. */
    public static final class_2248 field_10542 = block("yellow_concrete", 1.8F);
    /** LIME_CONCRETE. */
    public static final class_2248 field_10421 = block("lime_concrete", 1.8F);
    /** PINK_CONCRETE. */
    public static final class_2248 field_10434 = block("pink_concrete", 1.8F);
    /** GRAY_CONCRETE. */
    public static final class_2248 field_10038 = block("gray_concrete", 1.8F);
    /** LIGHT_GRAY_CONCRETE. */
    public static final class_2248 field_10172 = block("light_gray_concrete", 1.8F);
    /** CYAN_CONCRETE. */
    public static final class_2248 field_10308 = block("cyan_concrete", 1.8F);
    /** PURPLE_CONCRETE. */
    public static final class_2248 field_10206 = block("purple_concrete", 1.8F);
    /** BLUE_CONCRETE. */
    public static final class_2248 field_10011 = block("blue_concrete", 1.8F);
    /** BROWN_CONCRETE. */
    public static final class_2248 field_10439 = block("brown_concrete", 1.8F);
    /** GREEN_CONCRETE. */
    public static final class_2248 field_10367 = block("green_concrete", 1.8F);
    /** RED_CONCRETE. */
    public static final class_2248 field_10058 = block("red_concrete", 1.8F);
    /** BLACK_CONCRETE. */
    public static final class_2248 field_10458 = block("black_concrete", 1.8F);
    /** WHITE_CONCRETE_POWDER. */
    public static final class_2248 field_10197 = block("white_concrete_powder", 0.5F);
    /** ORANGE_CONCRETE_POWDER. */
    public static final class_2248 field_10022 = block("orange_concrete_powder", 0.5F);
    /** MAGENTA_CONCRETE_POWDER. */
    public static final class_2248 field_10300 = block("magenta_concrete_powder", 0.5F);
    /** LIGHT_BLUE_CONCRETE_POWDER. */
    public static final class_2248 field_10321 = block("light_blue_concrete_powder", 0.5F);
    /** YELLOW_CONCRETE_POWDER. */
    public static final class_2248 field_10145 = block("yellow_concrete_powder", 0.5F);
    /** LIME_CONCRETE_POWDER. */
    public static final class_2248 field_10133 = block("lime_concrete_powder", 0.5F);
    /** PINK_CONCRETE_POWDER. */
    public static final class_2248 field_10522 = block("pink_concrete_powder", 0.5F);
    /** GRAY_CONCRETE_POWDER. */
    public static final class_2248 field_10353 = block("gray_concrete_powder", 0.5F);
    /** LIGHT_GRAY_CONCRETE_POWDER. */
    public static final class_2248 field_10628 = block("light_gray_concrete_powder", 0.5F);
    /** CYAN_CONCRETE_POWDER. */
    public static final class_2248 field_10233 = block("cyan_concrete_powder", 0.5F);
    /** PURPLE_CONCRETE_POWDER. */
    public static final class_2248 field_10404 = block("purple_concrete_powder", 0.5F);
    /** BLUE_CONCRETE_POWDER. */
    public static final class_2248 field_10456 = block("blue_concrete_powder", 0.5F);
    /** BROWN_CONCRETE_POWDER. */
    public static final class_2248 field_10023 = block("brown_concrete_powder", 0.5F);
    /** GREEN_CONCRETE_POWDER. */
    public static final class_2248 field_10529 = block("green_concrete_powder", 0.5F);
    /** RED_CONCRETE_POWDER. */
    public static final class_2248 field_10287 = block("red_concrete_powder", 0.5F);
    /** BLACK_CONCRETE_POWDER. */
    public static final class_2248 field_10506 = block("black_concrete_powder", 0.5F);

    // Water, ice and snow.
    /** WATER. */
    public static final class_2248 field_10382 =
            block("water", s(100.0F).noCollision().noItem().fluid("water").drops(Drops.none()));
    /** LAVA. */
    public static final class_2248 field_10164 =
            block("lava", s(100.0F).noCollision().noItem().fluid("lava").drops(Drops.none()));
    /** ICE. */
    public static final class_2248 field_10295 = block("ice", s(0.5F).transparent().drops(Drops.none()));
    /** FROSTED_ICE. */
    public static final class_2248 field_10110 =
            block("frosted_ice", s(0.5F).transparent().property(class_2741.field_12497, 0).noItem()
                .drops(Drops.none()));
    /** PACKED_ICE. */
    public static final class_2248 field_10225 = block("packed_ice", s(0.5F).drops(Drops.none()));
    /** BLUE_ICE. */
    public static final class_2248 field_10384 = block("blue_ice", s(2.8F).drops(Drops.none()));
    /** SNOW. */
    public static final class_2248 field_10477 =
            block("snow", s(0.1F).noCollision().place(Place.SNOW).drops(Drops.item("snowball", 1, 1)));
    /** SNOW_BLOCK. */
    public static final class_2248 field_10491 = block("snow_block", s(0.2F).drops(Drops.item("snowball", 4, 4)));
    /** POWDER_SNOW. */
    public static final class_2248 field_27879 =
            block("powder_snow", s(0.25F).noCollision().item("powder_snow_bucket").drops(Drops.none()));
    /** CAULDRON. */
    public static final class_2248 field_10593 = block("cauldron", s(2.0F).shape(class_265.FULL_CUBE));
    /** WATER_CAULDRON. */
    public static final class_2248 field_27097 =
            block("water_cauldron", s(2.0F).shape(class_265.FULL_CUBE).property(class_2741.field_12513, 1)
                .noItem().drops(Drops.item("cauldron", 1, 1)));
    /** POWDER_SNOW_CAULDRON. */
    public static final class_2248 field_27878 = block("powder_snow_cauldron", s(2.0F).shape(class_265.FULL_CUBE)
            .property(class_2741.field_12513, 1).noItem().drops(Drops.item("cauldron", 1, 1)));
    /** SPONGE. */
    public static final class_2248 field_10258 = block("sponge", 0.6F);
    /** WET_SPONGE. */
    public static final class_2248 field_10562 = block("wet_sponge", 0.6F);
    /** GLASS. */
    public static final class_2248 field_10033 = block("glass", s(0.3F).transparent().drops(Drops.none()));
    /** TINTED_GLASS. */
    public static final class_2248 field_27115 = block("tinted_glass", 0.3F);

    // Fire, light and the blocks fire and electricity act on.
    /** FIRE. */
    public static final class_2248 field_10036 = reg("fire", new class_4770.Fire(new class_2251(), false));
    /** SOUL_FIRE. */
    public static final class_2248 field_22089 = reg("soul_fire", new class_4770.Fire(new class_2251(), true));
    /** TORCH. */
    public static final class_2248 field_10336 = block("torch", s(0.0F).noCollision().place(Place.FLOOR));
    /** WALL_TORCH. */
    public static final class_2248 field_10099 = block("wall_torch", s(0.0F).noCollision().place(Place.WALL)
            .property(class_2741.field_12481, class_2350.field_11043).itemOf("torch"));
    /** REDSTONE_TORCH. */
    public static final class_2248 field_10523 =
            block("redstone_torch", s(0.0F).noCollision().place(Place.FLOOR).property(class_2741.field_12548, true));
    /** REDSTONE_WALL_TORCH. */
    public static final class_2248 field_10301 = block("redstone_wall_torch", s(0.0F).noCollision().place(Place.WALL)
            .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12548, true)
            .itemOf("redstone_torch"));
    /** SOUL_TORCH. */
    public static final class_2248 field_22092 = block("soul_torch", s(0.0F).noCollision().place(Place.FLOOR));
    /** SOUL_WALL_TORCH. */
    public static final class_2248 field_22093 = block("soul_wall_torch", s(0.0F).noCollision().place(Place.WALL)
            .property(class_2741.field_12481, class_2350.field_11043).itemOf("soul_torch"));
    /** LANTERN. */
    public static final class_2248 field_16541 = block("lantern", lantern());
    /** SOUL_LANTERN. */
    public static final class_2248 field_22110 = block("soul_lantern", lantern());
    /** CAMPFIRE. */
    public static final class_2248 field_17350 =
            reg("campfire", new class_3922(new class_2251().drops(Drops.item("charcoal", 2, 2))));
    /** SOUL_CAMPFIRE. */
    public static final class_2248 field_23860 =
            reg("soul_campfire", new class_3922(new class_2251().drops(Drops.item("soul_soil", 1, 1))));
    /** BEACON. */
    public static final class_2248 field_10327 = block("beacon", s(3.0F).transparent().blockEntity(class_2580::new));
    /** LIGHTNING_ROD. */
    public static final class_2248 field_27171 =
            block("lightning_rod", s(3.0F).shape(class_265.cuboid(6, 0, 6, 10, 16, 10))
                .property(class_2741.field_12525, class_2350.field_11036).property(class_2741.field_12508, false));
    /** PUMPKIN. */
    public static final class_2248 field_46282 = block("pumpkin", 1.0F);
    /** JACK_O_LANTERN. */
    public static final class_2248 field_10009 =
            block("jack_o_lantern", s(1.0F).property(class_2741.field_12481, class_2350.field_11043));
    /** ANVIL. */
    public static final class_2248 field_10535 = block("anvil", anvil());
    /** CHIPPED_ANVIL. */
    public static final class_2248 field_10105 = block("chipped_anvil", anvil());
    /** DAMAGED_ANVIL. */
    public static final class_2248 field_10414 = block("damaged_anvil", anvil());
    /** COBWEB. */
    public static final class_2248 field_10343 =
            block("cobweb", s(4.0F).noCollision().drops(Drops.item("string", 1, 1)));
    /** CACTUS. */
    public static final class_2248 field_10029 =
            block("cactus", s(0.4F).shape(class_265.cuboid(1, 0, 1, 15, 15, 15)).place(Place.CACTUS));

    static {
        reg("tnt", new class_2530(new class_2251()));
        // The chest has no chest-type property, so two chests never join into a double chest as
        // they do in the game. Its block entity always has 27 slots.
        block("chest", s(2.5F).property(class_2741.field_12481, class_2350.field_11043)
                .property(class_2741.field_12508, false).shape(class_265.cuboid(1, 0, 1, 15, 14, 15))
                .blockEntity((pos, state) -> new class_2586.Container(pos, state, 27)));
        // The barrel has no open property here, while the game's barrel has one.
        block("barrel", s(2.5F).property(class_2741.field_12525, class_2350.field_11036)
                .blockEntity((pos, state) -> new class_2586.Container(pos, state, 27)));
        reg("beehive", new class_4481(s(0.6F)));
        reg("bee_nest", new class_4481(s(0.3F).drops(Drops.none())));
        // The cake has no bites property and a fixed shape. In the game, eating changes its bites
        // value from 0 to 6 and the shape shrinks with it.
        block("cake", s(0.5F).shape(class_265.cuboid(1, 0, 1, 15, 8, 15)).place(Place.SUPPORTED).drops(Drops.none()));
        for (String color : COLORS) {
            candles(color + "_");
        }
        candles("");
        // The copper family: four oxidation stages, each also waxed (bulbs are the public fields below).
        for (String waxed : new String[] {"", "waxed_"}) {
            for (String stage : new String[] {"", "exposed_", "weathered_", "oxidized_"}) {
                String prefix = waxed + stage;
                block(prefix + (stage.isEmpty() ? "copper_block" : "copper"), 3.0F);
                block(prefix + "cut_copper", 3.0F);
                stairs(prefix + "cut_copper_stairs", 3.0F);
                slab(prefix + "cut_copper_slab", 3.0F);
                block(prefix + "chiseled_copper", 3.0F);
                block(prefix + "copper_grate", s(3.0F).transparent().property(class_2741.field_12508, false));
                // In the game, doors are two blocks tall with half, hinge, open and powered
                // properties, and their shape follows facing and open. Here a door is one block
                // with a fixed 3-pixel slab shape.
                block(prefix + "copper_door", s(3.0F).shape(class_265.cuboid(0, 0, 0, 16, 16, 3))
                        .property(class_2741.field_12481, class_2350.field_11043));
                // The trapdoor has no half, open or powered property here, so it always keeps the
                // same bottom shape, unlike the game's trapdoors.
                block(prefix + "copper_trapdoor", s(3.0F).shape(class_265.cuboid(0, 0, 0, 16, 3, 16))
                        .property(class_2741.field_12481, class_2350.field_11043)
                        .property(class_2741.field_12508, false));
            }
        }
    }

    /** COPPER_BULB. */
    public static final class_2248 field_47072 = bulb("copper_bulb");
    /** EXPOSED_COPPER_BULB. */
    public static final class_2248 field_47073 = bulb("exposed_copper_bulb");
    /** WEATHERED_COPPER_BULB. */
    public static final class_2248 field_47074 = bulb("weathered_copper_bulb");
    /** OXIDIZED_COPPER_BULB. */
    public static final class_2248 field_47075 = bulb("oxidized_copper_bulb");
    /** WAXED_COPPER_BULB. */
    public static final class_2248 field_47076 = bulb("waxed_copper_bulb");
    /** WAXED_EXPOSED_COPPER_BULB. */
    public static final class_2248 field_47077 = bulb("waxed_exposed_copper_bulb");
    /** WAXED_WEATHERED_COPPER_BULB. */
    public static final class_2248 field_47078 = bulb("waxed_weathered_copper_bulb");
    /** WAXED_OXIDIZED_COPPER_BULB. */
    public static final class_2248 field_47079 = bulb("waxed_oxidized_copper_bulb");

    // Leaves and saplings.
    /** OAK_LEAVES. */
    public static final class_2248 field_10503 = leaves("oak_leaves", "oak_sapling", 0.05F, true);
    /** SPRUCE_LEAVES. */
    public static final class_2248 field_9988 = leaves("spruce_leaves", "spruce_sapling", 0.05F, false);
    /** BIRCH_LEAVES. */
    public static final class_2248 field_10539 = leaves("birch_leaves", "birch_sapling", 0.05F, false);
    /** JUNGLE_LEAVES. */
    public static final class_2248 field_10335 = leaves("jungle_leaves", "jungle_sapling", 0.025F, false);
    /** ACACIA_LEAVES. */
    public static final class_2248 field_10098 = leaves("acacia_leaves", "acacia_sapling", 0.05F, false);
    /** DARK_OAK_LEAVES. */
    public static final class_2248 field_10035 = leaves("dark_oak_leaves", "dark_oak_sapling", 0.05F, true);
    /** MANGROVE_LEAVES. */
    public static final class_2248 field_37551 = leaves("mangrove_leaves", null, 0.0F, false);
    /** CHERRY_LEAVES. */
    public static final class_2248 field_42731 = leaves("cherry_leaves", "cherry_sapling", 0.05F, false);
    /** AZALEA_LEAVES. */
    public static final class_2248 field_28673 = leaves("azalea_leaves", "azalea", 0.05F, false);
    /** FLOWERING_AZALEA_LEAVES. */
    public static final class_2248 field_28674 = leaves("flowering_azalea_leaves", "flowering_azalea", 0.05F, false);
    /** OAK_SAPLING. */
    public static final class_2248 field_10394 = sapling("oak_sapling", "oak");
    /** SPRUCE_SAPLING. */
    public static final class_2248 field_10217 = sapling("spruce_sapling", "spruce");
    /** BIRCH_SAPLING. */
    public static final class_2248 field_10575 = sapling("birch_sapling", "birch");
    /** JUNGLE_SAPLING. */
    public static final class_2248 field_10276 = sapling("jungle_sapling", "jungle");
    /** ACACIA_SAPLING. */
    public static final class_2248 field_10385 = sapling("acacia_sapling", "acacia");
    /** DARK_OAK_SAPLING. */
    public static final class_2248 field_10160 = sapling("dark_oak_sapling", "dark_oak");
    /** CHERRY_SAPLING. */
    public static final class_2248 field_42727 = sapling("cherry_sapling", "cherry");
    /** MANGROVE_PROPAGULE. */
    public static final class_2248 field_37544 =
            grown("mangrove_propagule", s(0.0F).noCollision().place(Place.PLANT_OR_CLAY).burnable()
                .property(class_2741.field_12508, false).property(class_2741.field_16561, false),
                Growth.TREE, "mangrove_log", "mangrove_leaves");
    /** AZALEA. */
    public static final class_2248 field_28678 =
            grown("azalea", s(0.0F).shape(class_265.cuboid(0, 8, 0, 16, 16, 16)).place(Place.PLANT_OR_CLAY).burnable(),
                Growth.TREE, "oak_log", "azalea_leaves");
    /** FLOWERING_AZALEA. */
    public static final class_2248 field_28679 =
            grown("flowering_azalea", s(0.0F).shape(class_265.cuboid(0, 8, 0, 16, 16, 16))
                .place(Place.PLANT_OR_CLAY).burnable(), Growth.TREE, "oak_log", "flowering_azalea_leaves");

    // Grass, flowers and other plants.
    /** SHORT_GRASS. */
    public static final class_2248 field_10479 =
            grown("short_grass", plantSettings(Place.PLANT).drops(Drops.chance("wheat_seeds", 0.125F)),
                Growth.TALLER, "tall_grass");
    /** FERN. */
    public static final class_2248 field_10112 =
            grown("fern", plantSettings(Place.PLANT).drops(Drops.chance("wheat_seeds", 0.125F)), Growth.TALLER,
                "large_fern");
    /** TALL_GRASS. */
    public static final class_2248 field_10214 =
            block("tall_grass", plantSettings(Place.PLANT).drops(Drops.chance("wheat_seeds", 0.125F)));
    /** LARGE_FERN. */
    public static final class_2248 field_10313 =
            block("large_fern", plantSettings(Place.PLANT).drops(Drops.chance("wheat_seeds", 0.125F)));
    /** DEAD_BUSH. */
    public static final class_2248 field_10428 =
            block("dead_bush", plantSettings(Place.DRY).drops(Drops.item("stick", 0, 2)));
    /** DANDELION. */
    public static final class_2248 field_10182 = block("dandelion", plantSettings(Place.PLANT));
    /** POPPY. */
    public static final class_2248 field_10449 = block("poppy", plantSettings(Place.PLANT));
    /** BLUE_ORCHID. */
    public static final class_2248 field_10086 = block("blue_orchid", plantSettings(Place.PLANT));
    /** ALLIUM. */
    public static final class_2248 field_10226 = block("allium", plantSettings(Place.PLANT));
    /** AZURE_BLUET. */
    public static final class_2248 field_10573 = block("azure_bluet", plantSettings(Place.PLANT));
    /** RED_TULIP. */
    public static final class_2248 field_10270 = block("red_tulip", plantSettings(Place.PLANT));
    /** ORANGE_TULIP. */
    public static final class_2248 field_10048 = block("orange_tulip", plantSettings(Place.PLANT));
    /** WHITE_TULIP. */
    public static final class_2248 field_10156 = block("white_tulip", plantSettings(Place.PLANT));
    /** PINK_TULIP. */
    public static final class_2248 field_10315 = block("pink_tulip", plantSettings(Place.PLANT));
    /** OXEYE_DAISY. */
    public static final class_2248 field_10554 = block("oxeye_daisy", plantSettings(Place.PLANT));
    /** CORNFLOWER. */
    public static final class_2248 field_9995 = block("cornflower", plantSettings(Place.PLANT));
    /** LILY_OF_THE_VALLEY. */
    public static final class_2248 field_10548 = block("lily_of_the_valley", plantSettings(Place.PLANT));
    /** SWEET_BERRY_BUSH. */
    public static final class_2248 field_16999 =
            grown("sweet_berry_bush", plantSettings(Place.PLANT).property(class_2741.field_12497, 0)
                .item("sweet_berries").drops(ageDrops("sweet_berries", class_2741.field_12497, 2, 1, 2, 3, 2, 3)),
            Growth.AGE);
    /** COCOA. */
    public static final class_2248 field_10302 =
            grown("cocoa", s(0.2F).shape(class_265.cuboid(4, 3, 4, 12, 12, 12)).place(Place.COCOA)
                .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12556, 0)
                .item("cocoa_beans").drops(ageDrops("cocoa_beans", class_2741.field_12556, 0, 1, 1, 2, 3, 3)),
            Growth.AGE);
    /** VINE. */
    public static final class_2248 field_10597 = reg("vine", new class_2541(new class_2251()));
    /** GLOW_LICHEN. */
    public static final class_2248 field_28411 =
            block("glow_lichen", s(0.2F).noCollision().place(Place.LICHEN).burnable()
                .property(class_2741.field_12508, false).drops(Drops.none()));
    /** HANGING_ROOTS. */
    public static final class_2248 field_28686 = block("hanging_roots", s(0.0F).noCollision().place(Place.CEILING)
            .property(class_2741.field_12508, false).drops(Drops.none()));
    /** SPORE_BLOSSOM. */
    public static final class_2248 field_28677 = block("spore_blossom", s(0.0F).noCollision().place(Place.CEILING));
    /** CAVE_VINES. */
    public static final class_2248 field_28675 =
            block("cave_vines", s(0.0F).noCollision().place(Place.CEILING).item("glow_berries").drops(Drops.none()));
    /** CAVE_VINES_PLANT. */
    public static final class_2248 field_28676 =
            block("cave_vines_plant", s(0.0F).noCollision().place(Place.CEILING).noItem().drops(Drops.none()));
    /** BIG_DRIPLEAF. */
    public static final class_2248 field_28682 =
            block("big_dripleaf", s(0.1F).shape(class_265.cuboid(0, 11, 0, 16, 15, 16)).place(Place.PLANT_OR_CLAY)
                .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12508, false));
    /** BIG_DRIPLEAF_STEM. */
    public static final class_2248 field_28683 = block("big_dripleaf_stem", s(0.1F).noCollision().place(Place.UPWARD)
            .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12508, false).noItem()
            .drops(Drops.item("big_dripleaf", 1, 1)));
    /** SMALL_DRIPLEAF. */
    public static final class_2248 field_28684 =
            block("small_dripleaf", s(0.0F).noCollision().place(Place.PLANT_OR_CLAY)
                .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12508, false)
                .drops(Drops.none()));
    /** BROWN_MUSHROOM. */
    public static final class_2248 field_10251 =
            grown("brown_mushroom", s(0.0F).noCollision().place(Place.MUSHROOM), Growth.HUGE_MUSHROOM,
                "brown_mushroom_block");
    /** RED_MUSHROOM. */
    public static final class_2248 field_10559 =
            grown("red_mushroom", s(0.0F).noCollision().place(Place.MUSHROOM), Growth.HUGE_MUSHROOM,
                "red_mushroom_block");
    /** NETHER_WART. */
    public static final class_2248 field_9974 =
            block("nether_wart", s(0.0F).noCollision().place(Place.WART).property(class_2741.field_12497, 0)
                .drops(ageDrops("nether_wart", class_2741.field_12497, 0, 1, 1, 3, 2, 4)));
    /** CRIMSON_ROOTS. */
    public static final class_2248 field_22125 = block("crimson_roots", s(0.0F).noCollision().place(Place.ROOTS));
    /** WARPED_ROOTS. */
    public static final class_2248 field_22116 = block("warped_roots", s(0.0F).noCollision().place(Place.ROOTS));
    /** NETHER_SPROUTS. */
    public static final class_2248 field_22117 =
            block("nether_sprouts", s(0.0F).noCollision().place(Place.ROOTS).drops(Drops.none()));
    /** WEEPING_VINES. */
    public static final class_2248 field_22123 = grown("weeping_vines", s(0.0F).noCollision().place(Place.CEILING)
            .drops(Drops.chance("weeping_vines", 0.33F)), Growth.DOWN, "weeping_vines_plant");
    /** WEEPING_VINES_PLANT. */
    public static final class_2248 field_22124 =
            block("weeping_vines_plant", s(0.0F).noCollision().place(Place.CEILING).noItem()
                .drops(Drops.chance("weeping_vines", 0.33F)));
    /** TWISTING_VINES. */
    public static final class_2248 field_23078 = grown("twisting_vines", s(0.0F).noCollision().place(Place.UPWARD)
            .drops(Drops.chance("twisting_vines", 0.33F)), Growth.UP, "twisting_vines_plant");
    /** TWISTING_VINES_PLANT. */
    public static final class_2248 field_23079 =
            block("twisting_vines_plant", s(0.0F).noCollision().place(Place.UPWARD).noItem()
                .drops(Drops.chance("twisting_vines", 0.33F)));

    // Crops.
    /** WHEAT. */
    public static final class_2248 field_10293 =
            reg("wheat", new class_2302(new class_2251().item("wheat_seeds").drops(crop("wheat", "wheat_seeds")),
                class_2302.AGE_7, 1));
    /** CARROTS. */
    public static final class_2248 field_10609 =
            reg("carrots",
                new class_2302(new class_2251().item("carrot").drops(crop("carrot", null)), class_2302.AGE_7, 1));
    /** POTATOES. */
    public static final class_2248 field_10247 =
            reg("potatoes",
                new class_2302(new class_2251().item("potato").drops(crop("potato", null)), class_2302.AGE_7, 1));
    /** BEETROOTS. */
    public static final class_2248 field_10341 =
            reg("beetroots",
                new class_2302(new class_2251().item("beetroot_seeds").drops(crop("beetroot", "beetroot_seeds")),
                class_2741.field_12497, 3));

    static {
        block("mushroom_stem", s(0.2F).burnable().drops(Drops.none()));
        block("brown_mushroom_block", s(0.2F).burnable().drops(Drops.chance("brown_mushroom", 0.25F)));
        block("red_mushroom_block", s(0.2F).burnable().drops(Drops.chance("red_mushroom", 0.25F)));
        // The chorus flower has no age property here, while the game's chorus flower ages from 0
        // to 5.
        block("chorus_flower", s(0.4F).place(Place.END_STONE));
        // The registry gets every block once all exist, so loading the registries first or this class first both work.
        for (Map.Entry<String, class_2248> entry : BY_ID.entrySet()) {
            class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(entry.getKey()), entry.getValue());
        }
    }

    private class_2246() {
    }

    static void bootstrap() {
    }

    /** The block with that registry path, or null. */
    static class_2248 byId(String id) {
        return BY_ID.get(id);
    }

    /** Every block, in registration order. */
    static Collection<class_2248> all() {
        return BY_ID.values();
    }

    private static class_2251 s(float hardness) {
        return new class_2251().hardness(hardness);
    }

    private static class_2248 reg(String id, class_2248 block) {
        block.id = id;
        if (BY_ID.putIfAbsent(id, block) != null) {
            throw new IllegalStateException("Duplicate block " + id);
        }
        return block;
    }

    private static class_2248 block(String id, class_2251 settings) {
        return reg(id, new class_2248(settings));
    }

    private static class_2248 block(String id, float hardness) {
        return block(id, s(hardness));
    }

    private static class_2248 stairs(String id, float hardness) {
        // Stairs get only a bottom-half shape and no half or shape property. In the game, stairs
        // add a raised step that depends on facing and on how they connect.
        return block(id, s(hardness).shape(class_265.cuboid(0, 0, 0, 16, 8, 16))
                .property(class_2741.field_12481, class_2350.field_11043).property(class_2741.field_12508, false));
    }

    private static class_2248 slab(String id, float hardness) {
        // Slabs have no type property here, so they are always a bottom slab. The game's slabs can
        // also be top or double.
        return block(id, s(hardness).shape(class_265.cuboid(0, 0, 0, 16, 8, 16))
                .property(class_2741.field_12508, false));
    }

    private static class_2248 wall(String id, float hardness) {
        // Walls are a single post with no per-side properties, so they never connect to
        // neighbours. The game's walls add arms toward connected blocks.
        return block(id, s(hardness).shape(class_265.cuboid(4, 0, 4, 12, 24, 12))
                .property(class_2741.field_12508, false));
    }

    private static class_2251 plantSettings(Place place) {
        return s(0.0F).noCollision().place(place).burnable();
    }

    private static class_2251 lantern() {
        return s(3.5F).shape(class_265.cuboid(5, 0, 5, 11, 9, 11)).place(Place.LANTERN)
                .property(class_2741.field_16561, false).property(class_2741.field_12508, false);
    }

    private static class_2251 anvil() {
        return s(5.0F).shape(class_265.cuboid(2, 0, 2, 14, 16, 14))
                .property(class_2741.field_12481, class_2350.field_11043);
    }

    private static class_2248 bulb(String id) {
        // Bulbs carry only one boolean property here. The game's copper bulbs have both a lit and
        // a powered property.
        return block(id, s(3.0F).property(class_2741.field_12548, false));
    }

    private static void candles(String color) {
        reg(color + "candle", new class_5544(new class_2251()));
        reg(color + "candle_cake", new class_5545(new class_2251(), color + "candle"));
    }

    private static class_2248 grown(String id, class_2251 settings, Growth growth, String... ids) {
        return reg(id, new Growing(settings, growth, ids));
    }

    private static class_2248 sapling(String id, String wood) {
        return grown(id, plantSettings(Place.PLANT), Growth.TREE, wood + "_log", wood + "_leaves");
    }

    /** Leaves drop their sapling now and then, sticks at 2%, apples at 0.5% for oak and dark oak. */
    private static class_2248 leaves(String id, String sapling, float saplingChance, boolean apples) {
        // These drops see only the state and the random source. The game gives the leaves
        // themselves for shears or Silk Touch, and Fortune raises the sapling and stick chances.
        Drops drops = Drops.all(sapling == null ? Drops.none() : Drops.chance(sapling, saplingChance),
                (state, random) -> random.method_43057() < 0.02F
                        ? List.of(new class_1799(class_1802.byId("stick"), random.method_39332(1, 2))) : List.of(),
                apples ? Drops.chance("apple", 0.005F) : Drops.none());
        return reg(id, new class_2397(new class_2251().drops(drops)));
    }

    /** Drops by age: below minAge nothing, then lowMin..lowMax up to matureAge, then highMin..highMax. */
    private static Drops ageDrops(String item, class_2758 age, int minAge, int lowMin, int lowMax, int matureAge,
            int highMin, int highMax) {
        // The tool is never consulted. The game's nether wart also adds a bonus for Fortune, which
        // this stub lacks.
        return (state, random) -> {
            int value = state.method_11654(age);
            if (value < minAge) {
                return List.of();
            }
            boolean mature = value >= matureAge;
            int count = mature ? random.method_39332(highMin, highMax) : random.method_39332(lowMin, lowMax);
            return List.of(new class_1799(class_1802.byId(item), count));
        };
    }

    /**
     * Crop loot: an unripe crop gives back its seed (or one produce); a ripe one gives its produce plus seeds (or
     * more produce) with the game's binomial bonus (3 tries at 57%), and potatoes a 2% poisonous potato.
     */
    private static Drops crop(String produce, String seeds) {
        return (state, random) -> {
            List<class_1799> stacks = new ArrayList<>();
            if (!((class_2302) state.method_26204()).method_9825(state)) {
                stacks.add(new class_1799(class_1802.byId(seeds != null ? seeds : produce)));
                return stacks;
            }
            int bonus = 0;
            // Fortune is not applied. The game's binomial bonus adds the Fortune level to the 3
            // tries.
            for (int i = 0; i < 3; i++) {
                bonus += random.method_43057() < 0.5714F ? 1 : 0;
            }
            if (seeds != null) {
                stacks.add(new class_1799(class_1802.byId(produce)));
                stacks.add(new class_1799(class_1802.byId(seeds), 1 + bonus));
            } else {
                stacks.add(new class_1799(class_1802.byId(produce), 2 + bonus));
            }
            if (produce.equals("potato") && random.method_43057() < 0.02F) {
                stacks.add(new class_1799(class_1802.byId("poisonous_potato")));
            }
            return stacks;
        };
    }

    /** How a plain plant grows under bone meal. */
    private enum Growth {
        /** Saplings: a small tree (log column and a leaf crown) of the given log and leaves, 45% of the time. */
        TREE,
        /** Mushrooms: a stem and a 3x3 cap of the given block, 40% of the time. */
        HUGE_MUSHROOM,
        /** Grass block: short grass (and now and then a flower) on the grass blocks around. */
        SPREAD_GRASS,
        /** Moss block: moss over the stone and soil around, with some carpets. */
        SPREAD_MOSS,
        /** Sweet berries, cocoa: one age step. */
        AGE,
        /** Short grass, fern: become the given tall plant. */
        TALLER,
        /** Weeping vines: grow one block down, the old head becoming the given plant body. */
        DOWN,
        /** Twisting vines: grow one block up, likewise. */
        UP
    }

    /** The Fertilizable plants other than crops. */
    private static final class Growing extends class_2248 implements class_2256 {
        private final Growth growth;
        private final String[] ids;

        Growing(class_2251 settings, Growth growth, String... ids) {
            super(settings);
            this.growth = growth;
            this.ids = ids;
        }

        private static class_2758 age(class_2680 state) {
            return state.method_28498(class_2741.field_12497) ? class_2741.field_12497 : class_2741.field_12556;
        }

        @Override
        public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
            return switch (growth) {
                case TREE, HUGE_MUSHROOM -> true;
                case SPREAD_GRASS, SPREAD_MOSS, TALLER, UP -> world.method_8320(pos.method_10084()).method_26215();
                case DOWN -> world.method_8320(pos.method_10074()).method_26215();
                case AGE -> state.method_11654(age(state)) < age(state).max();
            };
        }

        @Override
        public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
            return switch (growth) {
                // For saplings, one success here grows the tree at once. The game's saplings first
                // move from stage 0 to stage 1 and need a second success to grow.
                case TREE -> random.method_43057() < 0.45F;
                case HUGE_MUSHROOM -> random.method_43057() < 0.4F;
                default -> true;
            };
        }

        @Override
        public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
            switch (growth) {
                // Every sapling grows the same small tree. The game uses a feature for each wood
                // type, and some of them need a 2x2 of saplings.
                case TREE -> tree(world, pos, byId(ids[0]), byId(ids[1]));
                case HUGE_MUSHROOM -> hugeMushroom(world, pos, byId(ids[0]));
                case SPREAD_GRASS -> spreadGrass(world, random, pos);
                case SPREAD_MOSS -> spreadMoss(world, random, pos);
                case AGE -> {
                    class_2758 age = age(state);
                    world.method_8652(pos, state.method_11657(age, Math.min(age.max(), state.method_11654(age) + 1)),
                            2);
                }
                // Sets a single block. The game's tall grass and large fern are two blocks, a
                // lower half and an upper half.
                case TALLER -> world.method_8652(pos, byId(ids[0]).method_9564(), 3);
                case DOWN, UP -> {
                    // The vine always grows by exactly one block. The game's weeping and twisting
                    // vines grow by a random length under bone meal, often more than one block.
                    class_2338 next = growth == Growth.DOWN ? pos.method_10074() : pos.method_10084();
                    world.method_8652(pos, byId(ids[0]).method_9564(), 3);
                    world.method_8652(next, method_9564(), 3);
                }
            }
        }

        private static void tree(class_3218 world, class_2338 pos, class_2248 log, class_2248 leaves) {
            // A fixed five-log trunk with a blob crown, the same for every wood. The game's trees
            // come from per-species features of varying height and shape.
            int trunk = 5;
            for (int dy = 1; dy <= trunk + 1; dy++) {
                class_2680 state = world.method_8320(pos.method_10069(0, dy, 0));
                if (!state.method_26215() && !state.method_26164(class_3481.field_15503)) {
                    return;
                }
            }
            for (int dy = trunk - 2; dy <= trunk + 1; dy++) {
                int radius = dy < trunk ? 2 : 1;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
                        class_2338 at = pos.method_10069(dx, dy, dz);
                        if ((!corner || radius == 1 && dy < trunk + 1) && world.method_8320(at).method_26215()) {
                            world.method_8652(at, leaves.method_9564(), 3);
                        }
                    }
                }
            }
            for (int dy = 0; dy < trunk; dy++) {
                world.method_8652(pos.method_10069(0, dy, 0), log.method_9564(), 3);
            }
            class_2338 below = pos.method_10074();
            if (world.method_8320(below).method_26164(class_3481.DIRT)) {
                world.method_8652(below, field_10566.method_9564(), 3);
            }
        }

        /**
         * A three-block stem with a 3x3 cap. The game's huge mushrooms are taller, with caps five
         * or seven wide.
         */
        private static void hugeMushroom(class_3218 world, class_2338 pos, class_2248 cap) {
            for (int dy = 1; dy <= 3; dy++) {
                if (!world.method_8320(pos.method_10069(0, dy, 0)).method_26215()) {
                    return;
                }
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    class_2338 at = pos.method_10069(dx, 3, dz);
                    if (world.method_8320(at).method_26215()) {
                        world.method_8652(at, cap.method_9564(), 3);
                    }
                }
            }
            for (int dy = 0; dy < 3; dy++) {
                world.method_8652(pos.method_10069(0, dy, 0), byId("mushroom_stem").method_9564(), 3);
            }
        }

        /**
         * Only touches the 5x5 square on the same layer. The game's grass block spreads plants by
         * many short random walks that can also change height, and it picks flowers by biome.
         */
        private static void spreadGrass(class_3218 world, class_5819 random, class_2338 pos) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 ground = pos.method_10069(dx, 0, dz);
                    class_2338 up = ground.method_10084();
                    if (world.method_8320(ground).method_27852(field_10219) && world.method_8320(up).method_26215()
                            && (dx == 0 && dz == 0 || random.method_43048(3) == 0)) {
                        class_2248 plant = random.method_43048(8) == 0
                                ? (random.method_43056() ? field_10182 : field_10449) : field_10479;
                        world.method_8652(up, plant.method_9564(), 3);
                    }
                }
            }
        }

        /**
         * Covers a 5x5 area, three layers deep, with moss and carpets. The game's moss bone meal
         * uses a larger patch that can also place grass and azaleas.
         */
        private static void spreadMoss(class_3218 world, class_5819 random, class_2338 pos) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        class_2338 ground = pos.method_10069(dx, dy, dz);
                        class_2680 state = world.method_8320(ground);
                        boolean mossable = state.method_26164(class_3481.DIRT) || state.method_27852(field_10340)
                                || state.method_27852(field_28888);
                        if (!mossable || !world.method_8320(ground.method_10084()).method_26215()) {
                            continue;
                        }
                        if (!state.method_27852(field_28681) && random.method_43048(10) < 6) {
                            world.method_8652(ground, field_28681.method_9564(), 3);
                        }
                        if (world.method_8320(ground).method_27852(field_28681) && random.method_43048(4) == 0) {
                            world.method_8652(ground.method_10084(), field_28680.method_9564(), 3);
                        }
                    }
                }
            }
        }
    }
}
