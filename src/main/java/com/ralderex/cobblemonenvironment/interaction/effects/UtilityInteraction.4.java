package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3962;

/**
 * Choices made by this class (crop, sapling, moss start index, growth rolls) draw from this
 * instance. Fertilizing uses the world's own random source instead.
 */
public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private final Random random = new Random();

    /**
     * The result of running one action. The message is shown whether or not the action succeeded.
     */
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * A deferred world change aimed at target. Builders check the world when they create one, but
     * the supplier only runs on apply(), so each supplier checks again before changing anything.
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
         * Clamps so the multiplier is at least 1 and the extra ticks are never negative. For
         * example, (0, -5) becomes (1, 0).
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
     * Three disjoint position sets built in a fixed order: harvest first, then grow, then plant.
     * See farmAidTargets.
     */
    private record FarmAidTargets(
            Set<class_2338> harvest,
            Set<class_2338> grow,
            Set<class_2338> plant
    ) {
        private boolean isEmpty() {
            return harvest.isEmpty() && grow.isEmpty() && plant.isEmpty();
        }
    }

    private record WildGrowthResult(boolean placed, boolean rare) {
        private static WildGrowthResult empty() {
            return new WildGrowthResult(false, false);
        }
    }

    private Optional<FireHeatAction> placeSingleCobweb(
            class_3218 world,
            class_3222 player,
            class_2338 targetPos,
            class_2350 side
    ) {
        class_2338 cobwebPos = targetPos.method_10093(side);

        if (!canPlaceCobweb(world, player, cobwebPos))
            return Optional.empty();

        // The check is repeated here because the world can change between building and applying.
        // In that case the action fails with a message instead of placing anything.
        return Optional.of(new FireHeatAction(class_243.method_24953(cobwebPos), () -> {
            if (!canPlaceCobweb(world, player, cobwebPos))
                return new FireHeatResult(false, "Bug target changed.");

            world.method_8652(cobwebPos, class_2246.field_10343.method_9564(), 3);
            return new FireHeatResult(true, "Bug Pokemon spun a cobweb.");
        }));
    }

    private boolean canPlaceCobweb(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 cobwebState = class_2246.field_10343.method_9564();

        return world.method_8505(player, pos)
                && world.method_8320(pos).method_26215()
                && cobwebState.method_26184(world, pos);
    }

    private Optional<FireHeatAction> bugDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        // Leaf conversion is tried first. The compost conversion is only built when the leaf one
        // yields no action, because Optional.or evaluates its supplier lazily.
        return transformDroppedItemsAction(world, center, itemLimit, this::bugLeafItemTransform, "Bug Pokemon spun ")
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::bugCompostItemTransform, "Bug Pokemon composted "));
    }

    private Optional<class_1799> bugLeafItemTransform(class_1799 stack) {
        // Matches block items whose block is a class_2397 or whose default state is in tag
        // class_3481.field_15503. The output is a fresh stack from class_1802.field_8786.
        if (stack.method_7909() instanceof class_1747 blockItem
                && (blockItem.method_7711() instanceof class_2397
                || blockItem.method_7711().method_9564().method_26164(class_3481.field_15503)))
            return Optional.of(class_1802.field_8786.method_7854());

        return Optional.empty();
    }

    private Optional<class_1799> bugCompostItemTransform(class_1799 stack) {
        // Any item that is a key in the class_3962.field_17566 map qualifies, whatever value it
        // maps to.
        if (class_3962.field_17566.containsKey(stack.method_7909()))
            return Optional.of(class_1802.field_8324.method_7854());

        return Optional.empty();
    }

    private Optional<FireHeatAction> transformMossyStoneAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        // Only offers the action if at least one position would change right now. The supplier
        // then rescans and counts, so it can still report 0 blocks and fail.
        if (!hasMossyStoneTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int transformed = transformMossyStone(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";

            return new FireHeatResult(transformed > 0,
                    "Grass Pokemon grew moss over " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasMossyStoneTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnMossyStone(world, player, pos))
                return true;
        }

        return false;
    }

    private int transformMossyStone(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            Optional<class_2680> mossyState = mossyStoneState(world.method_8320(pos));

            // Each position is re-validated at apply time: player permission, a mapped
            // replacement, and the replacement state surviving at that spot.
            if (!world.method_8505(player, pos) || mossyState.isEmpty() || !mossyState.get().method_26184(world, pos))
                continue;

            world.method_8652(pos, mossyState.get(), 3);
            transformed++;
        }

        return transformed;
    }

    private boolean canTurnMossyStone(class_3218 world, class_3222 player, class_2338 pos) {
        Optional<class_2680> mossyState = mossyStoneState(world.method_8320(pos));

        return world.method_8505(player, pos)
                && mossyState.isPresent()
                && mossyState.get().method_26184(world, pos);
    }

    /**
     * Builds the replacement's state from the current state via method_34725 rather than using the
     * replacement's default state.
     */
    private Optional<class_2680> mossyStoneState(class_2680 state) {
        Optional<class_2248> replacement = mossyStoneBlock(state.method_26204());

        return replacement.map(block -> block.method_34725(state));
    }

    /**
     * A fixed one-to-one block mapping. Blocks not listed return empty and are skipped.
     */
    private Optional<class_2248> mossyStoneBlock(class_2248 block) {
        if (block == class_2246.field_10445)
            return Optional.of(class_2246.field_9989);
        if (block == class_2246.field_10596)
            return Optional.of(class_2246.field_10207);
        if (block == class_2246.field_10351)
            return Optional.of(class_2246.field_10405);
        if (block == class_2246.field_10625)
            return Optional.of(class_2246.field_9990);
        if (block == class_2246.field_10056)
            return Optional.of(class_2246.field_10065);
        if (block == class_2246.field_10392)
            return Optional.of(class_2246.field_10173);
        if (block == class_2246.field_10131)
            return Optional.of(class_2246.field_10024);
        if (block == class_2246.field_10252)
            return Optional.of(class_2246.field_10059);
        if (block == class_2246.field_10387)
            return Optional.of(class_2246.field_10480);

        return Optional.empty();
    }

    private Optional<FireHeatAction> farmAidAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        FarmAidTargets targets = farmAidTargets(world, player, origin, blockRadius);

        if (targets.isEmpty())
            return Optional.empty();

        // The three passes run in this order. Each one re-checks its positions, so a set built
        // earlier may yield fewer changes than it holds.
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int harvested = harvestFarmAidCrops(world, player, targets.harvest());
            int grown = growFarmAidPlants(world, player, targets.grow());
            int planted = plantFarmAidCrops(world, player, targets.plant());

            return new FireHeatResult(harvested > 0 || grown > 0 || planted > 0,
                    farmAidMessage(harvested, grown, planted));
        }));
    }

    /**
     * Every scanned surface position is also checked one block up (method_10084), so crops above
     * the surface block are found too.
     */
    private FarmAidTargets farmAidTargets(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        // LinkedHashSet keeps scan order and drops duplicates. A block reached both as a surface
        // position and as the one above another position is kept once.
        Set<class_2338> harvest = new LinkedHashSet<>();
        Set<class_2338> grow = new LinkedHashSet<>();
        Set<class_2338> plant = new LinkedHashSet<>();
        List<class_2338> surfacePositions = new ArrayList<>();
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius))
            surfacePositions.add(pos.method_10062());

        for (class_2338 pos : surfacePositions) {
            addFarmAidHarvestTarget(world, player, harvest, pos);
            addFarmAidHarvestTarget(world, player, harvest, pos.method_10084());
        }

        // Must run after the harvest pass: grow targets skip anything already chosen for harvest.
        for (class_2338 pos : surfacePositions) {
            addFarmAidGrowTarget(world, player, harvest, grow, pos);
            addFarmAidGrowTarget(world, player, harvest, grow, pos.method_10084());
        }

        // Must run last: a planting spot is skipped if the block above it is already a harvest or
        // grow target.
        for (class_2338 pos : surfacePositions)
            addFarmAidPlantTarget(world, player, harvest, grow, plant, pos);

        return new FarmAidTargets(harvest, grow, plant);
    }

    private void addFarmAidHarvestTarget(
            class_3218 world,
            class_3222 player,
            Set<class_2338> harvest,
            class_2338 pos
    ) {
        if (!world.method_8505(player, pos))
            return;

        if (isMatureCrop(world.method_8320(pos)))
            harvest.add(pos.method_10062());
    }

    private void addFarmAidGrowTarget(
            class_3218 world,
            class_3222 player,
            Set<class_2338> harvest,
            Set<class_2338> grow,
            class_2338 pos
    ) {
        // The method_10062 form is used for both the lookup and the insert so they match the
        // stored keys.
        class_2338 immutablePos = pos.method_10062();

        if (harvest.contains(immutablePos))
            return;

        if (isFertilizableTarget(world, player, pos))
            grow.add(immutablePos);
    }

    private void addFarmAidPlantTarget(
            class_3218 world,
            class_3222 player,
            Set<class_2338> harvest,
            Set<class_2338> grow,
            Set<class_2338> plant,
            class_2338 pos
    ) {
        if (isFarmAidPlantSlotAvailable(pos, harvest, grow) && canPlantOnFarmland(world, player, pos))
            plant.add(pos.method_10062());
    }

    private int harvestFarmAidCrops(class_3218 world, class_3222 player, Set<class_2338> cropPositions) {
        int harvested = 0;

        for (class_2338 cropPos : cropPositions) {
            if (!world.method_8505(player, cropPos))
                continue;

            class_2680 state = world.method_8320(cropPos);

            // Maturity is checked again because the crop may have changed since targeting.
            if (state.method_26204() instanceof class_2302 crop
                    && crop.method_9825(state)) {
                // Drops are produced with the player as breaker and class_1799.field_8037 as tool.
                // The crop is then reset to age 0 in place rather than removed, so the plot stays
                // planted.
                class_2248.method_9511(state, world, cropPos, world.method_8321(cropPos), player, class_1799.field_8037);
                world.method_8652(cropPos, crop.method_9828(0), 3);
                harvested++;
            }
        }

        return harvested;
    }

    private int growFarmAidPlants(class_3218 world, class_3222 player, Set<class_2338> growPositions) {
        int grown = 0;

        for (class_2338 pos : growPositions) {
            if (!isFertilizableTarget(world, player, pos))
                continue;

            class_2680 state = world.method_8320(pos);
            // This cast holds because isFertilizableTarget just confirmed the block is a
            // class_2256.
            class_2256 fertilizable = (class_2256) state.method_26204();
            fertilizable.method_9652(world, world.method_8409(), pos, state);
            grown++;
        }

        return grown;
    }

    private int plantFarmAidCrops(class_3218 world, class_3222 player, Set<class_2338> plantPositions) {
        int planted = 0;

        for (class_2338 pos : plantPositions) {
            if (!canPlantOnFarmland(world, player, pos))
                continue;

            class_2338 cropPos = pos.method_10084();
            // The crop is chosen per position. If the chosen crop cannot survive at that spot, the
            // position is skipped without trying another crop.
            class_2680 cropState = randomCrop().method_9564();

            if (!cropState.method_26184(world, cropPos))
                continue;

            world.method_8652(cropPos, cropState, 3);
            planted++;
        }

        return planted;
    }

    /**
     * Only class_2302 blocks that method_9825 reports as mature count as mature.
     */
    private boolean isMatureCrop(class_2680 state) {
        return state.method_26204() instanceof class_2302 crop && crop.method_9825(state);
    }

    private boolean isFarmAidPlantSlotAvailable(
            class_2338 farmlandPos,
            Set<class_2338> harvest,
            Set<class_2338> grow
    ) {
        class_2338 cropPos = farmlandPos.method_10084();

        return !harvest.contains(cropPos)
                && !grow.contains(cropPos);
    }

    /**
     * Joins up to three clauses. For example, (2, 1, 0) gives "Grass Pokemon tended 2 crops and
     * grew 1 plant." It returns "" when all counts are zero, and the result is a failure in that
     * case anyway.
     */
    private String farmAidMessage(int harvested, int grown, int planted) {
        List<String> parts = new ArrayList<>();

        if (harvested > 0)
            parts.add("tended " + harvested + " " + (harvested == 1 ? "crop" : "crops"));

        if (grown > 0)
            parts.add("grew " + grown + " " + (grown == 1 ? "plant" : "plants"));

        if (planted > 0)
            parts.add("planted " + planted + " " + (planted == 1 ? "crop" : "crops"));

        if (parts.isEmpty())
            return "";

        if (parts.size() == 1)
            return "Grass Pokemon " + parts.get(0) + ".";

        if (parts.size() == 2)
            return "Grass Pokemon " + parts.get(0) + " and " + parts.get(1) + ".";

        return "Grass Pokemon " + parts.get(0) + ", " + parts.get(1) + ", and " + parts.get(2) + ".";
    }

    /**
     * The lower block must be a class_2344 and the block above it air. The player must be allowed
     * to modify both.
     */
    private boolean canPlantOnFarmland(class_3218 world, class_3222 player, class_2338 farmlandPos) {
        class_2338 cropPos = farmlandPos.method_10084();

        return world.method_8505(player, farmlandPos)
                && world.method_8505(player, cropPos)
                && world.method_8320(farmlandPos).method_26204() instanceof class_2344
                && world.method_8320(cropPos).method_26215();
    }

    private class_2248 randomCrop() {
        List<class_2248> crops = List.of(
                class_2246.field_10293,
                class_2246.field_10609,
                class_2246.field_10247,
                class_2246.field_10341
        );

        // Each of the four crops has a 1 in 4 chance.
        return crops.get(random.nextInt(crops.size()));
    }

    private class_2248 randomSapling(int bestOffensiveStat) {
        List<class_2248> saplings = saplingOptions(bestOffensiveStat);

        return saplings.get(random.nextInt(saplings.size()));
    }

    /**
     * Tiers are cumulative: below 50 gives 3 options, 50–149 gives 5, 150–299 gives 7, and 300 or
     * more gives 8.
     */
    private List<class_2248> saplingOptions(int bestOffensiveStat) {
        List<class_2248> saplings = new ArrayList<>();
        saplings.add(class_2246.field_10394);
        saplings.add(class_2246.field_10575);
        saplings.add(class_2246.field_10217);

        if (bestOffensiveStat >= 50) {
            saplings.add(class_2246.field_10385);
            saplings.add(class_2246.field_42727);
        }

        if (bestOffensiveStat >= 150) {
            saplings.add(class_2246.field_10276);
            saplings.add(class_2246.field_10160);
        }

        if (bestOffensiveStat >= 300) {
            saplings.add(class_2246.field_37544);
        }

        return saplings;
    }

    private Optional<FireHeatAction> transformGrassSoilAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        if (!hasGrassSoilTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int transformed = transformGrassSoil(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";

            return new FireHeatResult(transformed > 0,
                    "Grass Pokemon enriched " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasGrassSoilTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformGrassSoil(world, player, pos))
                return true;
        }

        return false;
    }

    private int transformGrassSoil(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            Optional<class_2680> transformedState = grassSoilState(world.method_8320(pos));

            if (!world.method_8505(player, pos) || transformedState.isEmpty())
                continue;

            world.method_8652(pos, transformedState.get(), 3);
            transformed++;
        }

        return transformed;
    }

    private boolean canTransformGrassSoil(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && grassSoilState(world.method_8320(pos)).isPresent();
    }

    /**
     * Three source blocks map to field_10219, and field_37576 maps to field_28685. Because
     * field_28685 is also a source, a second application turns that result into field_10219.
     */
    private Optional<class_2680> grassSoilState(class_2680 state) {
        if (state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)) {
            return Optional.of(class_2246.field_10219.method_9564());
        }

        if (state.method_27852(class_2246.field_37576))
            return Optional.of(class_2246.field_28685.method_9564());

        return Optional.empty();
    }

    /**
     * The support must not be a class_2344 and must have air above it. Only the support position's
     * permission is checked here.
     */
    private boolean canPlantGrassOnSoil(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);

        return world.method_8505(player, pos)
                && !(state.method_26204() instanceof class_2344)
                && world.method_8320(pos.method_10084()).method_26215();
    }

    /**
     * Mature crops, field_10219 and field_28681 are excluded even when fertilizable. After that,
     * the player must be allowed to modify the block, and both class_2256 checks must pass for the
     * current state.
     */
    private boolean isFertilizableTarget(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);

        if (!(state.method_26204() instanceof class_2256 fertilizable))
            return false;

        if (isMatureCrop(state)
                || state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_28681))
            return false;

        return world.method_8505(player, pos)
                && fertilizable.method_9651(world, pos, state)
                && fertilizable.method_9650(world, world.method_8409(), pos, state);
    }

    private Optional<FireHeatAction> growWildPlantsAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius,
            int grassStat
    ) {
        if (!hasWildPlantTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int grown = growWildPlants(world, player, origin, blockRadius, grassStat);
            String noun = grown == 1 ? "plant" : "plants";

            return new FireHeatResult(grown > 0, "Grass Pokemon grew " + grown + " wild " + noun + ".");
        }));
    }

    /**
     * The origin must be field_10219 and able to take at least one sapling from the full 300-stat
     * list.
     */
    private boolean hasWildPlantTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!world.method_8320(origin).method_27852(class_2246.field_10219))
            return false;

        if (!canPlaceSaplingOnTop(world, player, origin))
            return false;

        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (pos.equals(origin) || !canPlaceAnyMossGrowthOnTop(world, player, pos))
                continue;

            return true;
        }

        return true;
    }

    private int growWildPlants(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius,
            int grassStat
    ) {
        int grown = 0;
        int radius = heatRadius(blockRadius);

        // The sapling goes on the origin, so the moss loop below skips the origin.
        if (tryPlaceSapling(world, player, origin, grassStat))
            grown++;

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (pos.equals(origin)
                    || random.nextInt(100) >= mossGrowthChance(grassStat)
                    || !tryPlaceMossGrowth(world, player, pos))
                continue;

            grown++;
        }

        return grown;
    }

    private boolean tryPlaceSapling(class_3218 world, class_3222 player, class_2338 supportPos, int grassStat) {
        List<class_2248> saplings = saplingOptions(grassStat);
        // Starting at a random index and wrapping tries every option exactly once in a random
        // rotation. For example, with size 5 and start 3, the order is 3, 4, 0, 1, 2.
        int start = random.nextInt(saplings.size());

        for (int offset = 0; offset < saplings.size(); offset++) {
            class_2680 saplingState = saplings.get((start + offset) % saplings.size()).method_9564();

            if (!canPlaceWildPlantOnTop(world, player, supportPos, saplingState))
                continue;

            world.method_8652(supportPos.method_10084(), saplingState, 3);
            return true;
        }

        return false;
    }

    private boolean canPlaceSaplingOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        // Uses 300 so the check covers every sapling any stat could unlock.
        for (class_2248 sapling : saplingOptions(300)) {
            if (canPlaceWildPlantOnTop(world, player, supportPos, sapling.method_9564()))
                return true;
        }

        return false;
    }

    private boolean tryPlaceMossGrowth(class_3218 world, class_3222 player, class_2338 supportPos) {
        List<class_2248> mossGrowth = mossGrowthOptions();
        int start = random.nextInt(mossGrowth.size());

        for (int offset = 0; offset < mossGrowth.size(); offset++) {
            class_2680 mossState = mossGrowth.get((start + offset) % mossGrowth.size()).method_9564();

            if (!canPlaceWildPlantOnTop(world, player, supportPos, mossState))
                continue;

            world.method_8652(supportPos.method_10084(), mossState, 3);
            return true;
        }

        return false;
    }

    private boolean canPlaceAnyMossGrowthOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        for (class_2248 mossGrowth : mossGrowthOptions()) {
            if (canPlaceWildPlantOnTop(world, player, supportPos, mossGrowth.method_9564()))
                return true;
        }

        return false;
    }

    private WildGrowthResult tryPlaceWildPlant(
            class_3218 world,
            class_3222 player,
            class_2338 supportPos,
            int grassStat,
            boolean allowRareGrowth
    ) {
        // Up to four random picks, which may repeat. After that, a weed is tried once as a
        // fallback, and the fallback is never reported as rare.
        for (int attempt = 0; attempt < 4; attempt++) {
            class_2680 plantState = randomWildPlantState(grassStat, allowRareGrowth);

            if (!canPlaceWildPlantOnTop(world, player, supportPos, plantState))
                continue;

            world.method_8652(supportPos.method_10084(), plantState, 3);
            return new WildGrowthResult(true, isRareWildGrowth(plantState));
        }

        class_2680 fallback = randomWeed().method_9564();

        if (!canPlaceWildPlantOnTop(world, player, supportPos, fallback))
            return WildGrowthResult.empty();

        world.method_8652(supportPos.method_10084(), fallback, 3);
        return new WildGrowthResult(true, false);
    }

    /**
     * The support must pass canPlantGrassOnSoil, the player must be allowed to modify the spot
     * above it, and plantState must survive there.
     */
    private boolean canPlaceWildPlantOnTop(
            class_3218 world,
            class_3222 player,
            class_2338 supportPos,
            class_2680 plantState
    ) {
        class_2338 plantPos = supportPos.method_10084();

        return canPlantGrassOnSoil(world, player, supportPos)
                && world.method_8505(player, plantPos)
                && plantState.method_26184(world, plantPos);
    }

}
