package com.ralderex.cobblemonenvironment.interaction.effects;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3922;
import net.minecraft.class_3965;
import net.minecraft.class_5540;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    /**
     * The same level is used for the spawned entity and the message text, so both always agree.
     */
    private static final int FLYING_BUG_LEVEL = 5;

    private final Random random = new Random();

    /**
     * vegetationCleared is a subset of cleared. It only gates the encounter and is never shown in
     * the message.
     */
    private record FlyingGustResult(int leaves, int drops, int harvested, int cleared, int vegetationCleared, int blownOut, FlyingEncounterResult encounter) {
        /**
         * vegetationCleared is left out because every vegetal block is also counted in cleared, so
         * vegetationCleared is never larger than cleared.
         */
        private boolean hasVisibleEffect() {
            return leaves > 0 || drops > 0 || harvested > 0 || cleared > 0 || blownOut > 0 || encounter.spawned();
        }
    }

    /**
     * species is empty unless spawned is true, and it is only read when spawned is true.
     */
    private record FlyingEncounterResult(boolean spawned, String species) {
        private static FlyingEncounterResult none() {
            return new FlyingEncounterResult(false, "");
        }
    }

    private record FlyingShakeResult(int leaves, int drops) {
    }

    private record FlyingClearResult(int cleared, int vegetation) {
    }

    private Optional<FireHeatAction> flyingGustAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int flyingStat) {
        if (!hasFlyingGustTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        // The check above only pre-screens the area. The supplier rescans everything when it runs,
        // so the world may have changed in between. Success then comes from hasVisibleEffect, not
        // from this pre-check.
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            FlyingGustResult result = applyFlyingGust(world, player, origin, blockRadius, flyingStat);
            return new FireHeatResult(result.hasVisibleEffect(), flyingGustMessage(result));
        }));
    }

    /**
     * Each condition here mirrors a gust step: shaking, harvesting, clearing, and the light check.
     * If a step gains a new target kind, add it here too, or the action is never offered for that
     * target.
     */
    private boolean hasFlyingGustTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canShakeLeaves(world, player, pos)
                || canHarvestShakeableBlock(world, player, pos)
                || canClearGustBlock(world, player, pos)
                || (world.method_8505(player, pos) && isExtinguishableBlock(world.method_8320(pos)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The steps run in this order and each one rescans the world. Later steps therefore see blocks
     * that earlier steps already broke or reset.
     */
    private FlyingGustResult applyFlyingGust(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int flyingStat) {
        FlyingShakeResult shake = shakeLeaves(world, player, origin, blockRadius);
        int harvested = harvestShakeableBlocks(world, player, origin, blockRadius);
        FlyingClearResult clear = clearGustBlocks(world, player, origin, blockRadius);
        int blownOut = blowOutLightBlocks(world, player, origin, blockRadius);
        FlyingEncounterResult encounter = FlyingEncounterResult.none();
        // Only shaken leaves, harvested fruit or cleared vegetal blocks can stir up a bug.
        // Clearing non-vegetal blocks or blowing out lights alone never spawns one.
        if (shake.leaves() > 0 || harvested > 0 || clear.vegetation() > 0) {
            encounter = spawnFlyingBugEncounter(world, player, origin, blockRadius, flyingStat);
        }
        return new FlyingGustResult(
            shake.leaves(),
            shake.drops(),
            harvested,
            clear.cleared(),
            clear.vegetation(),
            blownOut,
            encounter
        );
    }

    private FlyingClearResult clearGustBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int cleared = 0;
        int vegetation = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canClearGustBlock(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            boolean vegetal = isVegetalGustBlock(state);
            class_2586 blockEntity = world.method_8321(pos);
            // If the platform hook rejects the break, the block is skipped and not counted.
            if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, pos, state, blockEntity)) {
                continue;
            }
            // A block is counted only when the break call reports success. Vegetal blocks are
            // counted twice, once in each total.
            if (world.method_8651(pos, true, player)) {
                cleared++;
                if (vegetal) {
                    vegetation++;
                }
            }
        }
        return new FlyingClearResult(cleared, vegetation);
    }

    private boolean canClearGustBlock(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return world.method_8505(player, pos) && isGustClearableBlock(state);
    }

    private boolean isGustClearableBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10479)
            || state.method_27852(class_2246.field_10214)
            || state.method_27852(class_2246.field_10112)
            || state.method_27852(class_2246.field_10313)
            || state.method_27852(class_2246.field_10428)
            || state.method_27852(class_2246.field_10597)
            || state.method_27852(class_2246.field_28411)
            || state.method_27852(class_2246.field_28686)
            || state.method_27852(class_2246.field_22125)
            || state.method_27852(class_2246.field_22116)
            || state.method_27852(class_2246.field_22117)
            || state.method_27852(class_2246.field_28675)
            || state.method_27852(class_2246.field_28676)
            || state.method_27852(class_2246.field_22123)
            || state.method_27852(class_2246.field_22124)
            || state.method_27852(class_2246.field_23078)
            || state.method_27852(class_2246.field_23079)
            || state.method_27852(class_2246.field_28677)
            || state.method_27852(class_2246.field_28684)
            || state.method_27852(class_2246.field_28682)
            || state.method_27852(class_2246.field_28683)
            || state.method_27852(class_2246.field_10343)
            || state.method_27852(class_2246.field_10477)
            || state.method_27852(class_2246.field_27879)
            || state.method_26164(class_3481.field_20339);
    }

    /**
     * Vegetal means any clearable block except the last three listed in isGustClearableBlock.
     */
    private boolean isVegetalGustBlock(class_2680 state) {
        return isGustClearableBlock(state)
            && !state.method_27852(class_2246.field_10343)
            && !state.method_27852(class_2246.field_10477)
            && !state.method_27852(class_2246.field_27879);
    }

    private FlyingShakeResult shakeLeaves(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int leaves = 0;
        int drops = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canShakeLeaves(world, player, pos)) {
                continue;
            }
            leaves++;
            class_2680 state = world.method_8320(pos);
            // Each leaf block rolls independently. There is an 8% chance of 1–2 of this item and a
            // 2% chance of one sapling. Two leaf kinds have an extra 1.5% roll, and another has a
            // 1.5% roll for 1–2 items. One block can therefore add several drops. drops counts
            // items, not spawn calls.
            drops += maybeSpawnFlyingShakeDrop(world, pos, class_1802.field_8600.method_7854(), 0.08D, 2);
            drops += flyingLeafSapling(state)
                .map(stack -> maybeSpawnFlyingShakeDrop(world, pos, stack, 0.02D, 1))
                .orElse(0);
            if ((state.method_27852(class_2246.field_10503) || state.method_27852(class_2246.field_10035))
                && random.nextDouble() < 0.015D) {
                spawnItemAt(world, pos, class_1802.field_8279.method_7854());
                drops++;
            }
            if (state.method_27852(class_2246.field_10335) && random.nextDouble() < 0.015D) {
                int count = 1 + random.nextInt(2);
                spawnItemAt(world, pos, new class_1799(class_1802.field_8116, count));
                drops += count;
            }
        }
        return new FlyingShakeResult(leaves, drops);
    }

    private boolean canShakeLeaves(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos) && world.method_8320(pos).method_26164(class_3481.field_15503);
    }

    private int maybeSpawnFlyingShakeDrop(class_3218 world, class_2338 pos, class_1799 stack, double chance, int maxCount) {
        // A drop happens only when the roll is below chance. With 0.08, about 8 in 100 calls drop
        // something. An empty stack never drops.
        if (stack.method_7960() || random.nextDouble() >= chance) {
            return 0;
        }
        // The drop is made from a copy, so the caller's stack keeps its own count.
        class_1799 drop = stack.method_7972();
        // The count is always at least 1. maxCount 2 gives 1 + nextInt(2), which is 1 or 2. A
        // maxCount of 1 or less always gives 1.
        int count = Math.max(1, maxCount <= 1 ? 1 : 1 + random.nextInt(maxCount));
        drop.method_7939(count);
        spawnItemAt(world, pos, drop);
        return count;
    }

    private Optional<class_1799> flyingLeafSapling(class_2680 state) {
        if (state.method_27852(class_2246.field_10503)) {
            return Optional.of(class_1802.field_17535.method_7854());
        }
        if (state.method_27852(class_2246.field_9988)) {
            return Optional.of(class_1802.field_17536.method_7854());
        }
        if (state.method_27852(class_2246.field_10539)) {
            return Optional.of(class_1802.field_17537.method_7854());
        }
        if (state.method_27852(class_2246.field_10335)) {
            return Optional.of(class_1802.field_17538.method_7854());
        }
        if (state.method_27852(class_2246.field_10098)) {
            return Optional.of(class_1802.field_17539.method_7854());
        }
        if (state.method_27852(class_2246.field_10035)) {
            return Optional.of(class_1802.field_17540.method_7854());
        }
        if (state.method_27852(class_2246.field_42731)) {
            return Optional.of(class_1802.field_42688.method_7854());
        }
        if (state.method_27852(class_2246.field_37551)) {
            return Optional.of(class_1802.field_37508.method_7854());
        }
        if (state.method_27852(class_2246.field_28673)) {
            return Optional.of(class_1802.field_28650.method_7854());
        }
        if (state.method_27852(class_2246.field_28674)) {
            return Optional.of(class_1802.field_28651.method_7854());
        }
        return Optional.empty();
    }

    private int harvestShakeableBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canHarvestShakeableBlock(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_16999)) {
                // canHarvestShakeableBlock only lets values of 2 or more through. A value of 2
                // yields 1 item and 3 or more yields 2. The block is then reset to 1, which is
                // below the harvest threshold, so the same block cannot be harvested twice in one
                // gust.
                int count = ((Integer)state.method_11654(class_2741.field_12497)).intValue() >= 3 ? 2 : 1;
                spawnItemAt(world, pos, new class_1799(class_1802.field_16998, count));
                world.method_8652(pos, (class_2680)state.method_11657(class_2741.field_12497, 1), 3);
                harvested += count;
            } else if (state.method_27852(class_2246.field_10302)) {
                class_2586 blockEntity = world.method_8321(pos);
                if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, pos, state, blockEntity)) {
                    continue;
                }
                if (world.method_8651(pos, true, player)) {
                    harvested++;
                }
            }
        }
        return harvested;
    }

    private boolean canHarvestShakeableBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        class_2680 state = world.method_8320(pos);
        // A block is harvestable only if it has the property at all and its value is at least 2.
        // Blocks without the property are never harvested.
        return (state.method_27852(class_2246.field_16999)
                && state.method_28498(class_2741.field_12497)
                && ((Integer)state.method_11654(class_2741.field_12497)).intValue() >= 2)
            || (state.method_27852(class_2246.field_10302)
                && state.method_28498(class_2741.field_12556)
                && ((Integer)state.method_11654(class_2741.field_12556)).intValue() >= 2);
    }

    private FlyingEncounterResult spawnFlyingBugEncounter(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int flyingStat) {
        Optional<String> species = randomFlyingBugEncounterSpecies(flyingStat);
        if (species.isEmpty()) {
            return FlyingEncounterResult.none();
        }
        Optional<class_2338> spawnPos = findFlyingBugSpawnPos(world, player, origin, blockRadius);
        if (spawnPos.isEmpty()) {
            return FlyingEncounterResult.none();
        }
        try {
            PokemonProperties properties = new PokemonProperties();
            properties.setSpecies(species.get());
            properties.setLevel(FLYING_BUG_LEVEL);
            PokemonEntity entity = properties.createEntity(world);
            class_2338 pos = spawnPos.get();
            entity.method_5808(
                (double)pos.method_10263() + 0.5D,
                pos.method_10264(),
                (double)pos.method_10260() + 0.5D,
                random.nextFloat() * 360.0F,
                0.0F
            );
            // The encounter counts only if the entity passes the space check and is actually added
            // to the world. Otherwise nothing is reported.
            if (!world.method_17892(entity) || !world.method_8649(entity)) {
                return FlyingEncounterResult.none();
            }
            return new FlyingEncounterResult(true, speciesDisplayName(species.get()));
        } catch (RuntimeException ignored) {
            return FlyingEncounterResult.none();
        }
    }

    private Optional<String> randomFlyingBugEncounterSpecies(int flyingStat) {
        List<WeightedSpecies> options = implementedFlyingBugEncounterOptions(flyingStat);
        if (options.isEmpty()) {
            return Optional.empty();
        }
        int totalWeight = 0;
        for (WeightedSpecies option : options) {
            totalWeight += option.weight();
        }

        // Weighted pick: subtract each weight from the roll until it drops below zero.
        int roll = random.nextInt(totalWeight);
        for (WeightedSpecies option : options) {
            roll -= option.weight();
            if (roll < 0) {
                return Optional.of(option.species());
            }
        }

        // With positive weights the loop always returns first, so this line is only a fallback.
        return Optional.of(options.getLast().species());
    }

    /**
     * Names the species registry returns null for are dropped. Their weight is removed from the
     * draw, so the remaining species become more likely.
     */
    private List<WeightedSpecies> implementedFlyingBugEncounterOptions(int flyingStat) {
        List<WeightedSpecies> options = new ArrayList<>();
        for (WeightedSpecies option : flyingBugEncounterOptions(flyingStat)) {
            if (PokemonSpecies.getByName(option.species()) != null) {
                options.add(option);
            }
        }
        return options;
    }

    /**
     * The tiers add up. The base 13 species total weight 312. At 50 or more the pool grows to 492,
     * at 150 or more to 529, and at 300 or more to 540. For example, the 3-weight entry has a
     * 3/540 chance at the top tier.
     */
    private List<WeightedSpecies> flyingBugEncounterOptions(int flyingStat) {
        List<WeightedSpecies> options = new ArrayList<>();
        options.add(new WeightedSpecies("caterpie", 32));
        options.add(new WeightedSpecies("weedle", 32));
        options.add(new WeightedSpecies("wurmple", 32));
        options.add(new WeightedSpecies("scatterbug", 28));
        options.add(new WeightedSpecies("blipbug", 28));
        options.add(new WeightedSpecies("tarountula", 28));
        options.add(new WeightedSpecies("kricketot", 24));
        options.add(new WeightedSpecies("spinarak", 20));
        options.add(new WeightedSpecies("ledyba", 20));
        options.add(new WeightedSpecies("venonat", 18));
        options.add(new WeightedSpecies("paras", 18));
        options.add(new WeightedSpecies("sewaddle", 18));
        options.add(new WeightedSpecies("venipede", 14));

        if (flyingStat >= 50) {
            options.add(new WeightedSpecies("burmy", 18));
            options.add(new WeightedSpecies("combee", 16));
            options.add(new WeightedSpecies("surskit", 14));
            options.add(new WeightedSpecies("nincada", 14));
            options.add(new WeightedSpecies("grubbin", 14));
            options.add(new WeightedSpecies("cutiefly", 12));
            options.add(new WeightedSpecies("dewpider", 12));
            options.add(new WeightedSpecies("joltik", 10));
            options.add(new WeightedSpecies("nymble", 10));
            options.add(new WeightedSpecies("rellor", 10));
            options.add(new WeightedSpecies("snom", 8));
            options.add(new WeightedSpecies("wimpod", 8));
            options.add(new WeightedSpecies("skorupi", 8));
            options.add(new WeightedSpecies("karrablast", 7));
            options.add(new WeightedSpecies("shelmet", 7));
            options.add(new WeightedSpecies("volbeat", 6));
            options.add(new WeightedSpecies("illumise", 6));
        }

        if (flyingStat >= 150) {
            options.add(new WeightedSpecies("pineco", 9));
            options.add(new WeightedSpecies("dwebble", 9));
            options.add(new WeightedSpecies("anorith", 5));
            options.add(new WeightedSpecies("yanma", 5));
            options.add(new WeightedSpecies("sizzlipede", 5));
            options.add(new WeightedSpecies("shuckle", 4));
        }

        if (flyingStat >= 300) {
            options.add(new WeightedSpecies("scyther", 3));
            options.add(new WeightedSpecies("pinsir", 2));
            options.add(new WeightedSpecies("heracross", 2));
            options.add(new WeightedSpecies("durant", 2));
            options.add(new WeightedSpecies("larvesta", 2));
        }
        return options;
    }

    private Optional<class_2338> findFlyingBugSpawnPos(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        // The search radius is heatRadius + 2, clamped to the range 2–7, with a vertical reach of
        // 3. A heatRadius of 1 gives 3. A heatRadius of 6 or more gives 7.
        int radius = Math.max(2, Math.min(7, heatRadius(blockRadius) + 2));
        List<class_2338> candidates = new ArrayList<>();
        for (class_2338 pos : class_2338.method_25996(origin, radius, 3, radius)) {
            // Copied before storing, because the list keeps the position after the loop moves on.
            class_2338 candidate = pos.method_10062();
            if (canSpawnFlyingBugAt(world, player, candidate)) {
                candidates.add(candidate);
            }
        }
        // If no spot in the box qualifies, the player's own position is tried as a last resort,
        // under the same rules.
        if (candidates.isEmpty()) {
            class_2338 playerPos = player.method_24515();
            if (canSpawnFlyingBugAt(world, player, playerPos)) {
                return Optional.of(playerPos);
            }
            return Optional.empty();
        }
        return Optional.of(candidates.get(random.nextInt(candidates.size())));
    }

    /**
     * A spot needs permission at that position and a floor whose top face passes method_26206. The
     * feet and head cells must both have empty collision shapes and no fluid.
     */
    private boolean canSpawnFlyingBugAt(class_3218 world, class_3222 player, class_2338 pos) {
        class_2338 floorPos = pos.method_10074();
        class_2680 floor = world.method_8320(floorPos);
        class_2680 feet = world.method_8320(pos);
        class_2680 head = world.method_8320(pos.method_10084());
        return world.method_8505(player, pos)
            && floor.method_26206(world, floorPos, class_2350.field_11036)
            && feet.method_26220(world, pos).method_1110()
            && head.method_26220(world, pos.method_10084()).method_1110()
            && feet.method_26227().method_15769()
            && head.method_26227().method_15769();
    }

    /**
     * Underscores become spaces and each word is capitalised. For example, "a_b" becomes "A B" and
     * "caterpie" becomes "Caterpie".
     */
    private String speciesDisplayName(String species) {
        String[] words = species.replace('_', ' ').split(" ");
        List<String> titled = new ArrayList<>();
        for (String word : words) {
            if (!word.isBlank()) {
                titled.add(Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
        }
        return String.join(" ", titled);
    }

    /**
     * When items dropped, the drop count replaces the leaf count. Nothing at all gives an empty
     * string. Two parts are joined with "and". Three or more are joined with commas and ", and"
     * before the last.
     */
    private String flyingGustMessage(FlyingGustResult result) {
        List<String> parts = new ArrayList<>();
        if (result.drops() > 0) {
            parts.add("shook loose " + result.drops() + " " + (result.drops() == 1 ? "item" : "items"));
        } else if (result.leaves() > 0) {
            parts.add("shook " + result.leaves() + " " + (result.leaves() == 1 ? "leaf block" : "leaf blocks"));
        }
        if (result.harvested() > 0) {
            parts.add("harvested " + result.harvested() + " " + (result.harvested() == 1 ? "fruit" : "fruit"));
        }
        if (result.cleared() > 0) {
            parts.add("swept away " + result.cleared() + " " + (result.cleared() == 1 ? "target" : "targets"));
        }
        if (result.blownOut() > 0) {
            parts.add("blew out " + result.blownOut() + " " + (result.blownOut() == 1 ? "light" : "lights"));
        }
        if (result.encounter().spawned()) {
            parts.add("stirred up a level " + FLYING_BUG_LEVEL + " " + result.encounter().species());
        }
        if (parts.isEmpty()) {
            return "";
        }
        if (parts.size() == 1) {
            return "Flying Pokemon " + parts.getFirst() + ".";
        }
        if (parts.size() == 2) {
            return "Flying Pokemon " + parts.get(0) + " and " + parts.get(1) + ".";
        }
        // removeLast changes the local list, which leaves the other parts for the comma join.
        String last = parts.removeLast();
        return "Flying Pokemon " + String.join(", ", parts) + ", and " + last + ".";
    }

    /**
     * Each matching block counts once. Two block kinds are replaced with the default state of
     * another block. Lit blocks of the two classes have their lit property set to false. For
     * class_3922, method_29288 runs first, while the state is still lit.
     */
    private int blowOutLightBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int blownOut = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!world.method_8505(player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10036) || state.method_27852(class_2246.field_22089)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                blownOut++;
            } else if (state.method_26204() instanceof class_3922 && state.method_28498(class_2741.field_12548) && ((Boolean)state.method_11654(class_2741.field_12548)).booleanValue()) {
                class_3922.method_29288(player, world, pos, state);
                world.method_8652(pos, (class_2680)state.method_11657(class_2741.field_12548, false), 3);
                blownOut++;
            } else if (state.method_26204() instanceof class_5540 && state.method_28498(class_2741.field_12548) && ((Boolean)state.method_11654(class_2741.field_12548)).booleanValue()) {
                world.method_8652(pos, (class_2680)state.method_11657(class_2741.field_12548, false), 3);
                blownOut++;
            }
        }
        return blownOut;
    }

    /**
     * The position next to the hit face is tried first, then the block above the target. After
     * that, 100 positions are tried: a 5×5 area over y −1 to 2.
     */
    private Optional<class_243> findPsychicLanding(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_3965 hit) {
        class_2338 target = hit.method_17777();
        class_2338 first = target.method_10093(hit.method_17780());
        if (isSafePsychicLanding(player, pokemon, world, first)) {
            return Optional.of(class_243.method_24955(first));
        }
        if (isSafePsychicLanding(player, pokemon, world, target.method_10084())) {
            return Optional.of(class_243.method_24955(target.method_10084()));
        }

        List<class_2338> candidates = new ArrayList<>();
        for (int y = -1; y <= 2; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    candidates.add(target.method_10069(x, y, z));
                }
            }
        }
        // Candidates are sorted ascending by method_19770 against the hit location. The sort is
        // stable, so ties keep their y, x, z loop order.
        candidates.sort((left, right) -> Double.compare(left.method_19770(hit.method_17784()), right.method_19770(hit.method_17784())));
        for (class_2338 candidate : candidates) {
            if (isSafePsychicLanding(player, pokemon, world, candidate)) {
                return Optional.of(class_243.method_24955(candidate));
            }
        }
        return Optional.empty();
    }

    private record FireHeatResult(boolean success, String message) {
    }

    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * The values are clamped, so a multiplier of 0 becomes 1 and extra ticks of −5 become 0.
         * The shorter constructors default to 1 and 0.
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return this.action.get();
        }
    }

    private record WeightedSpecies(String species, int weight) {
    }
}
