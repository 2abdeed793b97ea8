package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3922;
import net.minecraft.class_3965;

/**
 * Utility interactions run while mounted. This class keeps its own Random, separate from the
 * world's random source used elsewhere.
 */
public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private final Random random = new Random();
    private final EnvironmentInteractionConfig config;
    private record FireHeatResult(boolean success, String message) {
    }

    private record DragonSurfaceResult(int transformedBlocks, int leaves, int fruit, int flowers) {
        /**
         * True when any of the four counts is positive.
         */
        private boolean hasVisibleEffect() {
            return transformedBlocks > 0
                || leaves > 0
                || fruit > 0
                || flowers > 0;
        }
    }

    /**
     * Pairs a target point with a deferred action; the shorter constructors default to a
     * multiplier of 1 and 0 extra ticks.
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
         * Clamps values from every constructor: a multiplier below 1 becomes 1 and negative extra
         * ticks become 0.
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return action.get();
        }
    }

    private record WeightedItem(class_1799 stack, int weight) {
    }

    private record SteelProspectingResult(int brokenBlocks, int bonusDrops) {
    }

    private boolean isSafePsychicLanding(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_2338 feetPos) {
        class_2338 groundPos = feetPos.method_10074();
        class_2338 headPos = feetPos.method_10084();
        // Both cells the player will occupy must pass the method_8621 check.
        if (!world.method_8621().method_11952(feetPos) || !world.method_8621().method_11952(headPos)) {
            return false;
        }

        class_2680 groundState = world.method_8320(groundPos);
        if (groundState.method_26215()
            || groundState.method_26220(world, groundPos).method_1110()
            || isPsychicHazard(world, groundPos)) {
            return false;
        }

        // The feet and head cells must be free of hazards as well as the ground below.
        if (isPsychicHazard(world, feetPos) || isPsychicHazard(world, headPos)) {
            return false;
        }

        // The player's box is tested at the landing spot. If the player is riding this Pokemon,
        // the mount's box is tested too, since blinkPlayerAndMount moves both there.
        class_238 landingBox = player.method_18377(player.method_18376()).method_30757(class_243.method_24955(feetPos));
        if (!world.method_8587(player, landingBox)) {
            return false;
        }

        class_1297 vehicle = player.method_5854();
        if (vehicle == pokemon.entity()) {
            class_238 vehicleBox = vehicle.method_18377(vehicle.method_18376()).method_30757(class_243.method_24955(feetPos));
            return world.method_8587(vehicle, vehicleBox);
        }

        return true;
    }

    private boolean isPsychicHazard(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_27852(class_2246.field_10029)
            || state.method_27852(class_2246.field_27879)
            || state.method_27852(class_2246.field_10036)
            || state.method_27852(class_2246.field_22089)
            || state.method_26204() instanceof class_3922 && state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548)
            || world.method_8316(pos).method_15767(class_3486.field_15518);
    }

    private boolean blinkPlayerAndMount(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_243 landingPos) {
        class_1297 vehicle = player.method_5854();
        // The mount moves only when the player is riding this exact entity; any other vehicle is
        // dismounted and left behind.
        if (vehicle == pokemon.entity()) {
            Set<class_2709> flags = Set.of();
            if (!vehicle.method_48105(world, landingPos.field_1352, landingPos.field_1351, landingPos.field_1350, flags, vehicle.method_36454(), vehicle.method_36455())) {
                // If the mount's move fails, nothing is changed and the player stays put.
                return false;
            }

            // Motion and field_6017 are cleared on both entities, so nothing from before the blink
            // carries to the landing spot.
            vehicle.method_18799(class_243.field_1353);
            vehicle.field_6017 = 0.0f;
            vehicle.method_24201(player);
            player.method_18799(class_243.field_1353);
            player.field_6017 = 0.0f;
            return true;
        }

        if (player.method_5765()) {
            player.method_5848();
        }

        // This branch always reports success.
        player.method_14251(world, landingPos.field_1352, landingPos.field_1351, landingPos.field_1350, player.method_36454(), player.method_36455());
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0f;
        return true;
    }

    private boolean hasRockTunnelTarget(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        // Stops at the first breakable position instead of scanning the whole volume.
        for (class_2338 pos : rockTunnelPositions(origin, direction, tunnelSize, tunnelDepth)) {
            if (canBreakUtilityBlock(world, pos, player, BlockBreakingSafety.Action.ROCK_TUNNEL)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as one position in the tunnel volume passes the base checks but is
     * protected for ROCK_TUNNEL.
     */
    private boolean hasOnlyProtectedRockTunnelTargets(
        class_3218 world,
        class_3222 player,
        class_239 hit,
        int tunnelSize,
        int tunnelDepth
    ) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }

        // This cast is reached only after the hit type check above.
        class_2338 origin = ((class_3965) hit).method_17777();
        class_2350 tunnelDirection = dominantLookDirection(player);
        return hasProtectedUtilityBlock(world, player, origin, tunnelDirection, tunnelSize, tunnelDepth);
    }

    private boolean hasProtectedUtilityBlock(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        for (class_2338 pos : rockTunnelPositions(origin, direction, tunnelSize, tunnelDepth)) {
            if (isProtectedBreakableUtilityBlock(world, pos, player, BlockBreakingSafety.Action.ROCK_TUNNEL)) {
                return true;
            }
        }

        return false;
    }

    private int breakRockTunnel(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        // Only blocks actually destroyed are counted; refused positions are skipped without
        // stopping the loop.
        int broken = 0;
        for (class_2338 pos : rockTunnelPositions(origin, direction, tunnelSize, tunnelDepth)) {
            if (tryBreakUtilityBlock(world, pos, player, BlockBreakingSafety.Action.ROCK_TUNNEL)) {
                broken++;
            }
        }

        return broken;
    }

    private List<class_2338> rockTunnelPositions(
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        List<class_2338> positions = new ArrayList<>();
        // Integer division truncates, so odd sizes are centred (3 gives -1..1) and even sizes lean
        // negative (4 gives -2..1). A size or depth of 0 or less yields an empty list.
        int startOffset = -tunnelSize / 2;
        class_2350.class_2351 axis = direction.method_10166();
        int sign = direction.method_10171().method_10181();

        // Depth starts at 0, so the hit block's own layer is included and layers are visited front
        // to back. The count is size*size*depth, e.g. 3x3x4 = 36 positions.
        for (int depth = 0; depth < tunnelDepth; depth++) {
            for (int indexA = 0; indexA < tunnelSize; indexA++) {
                for (int indexB = 0; indexB < tunnelSize; indexB++) {
                    int offsetA = startOffset + indexA;
                    int offsetB = startOffset + indexB;
                    positions.add(tunnelPosition(origin, axis, sign, depth, offsetA, offsetB));
                }
            }
        }

        return positions;
    }

    private class_2338 tunnelPosition(
        class_2338 origin,
        class_2350.class_2351 axis,
        int sign,
        int depth,
        int offsetA,
        int offsetB
    ) {
        // The depth offset goes on the axis of the direction, and the two cross offsets go on the
        // other two axes.
        return switch (axis) {
            case field_11048 -> origin.method_10069(depth * sign, offsetA, offsetB);
            case field_11052 -> origin.method_10069(offsetA, depth * sign, offsetB);
            case field_11051 -> origin.method_10069(offsetA, offsetB, depth * sign);
        };
    }

    private class_2350 dominantLookDirection(class_3222 player) {
        class_243 look = player.method_5828(1.0f);
        double absX = Math.abs(look.field_1352);
        double absY = Math.abs(look.field_1351);
        double absZ = Math.abs(look.field_1350);

        // Ties favour the Y axis, then X over Z. A component of exactly 0 takes the first
        // direction of its branch.
        if (absY >= absX && absY >= absZ) {
            return look.field_1351 >= 0.0D ? class_2350.field_11036 : class_2350.field_11033;
        } else if (absX >= absZ) {
            return look.field_1352 >= 0.0D ? class_2350.field_11034 : class_2350.field_11039;
        } else {
            return look.field_1350 >= 0.0D ? class_2350.field_11035 : class_2350.field_11043;
        }
    }

    private boolean tryBreakUtilityBlock(
        class_3218 world,
        class_2338 blockPos,
        class_3222 player,
        BlockBreakingSafety.Action safetyAction
    ) {
        if (!canBreakUtilityBlock(world, blockPos, player, safetyAction)) {
            return false;
        }

        class_2680 state = world.method_8320(blockPos);
        class_2586 blockEntity = world.method_8321(blockPos);
        // The platform hook runs before the break and can veto it, leaving the block untouched.
        if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, blockPos, state, blockEntity)) {
            return false;
        }

        return world.method_8651(blockPos, true, player);
    }

    private boolean canBreakUtilityBlock(
        class_3218 world,
        class_2338 blockPos,
        class_3222 player,
        BlockBreakingSafety.Action safetyAction
    ) {
        if (!canBreakBaseUtilityBlock(world, blockPos, player)) {
            return false;
        }

        class_2680 state = world.method_8320(blockPos);
        class_2586 blockEntity = world.method_8321(blockPos);
        return !BlockBreakingSafety.isProtected(config, safetyAction, state, blockEntity);
    }

    private boolean canBreakBaseUtilityBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        class_2680 state = world.method_8320(blockPos);
        if (state.method_26215()
            || state.method_27852(class_2246.field_9987)
            || state.method_26164(class_3481.field_17754)) {
            return false;
        }

        float hardness = state.method_26214(world, blockPos);
        // A block with negative hardness is never broken, and method_8505 must also allow the
        // player at this position.
        return hardness >= 0.0f && world.method_8505(player, blockPos);
    }

    /**
     * Mirrors canBreakUtilityBlock: for any block passing the base check, exactly one of the two
     * returns true.
     */
    private boolean isProtectedBreakableUtilityBlock(
        class_3218 world,
        class_2338 blockPos,
        class_3222 player,
        BlockBreakingSafety.Action safetyAction
    ) {
        if (!canBreakBaseUtilityBlock(world, blockPos, player)) {
            return false;
        }

        class_2680 state = world.method_8320(blockPos);
        class_2586 blockEntity = world.method_8321(blockPos);
        return BlockBreakingSafety.isProtected(config, safetyAction, state, blockEntity);
    }

    private Optional<FireHeatAction> repairAnvilsAction(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        if (!hasRepairableAnvilTarget(world, player, origin, steelDepth)) {
            return Optional.empty();
        }

        // The target check runs now, but the repair only runs when apply() is called later. The
        // world may have changed by then, so success is reported only when at least one anvil was
        // actually repaired.
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int repaired = repairAnvils(world, player, origin, steelDepth);
            // Only exactly 1 takes the singular; 0 reads as "anvils".
            String noun = repaired == 1 ? "anvil" : "anvils";
            return new FireHeatResult(repaired > 0, "Steel Pokemon repaired " + repaired + " " + noun + ".");
        }));
    }

    private boolean hasRepairableAnvilTarget(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (canRepairAnvil(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    private int repairAnvils(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        int repaired = 0;
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (!canRepairAnvil(world, player, pos)) {
                continue;
            }

            Optional<class_2680> repairedState = repairedAnvilState(world.method_8320(pos));
            if (repairedState.isEmpty()) {
                continue;
            }

            world.method_8652(pos, repairedState.get(), 3);
            repaired++;
        }

        return repaired;
    }

    private boolean canRepairAnvil(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos) && repairedAnvilState(world.method_8320(pos)).isPresent();
    }

    /**
     * Each call advances a state by one step of the chain. A state outside the chain gives empty,
     * which also makes canRepairAnvil reject it.
     */
    private Optional<class_2680> repairedAnvilState(class_2680 state) {
        if (state.method_27852(class_2246.field_10414)) {
            return Optional.of(copyAnvilFacing(state, class_2246.field_10105.method_9564()));
        } else if (state.method_27852(class_2246.field_10105)) {
            return Optional.of(copyAnvilFacing(state, class_2246.field_10535.method_9564()));
        }

        return Optional.empty();
    }

    /**
     * The field_12481 value is carried over only when both states have it; otherwise the
     * replacement keeps its default.
     */
    private class_2680 copyAnvilFacing(class_2680 source, class_2680 replacement) {
        if (source.method_28498(class_2741.field_12481) && replacement.method_28498(class_2741.field_12481)) {
            return replacement.method_11657(class_2741.field_12481, source.method_11654(class_2741.field_12481));
        }

        return replacement;
    }

    private boolean hasSteelProspectingTarget(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (canBreakSteelProspectingBlock(world, pos, player)) {
                return true;
            }
        }

        return false;
    }

    private boolean hasOnlyProtectedSteelProspectingTargets(
        class_3218 world,
        class_3222 player,
        class_239 hit,
        int steelDepth
    ) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }

        class_2338 origin = ((class_3965) hit).method_17777();
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (isPreservedSteelProspectingBlock(world, pos, player)) {
                return true;
            }
        }

        return false;
    }

    private SteelProspectingResult steelProspectBlocks(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        int steelDepth,
        int itemLimit,
        int steelStat
    ) {
        int brokenBlocks = 0;
        int bonusDrops = 0;
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (!tryBreakSteelProspectingBlock(world, pos, player)) {
                continue;
            }

            brokenBlocks++;
            // Once itemLimit is reached, blocks keep breaking but no more bonus rolls are made; an
            // itemLimit of 0 or less means no bonus at all.
            if (bonusDrops >= itemLimit) {
                continue;
            }

            // Each broken block gets its own independent chance roll.
            Optional<class_1799> bonus = steelProspectingBonus(world, steelStat);
            if (bonus.isPresent()) {
                spawnItemAt(world, pos, bonus.get());
                bonusDrops++;
            }
        }

        return new SteelProspectingResult(brokenBlocks, bonusDrops);
    }

    private boolean tryBreakSteelProspectingBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        if (!canBreakSteelProspectingBlock(world, blockPos, player)) {
            return false;
        }

        class_2680 state = world.method_8320(blockPos);
        class_2586 blockEntity = world.method_8321(blockPos);
        if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, blockPos, state, blockEntity)) {
            return false;
        }

        return world.method_8651(blockPos, true, player);
    }

    /**
     * Ore blocks are never broken by prospecting, even when the config does not protect them.
     */
    private boolean canBreakSteelProspectingBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        if (!canBreakUtilityBlock(world, blockPos, player, BlockBreakingSafety.Action.STEEL_PROSPECTING)) {
            return false;
        }

        return !BlockBreakingSafety.isOre(world.method_8320(blockPos));
    }

    /**
     * For blocks passing the base check, this is exactly the negation of
     * canBreakSteelProspectingBlock.
     */
    private boolean isPreservedSteelProspectingBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        if (!canBreakBaseUtilityBlock(world, blockPos, player)) {
            return false;
        }

        class_2680 state = world.method_8320(blockPos);
        class_2586 blockEntity = world.method_8321(blockPos);
        return BlockBreakingSafety.isOre(state)
            || BlockBreakingSafety.isProtected(
                config,
                BlockBreakingSafety.Action.STEEL_PROSPECTING,
                state,
                blockEntity
            );
    }

    private Optional<class_1799> steelProspectingBonus(class_3218 world, int steelStat) {
        // A chance of 0 or less never drops, and 1 or more always passes this roll.
        if (world.method_8409().method_43058() >= steelProspectingChance(steelStat)) {
            return Optional.empty();
        }

        List<WeightedItem> drops = steelProspectingDrops(steelStat);
        int totalWeight = 0;
        for (WeightedItem drop : drops) {
            totalWeight += drop.weight();
        }

        // Weighted pick: roll is in [0, totalWeight) and each weight is subtracted in list order
        // until it goes negative. With the base list 40/24/18 (total 82), rolls 0-39 pick the
        // first, 40-63 the second and 64-81 the third.
        int roll = world.method_8409().method_43048(totalWeight);
        for (WeightedItem drop : drops) {
            roll -= drop.weight();
            if (roll < 0) {
                // Returns a copy so the list's template stack is never handed out.
                return Optional.of(drop.stack().method_7972());
            }
        }

        return Optional.empty();
    }

    private double steelProspectingChance(int steelStat) {
        return config.steelProspectingChance(steelProspectingChanceCurvePoint(steelStat));
    }

    private int steelProspectingChanceCurvePoint(int steelStat) {
        // Clamps the stat to at least 1, divides by 3 rounding up, then clamps to 1..100. For
        // example, 0 or below gives 1, 10 gives 4, 150 gives 50, and 300 or more gives 100.
        return Math.max(1, Math.min(100, (int) Math.ceil(Math.max(1, steelStat) / 3.0D)));
    }

    /**
     * The list is rebuilt on every call and always holds the three base entries, so totalWeight is
     * never 0 for method_43048. Totals: 82 below 50, 100 from 50, 108 from 150, and 114 from 300.
     */
    private List<WeightedItem> steelProspectingDrops(int steelStat) {
        List<WeightedItem> drops = new ArrayList<>();
        drops.add(new WeightedItem(class_1802.field_8713.method_7854(), 40));
        drops.add(new WeightedItem(class_1802.field_33401.method_7854(), 24));
        drops.add(new WeightedItem(class_1802.field_33400.method_7854(), 18));

        if (steelStat >= 50) {
            drops.add(new WeightedItem(class_1802.field_8725.method_7854(), 10));
            drops.add(new WeightedItem(class_1802.field_33402.method_7854(), 8));
        }
        if (steelStat >= 150) {
            drops.add(new WeightedItem(class_1802.field_8759.method_7854(), 7));
            drops.add(new WeightedItem(class_1802.field_8477.method_7854(), steelStat >= 300 ? 3 : 1));
        }
        if (steelStat >= 300) {
            drops.add(new WeightedItem(class_1802.field_8687.method_7854(), 4));
        }

        return drops;
    }

    private Optional<FireHeatAction> transformGrassToSculkAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int ghostStat) {
        if (!hasGrassToSculkTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int transformed = transformGrassToSculk(world, player, origin, blockRadius, ghostStat);
            String noun = transformed == 1 ? "block" : "blocks";
            return new FireHeatResult(transformed > 0, "Ghost Pokemon haunted " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasGrassToSculkTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            // A position qualifies if either conversion applies to it.
            if (!canTurnGrassToSculk(world, player, pos) && !canTurnPumpkinToJackOLantern(world, player, pos)) {
                continue;
            }

            return true;
        }

        return false;
    }

    private int transformGrassToSculk(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int ghostStat) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);
        List<class_2338> pumpkinCandidates = new ArrayList<>();
        // A position already of the field_46282 type is converted and skipped, so no position is
        // transformed twice in one pass.
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnPumpkinToJackOLantern(world, player, pos)) {
                world.method_8652(pos, class_2246.field_10009.method_9564(), 3);
                transformed++;
                continue;
            }

            if (canTurnGrassToSculk(world, player, pos)) {
                world.method_8652(pos, class_2246.field_37568.method_9564(), 3);
                transformed++;

                // canTurnGrassToSculk already required this cell to be empty; it becomes a
                // candidate only if the player may modify it.
                class_2338 pumpkinPos = pos.method_10084();
                if (world.method_8320(pumpkinPos).method_26215() && world.method_8505(player, pumpkinPos)) {
                    pumpkinCandidates.add(pumpkinPos);
                }
            }
        }

        // At most one block is placed per call, however many candidates exist. The roll uses
        // this.random, not the world's random.
        if (ghostPumpkinSpawnLimit() > 0
            && !pumpkinCandidates.isEmpty()
            && random.nextDouble() < ghostPumpkinChance(ghostStat)) {
            class_2338 pumpkinPos = pumpkinCandidates.get(random.nextInt(pumpkinCandidates.size()));
            if (world.method_8320(pumpkinPos).method_26215() && world.method_8505(player, pumpkinPos)) {
                // The placed block is the type canTurnPumpkinToJackOLantern accepts, so a later
                // call will convert it.
                world.method_8652(pumpkinPos, class_2246.field_46282.method_9564(), 3);
            }
        }

        return transformed;
    }

    private boolean canTurnGrassToSculk(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
            && world.method_8320(pos).method_27852(class_2246.field_10219)
            && world.method_8320(pos.method_10084()).method_26215();
    }

    private boolean canTurnPumpkinToJackOLantern(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
            && world.method_8320(pos).method_27852(class_2246.field_46282);
    }

    private Optional<FireHeatAction> dragonSurfaceAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int dragonStat) {
        if (!hasDragonSurfaceTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            DragonSurfaceResult result = applyDragonSurface(world, player, origin, blockRadius, dragonStat);
            // Success means at least one of the four counts is positive.
            return new FireHeatResult(result.hasVisibleEffect(), dragonSurfaceMessage(result));
        }));
    }

    private boolean hasDragonSurfaceTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformDragonBlock(world, player, pos) && !canInfuseDragonLeaves(world, player, pos)) {
                continue;
            }

            return true;
        }

        return false;
    }

}
