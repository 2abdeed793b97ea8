// Stand-in for Minecraft's RecipeManager (Yarn recipe.RecipeManager); not the real game: a fixed table of real
// vanilla cooking and stonecutting recipes (a subset of the game's data pack).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Turns the text table into recipe entries and answers lookups from that list. Each line is split
 * on spaces into types, inputs, result and a number. One recipe is built per listed type, all
 * sharing the same input list, and the LOGS token expands to the 32 log and wood items of eight
 * woods. getAllMatches keeps, in table order, the entries whose type is the same object as the one
 * asked for and whose recipe matches the input, and getFirstMatch takes the first of those.
 */
public class class_1863 {
    /**
     * One line per recipe: types (comma separated), inputs (comma separated), result, then the experience for
     * cooking or the result count for stonecutting.
     */
    private static final String TABLE = """
            smelting,blasting raw_iron,iron_ore,deepslate_iron_ore iron_ingot 0.7
            smelting,blasting raw_gold,gold_ore,deepslate_gold_ore,nether_gold_ore gold_ingot 1.0
            smelting,blasting raw_copper,copper_ore,deepslate_copper_ore copper_ingot 0.7
            smelting,blasting coal_ore,deepslate_coal_ore coal 0.1
            smelting,blasting redstone_ore,deepslate_redstone_ore redstone 0.7
            smelting,blasting lapis_ore,deepslate_lapis_ore lapis_lazuli 0.2
            smelting,blasting diamond_ore,deepslate_diamond_ore diamond 1.0
            smelting,blasting emerald_ore,deepslate_emerald_ore emerald 1.0
            smelting,blasting nether_quartz_ore quartz 0.2
            smelting,smoking,campfire_cooking beef cooked_beef 0.35
            smelting,smoking,campfire_cooking porkchop cooked_porkchop 0.35
            smelting,smoking,campfire_cooking chicken cooked_chicken 0.35
            smelting,smoking,campfire_cooking mutton cooked_mutton 0.35
            smelting,smoking,campfire_cooking cod cooked_cod 0.35
            smelting,smoking,campfire_cooking salmon cooked_salmon 0.35
            smelting,smoking,campfire_cooking potato baked_potato 0.35
            smelting,smoking,campfire_cooking rabbit cooked_rabbit 0.35
            smelting,smoking,campfire_cooking kelp dried_kelp 0.1
            smelting sand,red_sand glass 0.1
            smelting cobblestone stone 0.1
            smelting stone smooth_stone 0.1
            smelting cobbled_deepslate deepslate 0.1
            smelting stone_bricks cracked_stone_bricks 0.1
            smelting polished_blackstone_bricks cracked_polished_blackstone_bricks 0.1
            smelting clay_ball brick 0.3
            smelting clay terracotta 0.35
            smelting netherrack nether_brick 0.1
            smelting cactus green_dye 1.0
            smelting wet_sponge sponge 0.15
            smelting chorus_fruit popped_chorus_fruit 0.1
            smelting LOGS charcoal 0.15
            stonecutting stone stone_slab 2
            stonecutting stone stone_stairs 1
            stonecutting stone stone_bricks 1
            stonecutting stone stone_brick_slab 2
            stonecutting stone stone_brick_stairs 1
            stonecutting stone stone_brick_wall 1
            stonecutting stone chiseled_stone_bricks 1
            stonecutting cobblestone cobblestone_slab 2
            stonecutting cobblestone cobblestone_stairs 1
            stonecutting cobblestone cobblestone_wall 1
            stonecutting mossy_cobblestone mossy_cobblestone_slab 2
            stonecutting mossy_cobblestone mossy_cobblestone_stairs 1
            stonecutting mossy_cobblestone mossy_cobblestone_wall 1
            stonecutting stone_bricks stone_brick_slab 2
            stonecutting stone_bricks stone_brick_stairs 1
            stonecutting stone_bricks stone_brick_wall 1
            stonecutting stone_bricks chiseled_stone_bricks 1
            stonecutting mossy_stone_bricks mossy_stone_brick_slab 2
            stonecutting mossy_stone_bricks mossy_stone_brick_stairs 1
            stonecutting mossy_stone_bricks mossy_stone_brick_wall 1
            stonecutting sandstone sandstone_slab 2
            stonecutting sandstone sandstone_stairs 1
            stonecutting sandstone sandstone_wall 1
            stonecutting sandstone cut_sandstone 1
            stonecutting red_sandstone red_sandstone_slab 2
            stonecutting red_sandstone red_sandstone_stairs 1
            stonecutting red_sandstone red_sandstone_wall 1
            stonecutting red_sandstone cut_red_sandstone 1
            stonecutting cobbled_deepslate cobbled_deepslate_slab 2
            stonecutting cobbled_deepslate cobbled_deepslate_stairs 1
            stonecutting cobbled_deepslate cobbled_deepslate_wall 1
            stonecutting blackstone blackstone_slab 2
            stonecutting blackstone blackstone_stairs 1
            stonecutting blackstone blackstone_wall 1
            stonecutting blackstone polished_blackstone 1
            stonecutting blackstone polished_blackstone_bricks 1
            stonecutting polished_blackstone_bricks polished_blackstone_brick_slab 2
            stonecutting polished_blackstone_bricks polished_blackstone_brick_stairs 1
            stonecutting polished_blackstone_bricks polished_blackstone_brick_wall 1
            stonecutting end_stone end_stone_bricks 1
            stonecutting copper_block cut_copper 4
            stonecutting copper_block cut_copper_stairs 4
            stonecutting copper_block cut_copper_slab 8
            stonecutting copper_block chiseled_copper 4
            stonecutting cut_copper cut_copper_stairs 1
            stonecutting cut_copper cut_copper_slab 2
            stonecutting cut_copper chiseled_copper 1
            """;

    private final List<class_8786<?>> recipes = new ArrayList<>();

    /**
     * Unlike the game's RecipeManager, which is built empty and only gets its recipes when data
     * packs load, this constructor fills the list at once from TABLE, so every instance holds the
     * same recipes.
     */
    public class_1863() {
        for (String line : TABLE.strip().split("\n")) {
            String[] parts = line.strip().split(" ");
            List<class_1792> inputs = new ArrayList<>();
            for (String input : parts[1].split(",")) {
                if (input.equals("LOGS")) {
                    for (String wood : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
                            "mangrove", "cherry"}) {
                        for (String form : new String[] {"%s_log", "%s_wood", "stripped_%s_log", "stripped_%s_wood"}) {
                            inputs.add(class_1802.byId(form.formatted(wood)));
                        }
                    }
                } else {
                    inputs.add(class_1802.byId(input));
                }
            }
            class_1792 output = class_1802.byId(parts[2]);
            for (String type : parts[0].split(",")) {
                String id = parts[2] + "_from_" + type + "_" + parts[1].split(",")[0].toLowerCase();
                recipes.add(new class_8786<>(class_2960.method_60654(id), recipe(type, inputs, output, parts[3])));
            }
        }
    }

    private static class_1860<class_9696> recipe(String type, List<class_1792> inputs, class_1792 output,
            String extra) {
        return switch (type) {
            case "stonecutting" -> new class_3975(inputs.getFirst(), new class_1799(output, Integer.parseInt(extra)));
            case "smelting" -> new Cooking(class_3956.field_17546, inputs, output, extra, 200);
            case "blasting" -> new Cooking(class_3956.field_17547, inputs, output, extra, 100);
            case "smoking" -> new Cooking(class_3956.field_17548, inputs, output, extra, 100);
            case "campfire_cooking" -> new Cooking(class_3956.field_17549, inputs, output, extra, 600);
            default -> throw new IllegalArgumentException("Unknown recipe type " + type);
        };
    }

    /** getFirstMatch. */
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type,
            I input, class_1937 world) {
        return this.<I, T>method_17877(type, input, world).stream().findFirst();
    }

    /** getAllMatches: every recipe of the type that matches, in table order. */
    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> List<class_8786<T>> method_17877(class_3956<T> type, I input,
            class_1937 world) {
        List<class_8786<T>> found = new ArrayList<>();
        for (class_8786<?> entry : recipes) {
            class_1860<?> recipe = entry.comp_1933();
            if (recipe.method_17716() == type && ((class_1860<I>) recipe).method_8115(input, world)) {
                found.add((class_8786<T>) entry);
            }
        }
        return found;
    }

    /** Every recipe, read-only. */
    public List<class_8786<?>> recipes() {
        return Collections.unmodifiableList(recipes);
    }

    /** A smelting, blasting, smoking or campfire recipe (the game's four AbstractCookingRecipe subclasses). */
    private static final class Cooking extends class_1874 {
        Cooking(class_3956<class_1874> type, List<class_1792> inputs, class_1792 output, String experience, int time) {
            super(type, inputs, new class_1799(output), Float.parseFloat(experience), time);
        }
    }
}
