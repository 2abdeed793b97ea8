package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3922;
import net.minecraft.class_3956;
import net.minecraft.class_3975;
import net.minecraft.class_4770;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private final Random random = new Random();
    private final EnvironmentInteractionConfig config;

    private record FireHeatResult(boolean success, String message) {}

    private record DragonSurfaceResult(int transformedBlocks, int leaves, int fruit, int flowers) {
        /**
         * Leaf hits count as visible on their own, even when no fruit or flower dropped.
         */
        private boolean hasVisibleEffect() {
            return transformedBlocks > 0 || leaves > 0 || fruit > 0 || flowers > 0;
        }
    }

    /**
     * Effect queued for later: the position it centres on, the work to run, and cooldown scaling.
     * The work runs only when apply() is called, so it must re-check the world itself.
     */
    private record FireHeatAction(
            class_243 target,
            Supplier<FireHeatResult> action,
            int cooldownMultiplier,
            int cooldownExtraTicks
    ) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * Clamps so a cooldown can never shrink or go negative. For example, a multiplier of 0
         * becomes 1 and -20 extra ticks become 0. The short constructors default to 1 and 0.
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return action.get();
        }
    }

    /**
     * One pass over the surface positions. Each position either transforms or counts as a leaf,
     * never both, because the transform branch is tested first.
     */
    private DragonSurfaceResult applyDragonSurface(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int dragonStat) {
        int transformed = 0;
        int leaves = 0;
        int fruit = 0;
        int flowers = 0;
        boolean flowerPlaced = false;
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformDragonBlock(world, player, pos)) {
                // The Optional is present here because canTransformDragonBlock just required it
                // for this position.
                world.method_8652(pos, dragonTransformedState(world.method_8320(pos)).get(), 3);
                transformed++;
            } else if (canInfuseDragonLeaves(world, player, pos)) {
                leaves++;
                // At most one chorus flower per surface pass
                if (!flowerPlaced && random.nextInt(100) < dragonChorusFlowerChance(dragonStat)) {
                    spawnItemAt(world, pos, class_1802.field_8710.method_7854());
                    flowerPlaced = true;
                    flowers++;
                }
                // Rolled separately for every leaf. With dragonStat 150, each leaf has a 15% fruit
                // chance, and only the first successful 3% roll yields a flower.
                if (random.nextInt(100) < dragonChorusFruitChance(dragonStat)) {
                    spawnItemAt(world, pos, class_1802.field_8233.method_7854());
                    fruit++;
                }
            }
        }

        return new DragonSurfaceResult(transformed, leaves, fruit, flowers);
    }

    private boolean canTransformDragonBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        Optional<class_2680> transformedState = dragonTransformedState(world.method_8320(pos));
        return transformedState.isPresent() && transformedState.get().method_26184(world, pos);
    }

    private Optional<class_2680> dragonTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10540)) {
            return Optional.of(class_2246.field_22423.method_9564());
        }
        if (isDragonCobbledStoneBlock(state)) {
            return Optional.of(class_2246.field_10471.method_9564());
        }
        return Optional.empty();
    }

    private boolean isDragonCobbledStoneBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10445)
                || state.method_27852(class_2246.field_9989)
                || state.method_27852(class_2246.field_29031);
    }

    private boolean canInfuseDragonLeaves(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_26164(class_3481.field_15503);
    }

    /**
     * Percent chances compared against nextInt(100). The tiers are 300, 150 and 50. Anything below
     * 50, including negative stats, gets the floor value.
     */
    private int dragonChorusFruitChance(int dragonStat) {
        if (dragonStat >= 300) return 20;
        if (dragonStat >= 150) return 15;
        if (dragonStat >= 50) return 10;
        return 6;
    }

    private int dragonChorusFlowerChance(int dragonStat) {
        if (dragonStat >= 300) return 4;
        if (dragonStat >= 150) return 3;
        if (dragonStat >= 50) return 2;
        return 1;
    }

    /**
     * Fixed conversion amounts; they are not read from config.
     */
    private int dragonScutesPerShulkerShell() {
        return 5;
    }

    private int ghostAmethystPerEchoShard() {
        return 9;
    }

    private int ghostPumpkinSpawnLimit() {
        return 1;
    }

    private int dragonBreathPerShulkerShell() {
        return 8;
    }

    private int dragonEndStonePerShulkerShell() {
        return 16;
    }

    /**
     * Fruit takes precedence over leaves, so the leaf count appears only when no fruit dropped. At
     * most three parts are joined. One part gives "Dragon Pokemon X.", two give "X and Y.", three
     * give "X, Y, and Z." The result is empty when nothing happened, so callers can skip the
     * message.
     */
    private String dragonSurfaceMessage(DragonSurfaceResult result) {
        List<String> parts = new ArrayList<>();
        if (result.transformedBlocks() > 0) {
            parts.add("infused " + result.transformedBlocks() + " " + (result.transformedBlocks() == 1 ? "block" : "blocks"));
        }
        if (result.fruit() > 0) {
            parts.add("shaped " + result.fruit() + " chorus " + (result.fruit() == 1 ? "fruit" : "fruit"));
        } else if (result.leaves() > 0) {
            parts.add("stirred end energy through " + result.leaves() + " " + (result.leaves() == 1 ? "leaf block" : "leaf blocks"));
        }
        if (result.flowers() > 0) {
            parts.add("shaped " + result.flowers() + " chorus " + (result.flowers() == 1 ? "flower" : "flowers"));
        }

        if (parts.isEmpty()) {
            return "";
        }
        if (parts.size() == 1) {
            return "Dragon Pokemon " + parts.getFirst() + ".";
        }
        if (parts.size() == 2) {
            return "Dragon Pokemon " + parts.get(0) + " and " + parts.get(1) + ".";
        }
        String last = parts.removeLast();
        return "Dragon Pokemon " + String.join(", ", parts) + ", and " + last + ".";
    }

    private Optional<FireHeatAction> transformDarkSoulLightAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkSoulLightState, "Dark Pokemon haunted ");
    }

    private Optional<FireHeatAction> transformDarkGroundAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkGroundState, "Dark Pokemon corrupted ");
    }

    private Optional<FireHeatAction> transformDarkBlackstoneAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkBlackstoneState, "Dark Pokemon blackened ");
    }

    /**
     * The action is offered only if a matching block exists now. The scan runs again inside the
     * action, so the count can be 0 by then and the result reports failure. messagePrefix must end
     * with a space before the count.
     */
    private Optional<FireHeatAction> transformDarkBlocksAction(class_3218 world, class_3222 player, class_2338 origin,
                                                               int blockRadius, Function<class_2680, Optional<class_2680>> transform,
                                                               String messagePrefix) {
        if (!hasDarkBlockTarget(world, player, origin, blockRadius, transform)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int transformed = transformDarkBlocks(world, player, origin, blockRadius, transform);
            String noun = transformed == 1 ? "block" : "blocks";
            return new FireHeatResult(transformed > 0, messagePrefix + transformed + " " + noun + ".");
        }));
    }

    private boolean hasDarkBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius,
                                       Function<class_2680, Optional<class_2680>> transform) {
        // Must use the same heatRadius conversion as transformDarkBlocks. Otherwise an action
        // could be offered for positions the apply pass never visits.
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformDarkBlock(world, player, pos, transform)) {
                return true;
            }
        }
        return false;
    }

    private int transformDarkBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius,
                                    Function<class_2680, Optional<class_2680>> transform) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformDarkBlock(world, player, pos, transform)) {
                continue;
            }
            // The transform result is present because canTransformDarkBlock checked this same
            // state just above.
            world.method_8652(pos, transform.apply(world.method_8320(pos)).get(), 3);
            transformed++;
        }
        return transformed;
    }

    private boolean canTransformDarkBlock(class_3218 world, class_3222 player, class_2338 pos,
                                          Function<class_2680, Optional<class_2680>> transform) {
        Optional<class_2680> transformed = transform.apply(world.method_8320(pos));
        return world.method_8505(player, pos)
                && transformed.isPresent()
                && transformed.get().method_26184(world, pos);
    }

    /**
     * Orientation and boolean properties are carried over where both blocks have them, so replaced
     * blocks keep their facing and flags.
     */
    private Optional<class_2680> darkSoulLightState(class_2680 state) {
        if (state.method_27852(class_2246.field_10336)) {
            return Optional.of(class_2246.field_22092.method_9564());
        }
        if (state.method_27852(class_2246.field_10099)) {
            return Optional.of(copyDirection(class_2246.field_22093.method_9564(), state));
        }
        if (state.method_27852(class_2246.field_16541)) {
            // The two copies are independent. Each one is skipped if either state lacks that
            // property.
            return Optional.of(copyBoolean(copyBoolean(class_2246.field_22110.method_9564(), state, class_2741.field_16561), state, class_2741.field_12508));
        }
        if (state.method_27852(class_2246.field_17350)) {
            class_2680 soulCampfire = class_2246.field_23860.method_9564();
            soulCampfire = copyDirection(soulCampfire, state);
            soulCampfire = copyBoolean(soulCampfire, state, class_2741.field_12548);
            soulCampfire = copyBoolean(soulCampfire, state, class_2741.field_12508);
            return Optional.of(soulCampfire);
        }
        if (state.method_27852(class_2246.field_10036)) {
            return Optional.of(class_2246.field_22089.method_9564());
        }
        if (state.method_27852(class_2246.field_10033)) {
            return Optional.of(class_2246.field_27115.method_9564());
        }
        return Optional.empty();
    }

    private Optional<class_2680> darkGroundState(class_2680 state) {
        if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10534)) {
            return Optional.of(class_2246.field_10114.method_9564());
        }
        if (state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10219)) {
            return Optional.of(class_2246.field_22090.method_9564());
        }
        return Optional.empty();
    }

    private Optional<class_2680> darkBlackstoneState(class_2680 state) {
        if (state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_10445)) {
            return Optional.of(class_2246.field_23869.method_9564());
        }
        if (state.method_27852(class_2246.field_10056)) {
            return Optional.of(class_2246.field_23874.method_9564());
        }
        return Optional.empty();
    }

    /**
     * Returns target unchanged unless both states have the property, so method_11654 is only read
     * where it exists.
     */
    private class_2680 copyBoolean(class_2680 target, class_2680 source, class_2746 property) {
        if (target.method_28498(property) && source.method_28498(property)) {
            return target.method_11657(property, source.method_11654(property));
        }
        return target;
    }

    /**
     * Tries class_2741.field_12525 first and falls back to field_12481. At most one of them is
     * copied.
     */
    private class_2680 copyDirection(class_2680 target, class_2680 source) {
        if (target.method_28498(class_2741.field_12525) && source.method_28498(class_2741.field_12525)) {
            return target.method_11657(class_2741.field_12525, source.method_11654(class_2741.field_12525));
        }
        return copyHorizontalFacing(target, source);
    }

    private class_2680 copyHorizontalFacing(class_2680 target, class_2680 source) {
        if (target.method_28498(class_2741.field_12481) && source.method_28498(class_2741.field_12481)) {
            return target.method_11657(class_2741.field_12481, source.method_11654(class_2741.field_12481));
        }
        return target;
    }

    /**
     * The chance is keyed on the radius derived from the stat, not on the raw stat, so stats that
     * map to the same radius share a chance.
     */
    private double ghostPumpkinChance(int ghostStat) {
        return config.ghostPumpkinChance(blockRadius(ghostStat));
    }

    private Optional<FireHeatAction> spawnFlowersAction(class_3218 world, class_3222 player, class_2338 origin,
                                                        int blockRadius) {
        if (!hasFlowerTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int flowers = spawnFlowers(world, player, origin, blockRadius);
            return new FireHeatResult(flowers > 0, "Fairy Pokemon grew " + flowers + " flowers.");
        }));
    }

    /**
     * Mirrors the scan in spawnFlowers with the same radius. This keeps the action from being
     * offered when nothing can grow.
     */
    private boolean hasFlowerTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canGrowFlower(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int spawnFlowers(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int flowers = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canGrowFlower(world, player, pos)) {
                continue;
            }

            // Flowers go on the block above the qualifying position. A new random flower is picked
            // for each position and skipped if it can't be placed there.
            class_2338 flowerPos = pos.method_10084();
            class_2680 flowerState = randomFlower().method_9564();
            if (!flowerState.method_26184(world, flowerPos)) {
                continue;
            }
            world.method_8652(flowerPos, flowerState, 3);
            flowers++;
        }
        return flowers;
    }

    /**
     * Both the ground block and the space above it must pass the player check. The ground must be
     * class_2246.field_10219, and the space above must satisfy method_26215.
     */
    private boolean canGrowFlower(class_3218 world, class_3222 player, class_2338 grassPos) {
        class_2338 flowerPos = grassPos.method_10084();
        return world.method_8505(player, grassPos)
                && world.method_8505(player, flowerPos)
                && world.method_8320(grassPos).method_27852(class_2246.field_10219)
                && world.method_8320(flowerPos).method_26215();
    }

    /**
     * Uniform pick among 12 blocks. The list is rebuilt on every call.
     */
    private class_2248 randomFlower() {
        List<class_2248> flowers = List.of(
                class_2246.field_10182,
                class_2246.field_10449,
                class_2246.field_10086,
                class_2246.field_10226,
                class_2246.field_10573,
                class_2246.field_10270,
                class_2246.field_10048,
                class_2246.field_10156,
                class_2246.field_10315,
                class_2246.field_10554,
                class_2246.field_9995,
                class_2246.field_10548
        );
        return flowers.get(random.nextInt(flowers.size()));
    }

    /**
     * Weighted pick. With the base four entries (30, 25, 20, 15, total 90), rolls 0-29 give the
     * first entry, 30-54 the second, 55-74 the third and 75-89 the fourth. The base entries are
     * always present, so totalWeight is at least 90 and nextInt never sees zero.
     */
    private class_1799 randomNormalCampfireFood(int normalStat) {
        List<WeightedItem> foods = normalCampfireFoodOptions(normalStat);
        int totalWeight = 0;
        for (WeightedItem food : foods) {
            totalWeight += food.weight();
        }

        // Weighted pick over the accumulated weights
        int roll = random.nextInt(totalWeight);
        for (WeightedItem food : foods) {
            roll -= food.weight();
            if (roll < 0) {
                return food.stack().method_7972();
            }
        }

        // Reached only if the weights don't cover the roll. With positive weights the loop always
        // returns first.
        return class_1802.field_8229.method_7854();
    }

    /**
     * Tiers are cumulative: each threshold adds entries on top of the lower ones. Total weights
     * are 90 below 50, 154 from 50, 224 from 150 and 243 from 300. class_1802.field_8071 is added
     * at both 150 and 300, so its combined weight at 300 is 16.
     */
    private List<WeightedItem> normalCampfireFoodOptions(int normalStat) {
        List<WeightedItem> foods = new ArrayList<>();
        foods.add(new WeightedItem(class_1802.field_8229.method_7854(), 30));
        foods.add(new WeightedItem(class_1802.field_8512.method_7854(), 25));
        foods.add(new WeightedItem(class_1802.field_8423.method_7854(), 20));
        foods.add(new WeightedItem(class_1802.field_8373.method_7854(), 15));

        if (normalStat >= 50) {
            foods.add(new WeightedItem(class_1802.field_8544.method_7854(), 22));
            foods.add(new WeightedItem(class_1802.field_8509.method_7854(), 20));
            foods.add(new WeightedItem(class_1802.field_8208.method_7854(), 12));
            foods.add(new WeightedItem(class_1802.field_8741.method_7854(), 10));
        }
        if (normalStat >= 150) {
            foods.add(new WeightedItem(class_1802.field_8176.method_7854(), 20));
            foods.add(new WeightedItem(class_1802.field_8261.method_7854(), 20));
            foods.add(new WeightedItem(class_1802.field_8347.method_7854(), 16));
            foods.add(new WeightedItem(class_1802.field_8308.method_7854(), 10));
            foods.add(new WeightedItem(class_1802.field_8071.method_7854(), 4));
        }
        if (normalStat >= 300) {
            foods.add(new WeightedItem(class_1802.field_8071.method_7854(), 12));
            foods.add(new WeightedItem(class_1802.field_17534.method_7854(), 6));
            foods.add(new WeightedItem(class_1802.field_8463.method_7854(), 1));
        }
        return foods;
    }

    /**
     * Checks that the property exists before reading it, so non-campfire or odd states return
     * false instead of failing the read.
     */
    private boolean isLitCampfire(class_2680 state) {
        return state.method_26204() instanceof class_3922
                && state.method_28498(class_2741.field_12548)
                && state.method_11654(class_2741.field_12548);
    }

    /**
     * Splits count into entities of at most method_7914 items each. For example, 100 with a limit
     * of 64 spawns 64 and then 36. A count of 0 or less spawns nothing. Every copy starts at the
     * source's position with its velocity.
     */
    private void spawnItemStackCopies(class_3218 world, class_1542 source, class_1799 resultTemplate, int count) {
        int remaining = count;
        while (remaining > 0) {
            class_1799 spawnedStack = resultTemplate.method_7972();
            int spawnedCount = Math.min(remaining, spawnedStack.method_7914());
            spawnedStack.method_7939(spawnedCount);

            class_1542 spawnedEntity = new class_1542(
                    world,
                    source.method_23317(),
                    source.method_23318(),
                    source.method_23321(),
                    spawnedStack
            );
            spawnedEntity.method_18799(source.method_18798());
            world.method_8649(spawnedEntity);
            remaining -= spawnedCount;
        }
    }

    private void spawnItemAt(class_3218 world, class_2338 pos, class_1799 stack) {
        // Spawns at the horizontal centre of the block, 0.75 above its base.
        class_1542 entity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.75, pos.method_10260() + 0.5, stack);
        world.method_8649(entity);
    }

    /**
     * A fire-specific transform wins over any cooking recipe. Recipes are only consulted when
     * fireItemTransform gives nothing.
     */
    private Optional<class_1799> fireDroppedItemTransform(class_1799 stack, class_3218 world) {
        Optional<class_1799> fireTransform = fireItemTransform(stack);
        return fireTransform.isPresent() ? fireTransform : cook(stack, world);
    }

    // Tries each cooking recipe type in turn until one matches
    private Optional<class_1799> cook(class_1799 stack, class_3218 world) {
        // Each later type is tried only if the earlier ones found nothing, so the first match in
        // this order decides the result.
        return cookWithRecipeType(stack, world, class_3956.field_17546)
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17547))
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17548))
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17549));
    }

    private <T extends class_1874> Optional<class_1799> cookWithRecipeType(class_1799 stack, class_3218 world, class_3956<T> recipeType) {
        class_9696 input = new class_9696(stack);
        Optional<class_8786<T>> recipe = world.method_8433().method_8132(recipeType, input, world);
        if (recipe.isEmpty()) {
            return Optional.empty();
        }

        class_1799 result = recipe.get().comp_1933().method_59982(input, world.method_30349());
        // A recipe that produces an empty stack is treated as no match, so the next recipe type
        // still gets a chance.
        if (result.method_7960()) {
            return Optional.empty();
        }
        return Optional.of(result);
    }

    /**
     * Collects every stonecutting result. Empty results and those method_31577 reports as matching
     * the input are left out, so an empty list means no usable conversion.
     */
    private List<class_1799> stonecut(class_1799 stack, class_3218 world) {
        class_9696 input = new class_9696(stack);
        List<class_8786<class_3975>> recipes = world.method_8433().method_17877(class_3956.field_17641, input, world);
        List<class_1799> results = new ArrayList<>();
        for (class_8786<class_3975> recipe : recipes) {
            class_1799 result = recipe.comp_1933().method_59998(input, world.method_30349());
            if (!result.method_7960() && !class_1799.method_31577(stack, result)) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * The fire goes on the side-adjacent position of targetPos. The action is still centred on
     * targetPos, unlike placeSingleBlockInHole, which centres on the filled position.
     */
    private Optional<FireHeatAction> placeFire(class_3218 world, class_3222 player, class_2338 targetPos, class_2350 side) {
        class_2680 targetState = world.method_8320(targetPos);
        if (!targetState.method_50011()) {
            return Optional.empty();
        }

        class_2338 firePos = targetPos.method_10093(side);
        if (!world.method_8505(player, targetPos) || !world.method_8505(player, firePos) || !world.method_8320(firePos).method_26215()) {
            return Optional.empty();
        }

        // The fire state is computed once here and reused when the action runs. Only its placement
        // validity is re-checked then.
        class_2680 fireState = class_4770.method_24416(world, firePos);
        if (!fireState.method_26184(world, firePos)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(targetPos), () -> {
            // Re-check the target since the world may have changed before the action runs
            if (!world.method_8505(player, targetPos) || !world.method_8505(player, firePos)
                    || !world.method_8320(targetPos).method_50011()
                    || !world.method_8320(firePos).method_26215()
                    || !fireState.method_26184(world, firePos)) {
                return new FireHeatResult(false, "Fire target changed.");
            }

            world.method_8652(firePos, fireState, 3);
            return new FireHeatResult(true, "Fire Pokemon started a fire.");
        }));
    }

    private Optional<FireHeatAction> placeWaterSource(class_3218 world, class_3222 player, class_2338 targetPos, class_2350 side) {
        return placeSingleBlockInHole(world, player, targetPos, side, class_2246.field_10382.method_9564(), "Water", "filled a small hole");
    }

    private Optional<FireHeatAction> placeSingleBlockInHole(class_3218 world, class_3222 player, class_2338 targetPos,
                                                            class_2350 side, class_2680 fillState, String typeName, String actionMessage) {
        // Both the pre-check and the deferred re-check use the same conditions, so a change in
        // between yields "<typeName> target changed." instead of placing the block.
        class_2338 fillPos = targetPos.method_10093(side);
        if (world.method_8505(player, targetPos) && isSingleBlockFillHole(world, player, fillPos, fillState)) {
            return Optional.of(new FireHeatAction(class_243.method_24953(fillPos), () -> {
                if (!world.method_8505(player, targetPos) || !isSingleBlockFillHole(world, player, fillPos, fillState)) {
                    return new FireHeatResult(false, typeName + " target changed.");
                }

                world.method_8652(fillPos, fillState, 3);
                return new FireHeatResult(true, typeName + " Pokemon " + actionMessage + ".");
            }));
        }
        return Optional.empty();
    }

    /**
     * Weights must be positive for the cumulative pick in randomNormalCampfireFood to land on
     * every entry.
     */
    private record WeightedItem(class_1799 stack, int weight) {}
}
