package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2530;
import net.minecraft.class_2541;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3922;
import net.minecraft.class_5540;
import net.minecraft.class_5544;
import net.minecraft.class_5545;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * An action is found at planning time and run later through apply. The supplier must recheck
     * the world itself, since blocks and permissions can change between the two.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * A multiplier below 1 becomes 1 and negative extra ticks become 0, so callers passing 0
         * and -5 get 1 and 0.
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
     * A null replacement means break instead of replace; applyFireBlockTransform relies on that.
     */
    private record FireBlockTransform(class_2680 replacement, class_1799 drop) {
        private static FireBlockTransform replace(class_2680 replacement) {
            return new FireBlockTransform(replacement, class_1799.field_8037);
        }

        private static FireBlockTransform replaceAndDrop(class_2680 replacement, class_1799 drop) {
            return new FireBlockTransform(replacement, drop);
        }

        private static FireBlockTransform drop(class_1799 drop) {
            return new FireBlockTransform(null, drop);
        }
    }

    /**
     * The vine code indexes this modulo its length, so the rotation follows any change to the
     * entries.
     */
    private static final class_2350[] HORIZONTAL_DIRECTIONS = {
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    private final Random random = new Random();

    /**
     * Short-circuits on the first of the five plant states that fits on top of supportPos.
     */
    private boolean canPlaceAnyWildPlantOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        return canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10479.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10112.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_28680.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_28678.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10394.method_9564());
    }

    private class_2680 randomWildPlantState(int grassStat, boolean allowRareGrowth) {
        // Without rare growth only the two weeds can come out.
        if (!allowRareGrowth) {
            return randomWeed().method_9564();
        }

        // With grassStat 200, a roll of 0 to 13 gives a sapling (14%), 14 to 31 a moss growth
        // (18%) and 32 to 99 a weed (68%). Below 50 the split is 4%, 8% and 88%. The moss numbers
        // repeat mossGrowthChance's table inline, so changing one leaves the other as it is.
        int saplingChance = grassStat >= 300 ? 20 : grassStat >= 150 ? 14 : grassStat >= 50 ? 8 : 4;
        int mossChance = grassStat >= 300 ? 24 : grassStat >= 150 ? 18 : grassStat >= 50 ? 12 : 8;
        int roll = random.nextInt(100);
        if (roll < saplingChance) {
            return randomSapling(grassStat).method_9564();
        }
        if (roll < saplingChance + mossChance) {
            return randomMossGrowth().method_9564();
        }
        return randomWeed().method_9564();
    }

    private boolean isRareWildGrowth(class_2680 state) {
        class_2248 block = state.method_26204();
        return block == class_2246.field_10394
                || block == class_2246.field_10575
                || block == class_2246.field_10217
                || block == class_2246.field_10385
                || block == class_2246.field_42727
                || block == class_2246.field_10276
                || block == class_2246.field_10160
                || block == class_2246.field_37544
                || block == class_2246.field_28680
                || block == class_2246.field_28678
                || block == class_2246.field_28679;
    }

    private class_2248 randomWeed() {
        return random.nextBoolean() ? class_2246.field_10479 : class_2246.field_10112;
    }

    private class_2248 randomMossGrowth() {
        List<class_2248> mossGrowth = mossGrowthOptions();
        // Picks uniformly among the three options; a new list is built on every call.
        return mossGrowth.get(random.nextInt(mossGrowth.size()));
    }

    private List<class_2248> mossGrowthOptions() {
        return List.of(
                class_2246.field_28680,
                class_2246.field_28678,
                class_2246.field_28679
        );
    }

    private int mossGrowthChance(int grassStat) {
        if (grassStat >= 300) {
            return 24;
        }
        if (grassStat >= 150) {
            return 18;
        }
        return grassStat >= 50 ? 12 : 8;
    }

    private int vineChance(int grassStat) {
        // Same tiers as mossGrowthChance except the top one, which is 25 rather than 24.
        if (grassStat >= 300) {
            return 25;
        }
        if (grassStat >= 150) {
            return 18;
        }
        return grassStat >= 50 ? 12 : 8;
    }

    private Optional<FireHeatAction> placeSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side, int grassStat) {
        if (!canPlaceSingleWildGrowth(world, player, pos, side)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(
                class_243.method_24953(pos),
                () -> {
                    boolean placed = tryPlaceSingleWildGrowth(world, player, pos, side, grassStat);
                    // Placement is retried when the action runs and may fail if the spot changed;
                    // failure gives an empty message.
                    return new FireHeatResult(placed, placed ? "Grass Pokemon grew a small plant." : "");
                }
        ));
    }

    /**
     * Must keep tryPlaceSingleWildGrowth's order so the planning check and the placement agree: a
     * plant on top, then a vine on the clicked side if it is horizontal, then a vine on any
     * horizontal side.
     */
    private boolean canPlaceSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side) {
        return canPlaceAnyWildPlantOnTop(world, player, pos)
                || (side.method_10166().method_10179() && canPlaceVine(world, player, pos, side))
                || canPlaceAnyVine(world, player, pos);
    }

    private boolean tryPlaceSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side, int grassStat) {
        if (tryPlaceWildPlant(world, player, pos, grassStat, true).placed()) {
            return true;
        }
        if (side.method_10166().method_10179() && tryPlaceVine(world, player, pos, side)) {
            return true;
        }
        return tryPlaceVine(world, player, pos);
    }

    private boolean canPlaceAnyVine(class_3218 world, class_3222 player, class_2338 supportPos) {
        for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
            if (canPlaceVine(world, player, supportPos, direction)) {
                return true;
            }
        }
        return false;
    }

    private boolean tryPlaceVine(class_3218 world, class_3222 player, class_2338 supportPos) {
        // A random starting index rotates through all four sides, each tried once, so no side is
        // always preferred. A start of 2 tries indices 2, 3, 0, 1.
        int start = random.nextInt(HORIZONTAL_DIRECTIONS.length);
        for (int offset = 0; offset < HORIZONTAL_DIRECTIONS.length; offset++) {
            class_2350 direction = HORIZONTAL_DIRECTIONS[(start + offset) % HORIZONTAL_DIRECTIONS.length];
            if (tryPlaceVine(world, player, supportPos, direction)) {
                return true;
            }
        }
        return false;
    }

    private boolean tryPlaceVine(class_3218 world, class_3222 player, class_2338 supportPos, class_2350 direction) {
        Optional<class_2680> vineState = vineState(world, player, supportPos, direction);
        if (vineState.isEmpty()) {
            return false;
        }

        world.method_8652(supportPos.method_10093(direction), vineState.get(), 3);
        return true;
    }

    private boolean canPlaceVine(class_3218 world, class_3222 player, class_2338 supportPos, class_2350 direction) {
        return vineState(world, player, supportPos, direction).isPresent();
    }

    /**
     * Only horizontal directions are accepted, and the player must be allowed to modify both the
     * support and the neighbouring spot. The vine attaches on the face pointing back at the
     * support. An existing vine gains that face, an empty spot gets a fresh vine, and anything
     * else gives nothing. The final check confirms the state can stand there.
     */
    private Optional<class_2680> vineState(class_3218 world, class_3222 player, class_2338 supportPos, class_2350 direction) {
        if (!direction.method_10166().method_10179() || !world.method_8505(player, supportPos)) {
            return Optional.empty();
        }

        class_2338 vinePos = supportPos.method_10093(direction);
        if (!world.method_8505(player, vinePos)) {
            return Optional.empty();
        }

        class_2350 attachedFace = direction.method_10153();
        class_2680 currentState = world.method_8320(vinePos);
        class_2680 vineState;
        if (currentState.method_27852(class_2246.field_10597)) {
            // A vine already attached on this face counts as nothing to place, so a duplicate is
            // never reported as a placement.
            if (currentState.method_11654(class_2541.method_10828(attachedFace))) {
                return Optional.empty();
            }
            vineState = currentState.method_11657(class_2541.method_10828(attachedFace), true);
        } else if (currentState.method_26215()) {
            vineState = class_2246.field_10597.method_9564().method_11657(class_2541.method_10828(attachedFace), true);
        } else {
            return Optional.empty();
        }

        return vineState.method_26184(world, vinePos) ? Optional.of(vineState) : Optional.empty();
    }

    /**
     * Only the first matching branch applies. Each action re-reads the state and permission when
     * it runs and reports "Fire target changed." if the block no longer qualifies.
     */
    private Optional<FireHeatAction> lightExistingBlock(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        if (block instanceof class_2530) {
            return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
                if (!world.method_8505(player, pos) || !(world.method_8320(pos).method_26204() instanceof class_2530)) {
                    return new FireHeatResult(false, "Fire target changed.");
                }
                // Primes first, then removes the block.
                class_2530.method_10738(world, pos);
                world.method_8650(pos, false);
                world.method_8396(null, pos, class_3417.field_15079, class_3419.field_15245, 1.0F, 1.0F);
                return new FireHeatResult(true, "Fire Pokemon ignited TNT.");
            }));
        }
        if (block instanceof class_3922 && class_3922.method_30035(state)) {
            return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_3922)
                        || !class_3922.method_30035(currentState)) {
                    return new FireHeatResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new FireHeatResult(true, "Fire Pokemon lit the campfire.");
            }));
        }
        if (block instanceof class_5540 && class_5544.method_31630(state)) {
            return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_5540)
                        || !class_5544.method_31630(currentState)) {
                    return new FireHeatResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new FireHeatResult(true, "Fire Pokemon lit the candles.");
            }));
        }
        if (block instanceof class_5545 && class_5545.method_31635(state)) {
            return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_5545)
                        || !class_5545.method_31635(currentState)) {
                    return new FireHeatResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new FireHeatResult(true, "Fire Pokemon lit the candle cake.");
            }));
        }

        return Optional.empty();
    }

    /**
     * The pre-check and the run both pass the radius through heatRadius, so they scan the same
     * surface positions.
     */
    private Optional<FireHeatAction> transformHeatSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        if (!hasHeatSensitiveBlocks(world, player, origin, heatBlockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(
                class_243.method_24953(origin),
                () -> {
                    // Success needs at least one changed block; the noun follows the count, as in
                    // "heated 1 block." and "heated 3 blocks."
                    int heatedBlocks = transformHeatSensitiveBlocksNow(world, player, origin, heatBlockRadius);
                    String noun = heatedBlocks == 1 ? "block" : "blocks";
                    return new FireHeatResult(heatedBlocks > 0, "Fire Pokemon heated " + heatedBlocks + " " + noun + ".");
                }
        ));
    }

    /**
     * Cooking candidates count too, so a spot that can only be cooked is enough to offer the
     * action.
     */
    private boolean hasHeatSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        for (class_2338 pos : surfaceSphericalPositions(world, origin, heatRadius(heatBlockRadius))) {
            if (isHeatTransformCandidate(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs two passes and can count one position twice. The first pass applies the state rules.
     * The cooking list is built only after that pass ends, so a block the first pass produced can
     * be cooked in the same call and counted again.
     */
    private int transformHeatSensitiveBlocksNow(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        int heatedBlocks = 0;
        int radius = heatRadius(heatBlockRadius);
        // Positions are gathered into a list before any block changes, so edits made during the
        // loop never change which positions are visited. The list also holds cooking-only
        // candidates. Those yield no state rule below and are skipped here.
        List<class_2338> positions = heatTransformPositions(world, player, origin, radius);
        for (class_2338 pos : positions) {
            // Permission is checked again because the list was built before earlier positions were
            // changed.
            if (!world.method_8505(player, pos)) {
                continue;
            }

            Optional<class_2680> transformed = heatTransformedState(world, pos);
            if (transformed.isEmpty()
                    || !applyFireBlockTransform(world, player, pos, FireBlockTransform.replace(transformed.get()))) {
                continue;
            }

            heatedBlocks++;
        }

        for (class_2338 pos : heatCookingPositions(world, player, origin, radius)) {
            if (!world.method_8505(player, pos)) {
                continue;
            }

            Optional<FireBlockTransform> transformed = fireCookingBlockTransform(world, pos);
            if (transformed.isEmpty() || !applyFireBlockTransform(world, player, pos, transformed.get())) {
                continue;
            }

            heatedBlocks++;
        }

        return heatedBlocks;
    }

    private List<class_2338> heatTransformPositions(class_3218 world, class_3222 player, class_2338 origin, int radius) {
        List<class_2338> positions = new ArrayList<>();
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (isHeatTransformCandidate(world, player, pos)) {
                positions.add(pos.method_10062());
            }
        }
        return positions;
    }

    private boolean isHeatTransformCandidate(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && (heatTransformedState(world, pos).isPresent() || fireCookingBlockTransform(world, pos).isPresent());
    }

    private List<class_2338> heatCookingPositions(class_3218 world, class_3222 player, class_2338 origin, int radius) {
        List<class_2338> positions = new ArrayList<>();
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (world.method_8505(player, pos) && fireCookingBlockTransform(world, pos).isPresent()) {
                positions.add(pos.method_10062());
            }
        }
        return positions;
    }

    private Optional<class_2680> heatTransformedState(class_3218 world, class_2338 pos) {
        return heatTransformedState(world.method_8320(pos), world.method_8597().comp_644());
    }

    /**
     * Rules run in order and the first match wins, so a state in the first group never reaches the
     * later rules.
     */
    private Optional<class_2680> heatTransformedState(class_2680 state, boolean ultrawarm) {
        if (state.method_27852(class_2246.field_10295)
                || state.method_27852(class_2246.field_10225)
                || state.method_27852(class_2246.field_10384)
                || state.method_27852(class_2246.field_10110)
                || state.method_27852(class_2246.field_10477)
                || state.method_26164(class_3481.field_29823)
                || state.method_27852(class_2246.field_27879)) {
            return Optional.of(class_2246.field_10382.method_9564());
        }

        if (state.method_27852(class_2246.field_10382)) {
            return Optional.of(class_2246.field_10124.method_9564());
        }

        // Presence is checked before the value is read. Any state carrying this property set to
        // true is switched to false.
        if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
            return Optional.of(state.method_11657(class_2741.field_12508, false));
        }

        return Optional.empty();
    }

    /**
     * The state rules take precedence over cooking.
     */
    private Optional<FireBlockTransform> fireBlockTransform(class_3218 world, class_2338 pos) {
        Optional<class_2680> specialState = heatTransformedState(world, pos);
        if (specialState.isPresent()) {
            return Optional.of(FireBlockTransform.replace(specialState.get()));
        }

        return fireCookingBlockTransform(world, pos);
    }

    /**
     * Blocks with a block entity are never cooked, nor blocks whose item form is empty. A cooked
     * block item that can stand at pos replaces the block and the rest of the stack drops: a
     * result of 3 places one and drops 2, a result of 1 places one and drops nothing. Any other
     * result breaks the block and drops whole.
     */
    private Optional<FireBlockTransform> fireCookingBlockTransform(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (world.method_8321(pos) != null) {
            return Optional.empty();
        }

        class_1799 blockStack = state.method_26204().method_8389().method_7854();
        if (blockStack.method_7960()) {
            return Optional.empty();
        }

        Optional<class_1799> cooked = cook(blockStack, world);
        if (cooked.isEmpty()) {
            return Optional.empty();
        }

        class_1799 result = cooked.get();
        if (result.method_7909() instanceof class_1747 blockItem) {
            class_2680 replacement = blockItem.method_7711().method_9564();
            if (replacement.method_26184(world, pos)) {
                class_1799 extraDrops = result.method_7972();
                extraDrops.method_7934(1);
                return Optional.of(FireBlockTransform.replaceAndDrop(replacement, extraDrops));
            }
        }

        return Optional.of(FireBlockTransform.drop(result));
    }

    /**
     * A null replacement means the block is broken. The platform hook may veto first, then the
     * world break may fail. Either way nothing drops and false is returned. The replace path asks
     * no hook and always reports true.
     */
    private boolean applyFireBlockTransform(class_3218 world, class_3222 player, class_2338 pos, FireBlockTransform transform) {
        if (transform.replacement() == null) {
            class_2680 state = world.method_8320(pos);
            class_2586 blockEntity = world.method_8321(pos);
            if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, pos, state, blockEntity)) {
                return false;
            }
            if (!world.method_8651(pos, false, player)) {
                return false;
            }
        } else {
            world.method_8652(pos, transform.replacement(), 3);
        }

        // Drops are spawned only after the block change went through.
        if (!transform.drop().method_7960()) {
            spawnItemAt(world, pos, transform.drop().method_7972());
        }
        return true;
    }

    private Optional<FireHeatAction> extinguishAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasExtinguishableTargets(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(
                class_243.method_24953(origin),
                () -> {
                    int extinguished = extinguishNow(world, player, origin, blockRadius);
                    String noun = extinguished == 1 ? "target" : "targets";
                    return new FireHeatResult(extinguished > 0, "Water Pokemon extinguished " + extinguished + " " + noun + ".");
                }
        ));
    }

    /**
     * Blocks are scanned over the full sphere, not only the surface positions used by the heat and
     * soak checks. Entities are looked up in a box centred on origin, each side twice the entity
     * radius.
     */
    private boolean hasExtinguishableTargets(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (world.method_8505(player, pos) && isExtinguishableBlock(world.method_8320(pos))) {
                return true;
            }
        }

        double entityRadius = waterEntityRadius(blockRadius);
        class_238 box = class_238.method_30048(class_243.method_24953(origin), entityRadius * 2.0D, entityRadius * 2.0D, entityRadius * 2.0D);
        return !world.method_8333(player, box, class_1297::method_5809).isEmpty();
    }

    /**
     * Every cleared block and every matching entity adds one to the count. The sphere, box and
     * predicate match hasExtinguishableTargets, so the pre-check and the run agree.
     */
    private int extinguishNow(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int extinguished = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (!world.method_8505(player, pos)) {
                continue;
            }

            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10036) || state.method_27852(class_2246.field_22089)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                extinguished++;
            } else if (state.method_26204() instanceof class_3922
                    && state.method_28498(class_2741.field_12548)
                    && state.method_11654(class_2741.field_12548)) {
                // This branch calls method_29288 before clearing the lit property; the next branch
                // only clears the property.
                class_3922.method_29288(player, world, pos, state);
                world.method_8652(pos, state.method_11657(class_2741.field_12548, false), 3);
                extinguished++;
            } else if (state.method_26204() instanceof class_5540
                    && state.method_28498(class_2741.field_12548)
                    && state.method_11654(class_2741.field_12548)) {
                world.method_8652(pos, state.method_11657(class_2741.field_12548, false), 3);
                extinguished++;
            }
        }

        double entityRadius = waterEntityRadius(blockRadius);
        class_238 box = class_238.method_30048(class_243.method_24953(origin), entityRadius * 2.0D, entityRadius * 2.0D, entityRadius * 2.0D);
        for (class_1297 entity : world.method_8333(player, box, class_1297::method_5809)) {
            entity.method_5646();
            extinguished++;
        }

        return extinguished;
    }

    /**
     * Must list the same three cases as extinguishNow. A case listed only here would offer an
     * action that then reports 0 targets.
     */
    private boolean isExtinguishableBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10036)
                || state.method_27852(class_2246.field_22089)
                || (state.method_26204() instanceof class_3922
                && state.method_28498(class_2741.field_12548)
                && state.method_11654(class_2741.field_12548))
                || (state.method_26204() instanceof class_5540
                && state.method_28498(class_2741.field_12548)
                && state.method_11654(class_2741.field_12548));
    }

    private Optional<FireHeatAction> transformWaterSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasWaterSensitiveBlocks(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(
                class_243.method_24953(origin),
                () -> {
                    // Success needs at least one soaked block, and the noun follows the count.
                    int soakedBlocks = transformWaterSensitiveBlocksNow(world, player, origin, blockRadius);
                    String noun = soakedBlocks == 1 ? "block" : "blocks";
                    return new FireHeatResult(soakedBlocks > 0, "Water Pokemon soaked " + soakedBlocks + " " + noun + ".");
                }
        ));
    }

    private boolean hasWaterSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        // Soaking reuses heatRadius, so water and heat cover the same range for a given block
        // radius.
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (isWaterTransformCandidate(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

}
