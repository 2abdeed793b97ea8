package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {

    private final Random random = new Random();

    private int transformWaterSensitiveBlocksNow(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int soakedBlocks = 0;
        int radius = heatRadius(blockRadius);
        List<class_2338> positions = waterTransformPositions(world, player, origin, radius);

        for (class_2338 pos : positions) {
            // The permission check and the state are read again here rather than trusted from the
            // scan. Each write below uses flag 3, and earlier writes in this loop may already have
            // changed a position.
            if (!world.method_8505(player, pos)) {
                continue;
            }

            Optional<class_2680> transformed = waterTransformedState(world, pos);
            if (transformed.isEmpty()) {
                continue;
            }

            // Flag 3 combines flags 1 and 2. The count rises only for positions actually written.
            world.method_8652(pos, transformed.get(), 3);
            soakedBlocks++;
        }

        return soakedBlocks;
    }

    private List<class_2338> waterTransformPositions(class_3218 world, class_3222 player, class_2338 origin, int radius) {
        List<class_2338> positions = new ArrayList<>();
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (isWaterTransformCandidate(world, player, pos)) {
                positions.add(pos.method_10062());
            }
        }
        return positions;
    }

    private boolean isWaterTransformCandidate(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos) && waterTransformedState(world, pos).isPresent();
    }

    private Optional<class_2680> waterTransformedState(class_3218 world, class_2338 pos) {
        return waterTransformedState(world.method_8320(pos));
    }

    /**
     * The checks run in order and the first match wins. The general field_12508 property test
     * comes before the block-specific ones after it. Blocks already at their target value
     * (field_12513 at 3, field_12510 at 7, field_12508 true) give empty and are not counted.
     */
    private Optional<class_2680> waterTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10164)) {
            // A missing field_12538 property counts as level 0. Only level 0 maps to field_10540;
            // any other level maps to field_10445.
            int level = state.method_28498(class_2741.field_12538) ? ((Integer) state.method_11654(class_2741.field_12538)).intValue() : 0;
            return Optional.of(level == 0 ? class_2246.field_10540.method_9564() : class_2246.field_10445.method_9564());
        }
        if (state.method_27852(class_2246.field_10593)) {
            return Optional.of((class_2680) class_2246.field_27097.method_9564().method_11657(class_2741.field_12513, 3));
        }
        if (state.method_27852(class_2246.field_27097) && state.method_28498(class_2741.field_12513) && ((Integer) state.method_11654(class_2741.field_12513)).intValue() < 3) {
            return Optional.of((class_2680) state.method_11657(class_2741.field_12513, 3));
        }
        if ((Object) state.method_26204() instanceof class_2344 && state.method_28498(class_2741.field_12510) && ((Integer) state.method_11654(class_2741.field_12510)).intValue() < 7) {
            return Optional.of((class_2680) state.method_11657(class_2741.field_12510, 7));
        }
        if (state.method_27852(class_2246.field_10258)) {
            return Optional.of(class_2246.field_10562.method_9564());
        }
        if (state.method_28498(class_2741.field_12508) && !(Boolean) state.method_11654(class_2741.field_12508)) {
            return Optional.of((class_2680) state.method_11657(class_2741.field_12508, true));
        }
        if (state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_28685)) {
            return Optional.of(class_2246.field_37576.method_9564());
        }
        return concreteState(state);
    }

    /**
     * This is a one-to-one block mapping. Any block not listed gives empty, which ends the lookup
     * chain in waterTransformedState.
     */
    private Optional<class_2680> concreteState(class_2680 state) {
        if (state.method_27852(class_2246.field_10197)) {
            return Optional.of(class_2246.field_10107.method_9564());
        }
        if (state.method_27852(class_2246.field_10628)) {
            return Optional.of(class_2246.field_10172.method_9564());
        }
        if (state.method_27852(class_2246.field_10353)) {
            return Optional.of(class_2246.field_10038.method_9564());
        }
        if (state.method_27852(class_2246.field_10506)) {
            return Optional.of(class_2246.field_10458.method_9564());
        }
        if (state.method_27852(class_2246.field_10023)) {
            return Optional.of(class_2246.field_10439.method_9564());
        }
        if (state.method_27852(class_2246.field_10287)) {
            return Optional.of(class_2246.field_10058.method_9564());
        }
        if (state.method_27852(class_2246.field_10022)) {
            return Optional.of(class_2246.field_10210.method_9564());
        }
        if (state.method_27852(class_2246.field_10145)) {
            return Optional.of(class_2246.field_10542.method_9564());
        }
        if (state.method_27852(class_2246.field_10133)) {
            return Optional.of(class_2246.field_10421.method_9564());
        }
        if (state.method_27852(class_2246.field_10529)) {
            return Optional.of(class_2246.field_10367.method_9564());
        }
        if (state.method_27852(class_2246.field_10233)) {
            return Optional.of(class_2246.field_10308.method_9564());
        }
        if (state.method_27852(class_2246.field_10321)) {
            return Optional.of(class_2246.field_10242.method_9564());
        }
        if (state.method_27852(class_2246.field_10456)) {
            return Optional.of(class_2246.field_10011.method_9564());
        }
        if (state.method_27852(class_2246.field_10404)) {
            return Optional.of(class_2246.field_10206.method_9564());
        }
        if (state.method_27852(class_2246.field_10300)) {
            return Optional.of(class_2246.field_10585.method_9564());
        }
        if (state.method_27852(class_2246.field_10522)) {
            return Optional.of(class_2246.field_10434.method_9564());
        }
        return Optional.empty();
    }

    /**
     * This is a one-to-one item mapping. The returned stack's count is multiplied by the number of
     * source items consumed when it is spawned.
     */
    private Optional<class_1799> concreteItem(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8582)) {
            return Optional.of(class_1802.field_8341.method_7854());
        }
        if (stack.method_31574(class_1802.field_8558)) {
            return Optional.of(class_1802.field_8735.method_7854());
        }
        if (stack.method_31574(class_1802.field_8818)) {
            return Optional.of(class_1802.field_8333.method_7854());
        }
        if (stack.method_31574(class_1802.field_8516)) {
            return Optional.of(class_1802.field_8704.method_7854());
        }
        if (stack.method_31574(class_1802.field_8437)) {
            return Optional.of(class_1802.field_8762.method_7854());
        }
        if (stack.method_31574(class_1802.field_8757)) {
            return Optional.of(class_1802.field_8197.method_7854());
        }
        if (stack.method_31574(class_1802.field_8487)) {
            return Optional.of(class_1802.field_8771.method_7854());
        }
        if (stack.method_31574(class_1802.field_8205)) {
            return Optional.of(class_1802.field_8686.method_7854());
        }
        if (stack.method_31574(class_1802.field_8418)) {
            return Optional.of(class_1802.field_8839.method_7854());
        }
        if (stack.method_31574(class_1802.field_8198)) {
            return Optional.of(class_1802.field_8120.method_7854());
        }
        if (stack.method_31574(class_1802.field_8593)) {
            return Optional.of(class_1802.field_8637.method_7854());
        }
        if (stack.method_31574(class_1802.field_8764)) {
            return Optional.of(class_1802.field_8364.method_7854());
        }
        if (stack.method_31574(class_1802.field_8164)) {
            return Optional.of(class_1802.field_8737.method_7854());
        }
        if (stack.method_31574(class_1802.field_8690)) {
            return Optional.of(class_1802.field_8411.method_7854());
        }
        if (stack.method_31574(class_1802.field_8336)) {
            return Optional.of(class_1802.field_8508.method_7854());
        }
        if (stack.method_31574(class_1802.field_8222)) {
            return Optional.of(class_1802.field_8127.method_7854());
        }
        return Optional.empty();
    }

    private Optional<FireHeatAction> fireDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int itemLimit
    ) {
        return transformDroppedItemsAction(
                world,
                center,
                itemLimit,
                stack -> fireDroppedItemTransform(stack, world),
                "Fire Pokemon heated "
        );
    }

    /**
     * The action is offered only if at least one dropped item matches now. The work itself is
     * deferred into the supplier and rescans the area when applied. It can therefore report 0 and
     * fail if the items changed in between.
     */
    private Optional<FireHeatAction> transformDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int itemLimit,
            Function<class_1799, Optional<class_1799>> transform,
            String messagePrefix
    ) {
        if (!hasTransformableDroppedItems(world, center, transform)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(center, () -> {
            int transformedItems = transformDroppedItems(world, center, itemLimit, transform);
            return new FireHeatResult(transformedItems > 0, messagePrefix + transformedItems + " items.");
        }));
    }

    private boolean hasTransformableDroppedItems(
            class_3218 world,
            class_243 center,
            Function<class_1799, Optional<class_1799>> transform
    ) {
        // The box sizes are twice droppedItemRadius(). This box and the entity filter must stay
        // identical to those in transformDroppedItems, otherwise an action could be offered that
        // finds nothing to do.
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );

        for (class_1542 itemEntity : world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805())) {
            if (transform.apply(itemEntity.method_6983()).isPresent()) {
                return true;
            }
        }

        return false;
    }

    private int transformDroppedItems(
            class_3218 world,
            class_243 center,
            int itemLimit,
            Function<class_1799, Optional<class_1799>> transform
    ) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());
        int transformed = 0;
        int remainingLimit = itemLimit;

        for (class_1542 itemEntity : items) {
            if (remainingLimit <= 0) {
                break;
            }

            class_1799 stack = itemEntity.method_6983();
            // An empty stack is skipped before the transform runs, so it is never converted or
            // counted.
            if (stack.method_7960()) {
                continue;
            }

            Optional<class_1799> transformedStack = transform.apply(stack);
            if (transformedStack.isEmpty()) {
                continue;
            }

            // The limit counts single items, not entities. With a limit of 10 and stacks of 6 and
            // 8, the first is used up and removed, and 4 are taken from the second, leaving 4 on
            // the ground.
            int countToTransform = Math.min(stack.method_7947(), remainingLimit);
            // The source is shrunk before the output is spawned. An entity left empty is removed;
            // otherwise the shrunk stack is written back into it.
            stack.method_7934(countToTransform);
            if (stack.method_7960()) {
                itemEntity.method_5650(class_1297.class_5529.field_26999);
            } else {
                itemEntity.method_6979(stack);
            }

            // The output amount is the consumed count times the result's own count. Consuming 4
            // items with a result count of 2 spawns 8.
            spawnItemStackCopies(world, itemEntity, transformedStack.get(), countToTransform * transformedStack.get().method_7947());
            transformed += countToTransform;
            remainingLimit -= countToTransform;
        }

        return transformed;
    }

    private Optional<FireHeatAction> psychicPullDroppedItemsAction(
            class_3218 world,
            class_243 center,
            class_3222 player,
            int itemLimit
    ) {
        // Any non-empty dropped item qualifies, so no per-item test is needed here.
        if (!hasPullableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(center, () -> {
            int pulledItems = pullDroppedItems(world, center, player, itemLimit);
            return new FireHeatResult(pulledItems > 0, "Psychic Pokemon pulled " + pulledItems + " items.");
        }));
    }

    private boolean hasPullableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );
        List<class_1542> items = world.method_8390(
                class_1542.class,
                box,
                item -> !item.method_31481() && item.method_5805() && !item.method_6983().method_7960()
        );
        return !items.isEmpty();
    }

    private int pullDroppedItems(class_3218 world, class_243 center, class_3222 player, int itemLimit) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );
        List<class_1542> items = world.method_8390(
                class_1542.class,
                box,
                item -> !item.method_31481() && item.method_5805() && !item.method_6983().method_7960()
        );
        int pulled = 0;
        int remainingLimit = itemLimit;

        for (class_1542 itemEntity : items) {
            if (remainingLimit <= 0) {
                break;
            }

            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960()) {
                continue;
            }

            int countToPull = Math.min(stack.method_7947(), remainingLimit);
            class_1542 pulledEntity = itemEntity;
            // Only a partial pull splits the stack. With a limit of 5 and a stack of 12, 5 go to a
            // new entity at the same spot and 7 stay behind. A stack that fits within the limit
            // moves as its own entity.
            if (countToPull < stack.method_7947()) {
                class_1799 pulledStack = stack.method_7971(countToPull);
                itemEntity.method_6979(stack);
                pulledEntity = new class_1542(world, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), pulledStack);
                pulledEntity.method_18799(itemEntity.method_18798());
                // If the split-off entity is not added to the world, its count goes back onto the
                // original stack and nothing is counted. This keeps items from being lost and
                // keeps the limit unspent.
                if (!world.method_8649(pulledEntity)) {
                    stack.method_7933(countToPull);
                    itemEntity.method_6979(stack);
                    continue;
                }
            }

            setPsychicPullVelocity(pulledEntity, player);
            pulled += countToPull;
            remainingLimit -= countToPull;
        }

        return pulled;
    }

    private void setPsychicPullVelocity(class_1542 itemEntity, class_3222 player) {
        class_243 pullTarget = player.method_19538().method_1031(0.0D, 0.75D, 0.0D);
        class_243 direction = pullTarget.method_1020(itemEntity.method_19538());
        // A squared distance under 0.01 means the item is within 0.1 blocks of the target. The
        // velocity is then zeroed instead of normalizing a near-zero vector.
        if (direction.method_1027() < 0.01D) {
            itemEntity.method_18799(class_243.field_1353);
        } else {
            // This uses the unit direction scaled to 0.9. The vertical part is raised to at least
            // 0.15 even when the target is below the item. For example, a direction of (3, 0, 4)
            // gives (0.54, 0.15, 0.72).
            class_243 velocity = direction.method_1029().method_1021(0.9D);
            itemEntity.method_18800(velocity.field_1352, Math.max(velocity.field_1351, 0.15D), velocity.field_1350);
        }
        // This runs for every pulled entity, including the zero-velocity case.
        itemEntity.method_6982(0);
    }

    private Optional<FireHeatAction> smashFightingBlocksAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        // The action is skipped when no position qualifies now. The smash itself rescans at apply
        // time, and the message uses "block" only for exactly 1.
        if (!hasFightingSmashBlockTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int smashed = smashFightingBlocks(world, player, origin, blockRadius);
            String noun = smashed == 1 ? "block" : "blocks";
            return new FireHeatResult(smashed > 0, "Fighting Pokemon smashed " + smashed + " " + noun + ".");
        }));
    }

    private boolean hasFightingSmashBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canSmashFightingBlock(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    private int smashFightingBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int smashed = 0;
        int radius = heatRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canSmashFightingBlock(world, player, pos)) {
                continue;
            }

            Optional<FireBlockTransform> transform = fightingBlockTransform(world.method_8320(pos));
            if (transform.isPresent() && applyFireBlockTransform(world, player, pos, transform.get())) {
                smashed++;
            }
        }

        return smashed;
    }

    /**
     * Positions for which method_8321 returns anything are never smashed. This must use the same
     * fightingBlockTransform test as smashFightingBlocks.
     */
    private boolean canSmashFightingBlock(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8321(pos) == null
                && fightingBlockTransform(world.method_8320(pos)).isPresent();
    }

    /**
     * The wood planks lookup wins over the stone lookup. A planks match only drops items and
     * leaves the replacement null, while a stone match only replaces the block.
     */
    private Optional<FireBlockTransform> fightingBlockTransform(class_2680 state) {
        Optional<class_1799> planks = fightingWoodPlanks(state);
        if (planks.isPresent()) {
            return Optional.of(FireBlockTransform.drop(planks.get()));
        }

        return fightingStoneSmashState(state).map(FireBlockTransform::replace);
    }

    private Optional<FireHeatAction> repairDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int repairBudget
    ) {
        if (!hasRepairableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(center, () -> {
            int repairedDamage = repairDroppedItems(world, center, repairBudget);
            return new FireHeatResult(repairedDamage > 0, "Fighting Pokemon repaired " + repairedDamage + " durability.");
        }, 10, 200));
    }

    private boolean hasRepairableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );

        for (class_1542 itemEntity : world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805())) {
            class_1799 stack = itemEntity.method_6983();
            // Both method_7963 and method_7986 must hold. repairDroppedItems skips stacks on the
            // same two checks, so the pre-check and the work agree.
            if (stack.method_7963() && stack.method_7986()) {
                return true;
            }
        }

        return false;
    }

    private int repairDroppedItems(class_3218 world, class_243 center, int repairBudget) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());
        int repaired = 0;
        int remainingBudget = repairBudget;

        for (class_1542 itemEntity : items) {
            if (remainingBudget <= 0) {
                break;
            }

            class_1799 stack = itemEntity.method_6983();
            if (!stack.method_7963() || !stack.method_7986()) {
                continue;
            }

            // The budget is total durability points spread over items in list order. With a budget
            // of 100 and damages of 30 and 150, the first drops to 0 and the second to 80, and 100
            // is reported.
            int repairedDamage = Math.min(stack.method_7919(), remainingBudget);
            stack.method_7974(stack.method_7919() - repairedDamage);
            itemEntity.method_6979(stack);
            repaired += repairedDamage;
            remainingBudget -= repairedDamage;
        }

        return repaired;
    }

    private Optional<FireHeatAction> stonecutDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int itemLimit
    ) {
        if (!hasStonecuttableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(center, () -> {
            int transformedItems = stonecutDroppedItems(world, center, itemLimit);
            return new FireHeatResult(transformedItems > 0, "Fighting Pokemon reshaped " + transformedItems + " blocks.");
        }));
    }

    private boolean hasStonecuttableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );

        for (class_1542 itemEntity : world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805())) {
            // The same stonecut call decides eligibility here and the results in
            // stonecutDroppedItems. This way a non-empty check here means a result list exists
            // there.
            if (!stonecut(itemEntity.method_6983(), world).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    private int stonecutDroppedItems(class_3218 world, class_243 center, int itemLimit) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());
        int transformed = 0;
        int remainingLimit = itemLimit;

        for (class_1542 itemEntity : items) {
            if (remainingLimit <= 0) {
                break;
            }

            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960()) {
                continue;
            }

            List<class_1799> results = stonecut(stack, world);
            if (results.isEmpty()) {
                continue;
            }

            int countToTransform = Math.min(stack.method_7947(), remainingLimit);
            // One result is picked at random per entity, so every item converted from that entity
            // becomes the same result. The empty check above keeps the bound passed to nextInt
            // above zero.
            class_1799 result = results.get(random.nextInt(results.size()));
            stack.method_7934(countToTransform);
            if (stack.method_7960()) {
                itemEntity.method_5650(class_1297.class_5529.field_26999);
            } else {
                itemEntity.method_6979(stack);
            }

            spawnItemStackCopies(world, itemEntity, result, countToTransform * result.method_7947());
            transformed += countToTransform;
            remainingLimit -= countToTransform;
        }

        return transformed;
    }

    /**
     * The planks lookup is tried first; the stone smash lookup is used only when it gives empty.
     */
    private Optional<class_1799> fightingItemTransform(class_1799 stack) {
        Optional<class_1799> planks = fightingWoodPlanks(stack);
        return planks.isPresent() ? planks : fightingStoneSmashItem(stack);
    }

    /**
     * This reuses the stack-based overload on a stack built from the block's item, so blocks and
     * dropped items map the same way.
     */
    private Optional<class_1799> fightingWoodPlanks(class_2680 state) {
        return fightingWoodPlanks(state.method_26204().method_8389().method_7854());
    }

    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * Each *Action method builds one of these only after finding a target. Calling apply runs the
     * deferred work again on every call.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * Out-of-range values are clamped rather than rejected. For example, a multiplier of 0 and
         * -5 extra ticks are stored as 1 and 0.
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
     * replace pairs the new state with class_1799.field_8037 as the drop. drop leaves the
     * replacement null.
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

}
