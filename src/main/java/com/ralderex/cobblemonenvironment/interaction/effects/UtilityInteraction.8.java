package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private final Random random = new Random();
    private final EnvironmentInteractionConfig config;

    /**
     * Outcome of applying an action; the message may be empty on failure.
     */
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * Defers the world change until apply() so callers can choose among actions before anything is
     * consumed. The two-argument form uses the base cooldown.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * Clamps the cooldown settings so a multiplier below 1 becomes 1 and negative extra ticks
         * become 0. Callers that pass less still get the base cooldown.
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return action.get();
        }
    }

    private Optional<FireHeatAction> enchantedAppleAction(class_3218 world, class_243 center, int itemLimit, int fairyStat) {
        if (!hasEnchantedAppleIngredients(world, center)) {
            return Optional.empty();
        }
        // Everything is recounted inside the supplier because dropped items can be picked up,
        // merged or despawn between offering the action and applying it. A recount of zero yields
        // failure with an empty message.
        return Optional.of(new FireHeatAction(center, () -> {
            // The lower of the fairy-stat limit, the item limit and the current capacity wins.
            // With capacity 4 and limits 3 and 5, three apples are made: 2 from golden apples and
            // 1 from raw ingredients.
            int craftLimit = Math.min(fairyEnchantedAppleCraftLimit(fairyStat), itemLimit);
            int crafted = Math.min(enchantedAppleCraftCapacity(world, center), craftLimit);
            if (crafted <= 0) {
                return new FireHeatResult(false, "");
            }
            // Golden apples are spent first, one per craft. Only the remainder is paid for with
            // raw apples and ingots, per craft, at the configured costs.
            int goldenAppleCrafts = Math.min(countNearbyItems(world, center, class_1802.field_8463), crafted);
            if (goldenAppleCrafts > 0 && !consumeItemCount(world, center, class_1802.field_8463, goldenAppleCrafts)) {
                return new FireHeatResult(false, "Fairy ingredients changed.");
            }
            int rawIngredientCrafts = crafted - goldenAppleCrafts;
            for (int attempt = 0; attempt < rawIngredientCrafts; attempt++) {
                if (!consumeItemCount(world, center, class_1802.field_8279, config.fairyAppleCost())
                        || !consumeItemCount(world, center, class_1802.field_8695, config.fairyGoldIngotCost())) {
                    return new FireHeatResult(false, "Fairy ingredients changed.");
                }
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8367, crafted));
            String noun = crafted == 1 ? "apple" : "apples";
            return new FireHeatResult(true, "Fairy Pokemon created " + crafted + " enchanted golden " + noun + ".");
        }, 10, 200));
    }

    /**
     * Offered when any golden apple is present, or when a full set of raw ingredients for one
     * craft is.
     */
    private boolean hasEnchantedAppleIngredients(class_3218 world, class_243 center) {
        return countNearbyItems(world, center, class_1802.field_8463) > 0
                || (countNearbyItems(world, center, class_1802.field_8279) >= config.fairyAppleCost()
                && countNearbyItems(world, center, class_1802.field_8695) >= config.fairyGoldIngotCost());
    }

    /**
     * Every nearby golden apple counts as one craft, plus as many raw crafts as the scarcer of
     * apples and ingots allows. Example: 2 golden, 9 apples, 5 ingots, costs 4 and 2 give 2 +
     * min(2, 2) = 4. Both costs must be at least 1 or this divides by zero.
     */
    private int enchantedAppleCraftCapacity(class_3218 world, class_243 center) {
        int goldenApples = countNearbyItems(world, center, class_1802.field_8463);
        int apples = countNearbyItems(world, center, class_1802.field_8279);
        int ingots = countNearbyItems(world, center, class_1802.field_8695);
        return goldenApples + Math.min(apples / config.fairyAppleCost(), ingots / config.fairyGoldIngotCost());
    }

    /**
     * Sums stack sizes over all live, not-yet-removed matching entities in the box, so the total
     * can exceed a single stack.
     */
    private int countNearbyItems(class_3218 world, class_243 center, class_1792 item) {
        class_238 box = class_238.method_30048(center, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0);
        return world.method_8390(class_1542.class, box,
                        entity -> !entity.method_31481()
                                && entity.method_5805()
                                && entity.method_6983().method_31574(item))
                .stream()
                .mapToInt(entity -> entity.method_6983().method_7947())
                .sum();
    }

    /**
     * List variant that matches by item identity, so several item types count toward one shared
     * total.
     */
    private int countNearbyItems(class_3218 world, class_243 center, List<class_1792> matchingItems) {
        class_238 box = class_238.method_30048(center, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0);
        return world.method_8390(class_1542.class, box,
                        entity -> !entity.method_31481()
                                && entity.method_5805()
                                && matchingItems.contains(entity.method_6983().method_7909()))
                .stream()
                .mapToInt(entity -> entity.method_6983().method_7947())
                .sum();
    }

    /**
     * Uses the same box and filter as countNearbyItems, so a count that succeeded there can be
     * consumed here unless the world changed in between.
     */
    private boolean consumeItemCount(class_3218 world, class_243 center, class_1792 item, int count) {
        class_238 box = class_238.method_30048(center, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0);
        List<class_1542> items = world.method_8390(class_1542.class, box,
                entity -> !entity.method_31481()
                        && entity.method_5805()
                        && entity.method_6983().method_31574(item));
        return consumeItemCount(items, count);
    }

    private boolean consumeItemCount(class_3218 world, class_243 center, List<class_1792> matchingItems, int count) {
        class_238 box = class_238.method_30048(center, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0, droppedItemRadius() * 2.0);
        List<class_1542> items = world.method_8390(class_1542.class, box,
                entity -> !entity.method_31481()
                        && entity.method_5805()
                        && matchingItems.contains(entity.method_6983().method_7909()));
        return consumeItemCount(items, count);
    }

    /**
     * All-or-nothing check first: if the combined stacks hold fewer than count, nothing is removed
     * and false is returned. Only then are stacks drained in list order.
     */
    private boolean consumeItemCount(List<class_1542> items, int count) {
        int available = items.stream()
                .mapToInt(droppedItem -> droppedItem.method_6983().method_7947())
                .sum();
        if (available < count) {
            return false;
        }
        int remaining = count;
        // Worked example: stacks of 3 and 5 with count 6 empty the first entity and discard it,
        // then shrink the second from 5 to 2 and write it back.
        for (class_1542 entity : items) {
            if (remaining <= 0) {
                break;
            }
            class_1799 stack = entity.method_6983();
            int consumed = Math.min(stack.method_7947(), remaining);
            stack.method_7934(consumed);
            remaining -= consumed;
            // An emptied stack discards its entity; a partial one is written back with the reduced
            // count.
            if (stack.method_7960()) {
                entity.method_5650(class_1297.class_5529.field_26999);
            } else {
                entity.method_6979(stack);
            }
        }
        return true;
    }

    /**
     * The nine-to-one echo shard recipe takes priority over the generic ghost transform whenever
     * at least nine field_27063 are nearby.
     */
    private Optional<FireHeatAction> ghostDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        return echoShardFromAmethystAction(world, center, itemLimit)
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::ghostItemTransform, "Ghost Pokemon haunted "));
    }

    private Optional<FireHeatAction> echoShardFromAmethystAction(class_3218 world, class_243 center, int itemLimit) {
        // Nine field_27063 per shard, capped by itemLimit. This count only decides whether the
        // action is offered; the supplier recounts.
        int attempts = Math.min(countNearbyItems(world, center, class_1802.field_27063) / 9, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(center, () -> {
            int crafted = Math.min(countNearbyItems(world, center, class_1802.field_27063) / 9, itemLimit);
            if (crafted <= 0) {
                return new FireHeatResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_27063, 9);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_38746, crafted));
            String noun = crafted == 1 ? "echo shard" : "echo shards";
            return new FireHeatResult(true, "Ghost Pokemon condensed " + crafted + " " + noun + ".");
        }));
    }

    /**
     * First available recipe wins, in this order: scutes, breath and end stone, glass, then the
     * generic transform. Optional.or only evaluates a later option when every earlier one is
     * empty.
     */
    private Optional<FireHeatAction> dragonDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        return shulkerShellFromScutesAction(world, center, itemLimit)
                .or(() -> shulkerShellFromBreathAndEndStoneAction(world, center, itemLimit))
                .or(() -> enderPearlFromGlassAction(world, center, itemLimit))
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::dragonItemTransform, "Dragon Pokemon infused "));
    }

    /**
     * Both items in dragonScuteItems pool together toward the five needed per shell. This shares
     * the long enchanted-apple cooldown.
     */
    private Optional<FireHeatAction> shulkerShellFromScutesAction(class_3218 world, class_243 center, int itemLimit) {
        int attempts = Math.min(countNearbyItems(world, center, dragonScuteItems()) / 5, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(center, () -> {
            int crafted = Math.min(countNearbyItems(world, center, dragonScuteItems()) / 5, itemLimit);
            if (crafted <= 0) {
                return new FireHeatResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, dragonScuteItems(), 5);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8815, crafted));
            String noun = crafted == 1 ? "shulker shell" : "shulker shells";
            return new FireHeatResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + " from scutes.");
        }, 10, 200));
    }

    private Optional<FireHeatAction> shulkerShellFromBreathAndEndStoneAction(class_3218 world, class_243 center, int itemLimit) {
        int attempts = dragonBreathEndStoneShulkerAttempts(world, center, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(center, () -> {
            int crafted = dragonBreathEndStoneShulkerAttempts(world, center, itemLimit);
            if (crafted <= 0) {
                return new FireHeatResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_8613, 8);
                consumeItemCount(world, center, class_1802.field_20399, 16);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8815, crafted));
            String noun = crafted == 1 ? "shulker shell" : "shulker shells";
            return new FireHeatResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + " from draconic materials.");
        }, 10, 200));
    }

    /**
     * Each shell needs 8 field_8613 and 16 field_20399, so the scarcer input sets the count.
     * Example: 20 and 40 give min(2, 2) = 2.
     */
    private int dragonBreathEndStoneShulkerAttempts(class_3218 world, class_243 center, int itemLimit) {
        int breathAttempts = countNearbyItems(world, center, class_1802.field_8613) / 8;
        int endStoneAttempts = countNearbyItems(world, center, class_1802.field_20399) / 16;
        return Math.min(Math.min(breathAttempts, endStoneAttempts), itemLimit);
    }

    private List<class_1792> dragonScuteItems() {
        return List.of(class_1802.field_8161, class_1802.field_47830);
    }

    /**
     * Empty stacks are skipped so no empty item entity is added to the world.
     */
    private void spawnItemStack(class_3218 world, class_243 center, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        class_1542 entity = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, stack.method_7972());
        world.method_8649(entity);
    }

    private Optional<FireHeatAction> enderPearlFromGlassAction(class_3218 world, class_243 center, int itemLimit) {
        // The configured glass cost must be at least 1, or the division throws.
        int glassPerPearl = config.dragonGlassPerEnderPearl();
        int attempts = Math.min(countNearbyItems(world, center, class_1802.field_8280) / glassPerPearl, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(center, () -> {
            int crafted = Math.min(countNearbyItems(world, center, class_1802.field_8280) / glassPerPearl, itemLimit);
            if (crafted <= 0) {
                return new FireHeatResult(false, "");
            }
            // Pearls are spawned as separate entities, one per craft, rather than as one stack.
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_8280, glassPerPearl);
                class_1542 pearl = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, class_1802.field_8634.method_7854());
                world.method_8649(pearl);
            }
            String noun = crafted == 1 ? "ender pearl" : "ender pearls";
            return new FireHeatResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + ".");
        }));
    }

    /**
     * The has-check scans once to decide whether to offer the action. The supplier rescans and
     * reports success only if at least one block changed.
     */
    private Optional<FireHeatAction> transformDirtToMyceliumAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasDirtToMyceliumTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            // The count can be zero if the area changed after the action was offered; the result
            // is then a failure.
            int transformed = transformDirtToMycelium(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";
            return new FireHeatResult(transformed > 0, "Poison Pokemon spread mycelium to " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasDirtToMyceliumTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnToMycelium(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformDirtToMycelium(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTurnToMycelium(world, player, pos)) {
                continue;
            }
            world.method_8652(pos, class_2246.field_10402.method_9564(), 3);
            transformed++;
        }
        return transformed;
    }

    /**
     * Only the four listed block types convert, and only with air directly above and the player
     * allowed to modify the position.
     */
    private boolean canTurnToMycelium(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return world.method_8505(player, pos)
                && (state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10219))
                && world.method_8320(pos.method_10084()).method_26215();
    }

    /**
     * Fungi grow on top of mycelium, so this is only offered once mycelium exists with air above
     * it.
     */
    private Optional<FireHeatAction> spawnPoisonFungiAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int poisonStat) {
        if (!hasPoisonFungiTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int fungi = spawnPoisonFungi(world, player, origin, blockRadius, poisonStat);
            // Fungi that fail the placement check are not counted, so success depends on at least
            // one actual placement.
            return new FireHeatResult(fungi > 0, "Poison Pokemon grew " + fungi + " fungi.");
        }));
    }

    private boolean hasPoisonFungiTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canGrowPoisonFungus(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int spawnPoisonFungi(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int poisonStat) {
        int fungi = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canGrowPoisonFungus(world, player, pos)) {
                continue;
            }
            class_2338 fungusPos = pos.method_10084();
            // The block chosen by the nether wart chance skips the placement check; the other two
            // are placed only where they can survive.
            class_2680 fungusState = randomPoisonFungus(poisonStat).method_9564();
            if (!fungusState.method_27852(class_2246.field_9974)
                    && !fungusState.method_26184(world, fungusPos)) {
                continue;
            }
            world.method_8652(fungusPos, fungusState, 3);
            fungi++;
        }
        return fungi;
    }

    /**
     * Needs permission on both the mycelium block and the air block above it, where the fungus
     * goes.
     */
    private boolean canGrowPoisonFungus(class_3218 world, class_3222 player, class_2338 myceliumPos) {
        class_2338 fungusPos = myceliumPos.method_10084();
        return world.method_8505(player, myceliumPos)
                && world.method_8505(player, fungusPos)
                && world.method_8320(myceliumPos).method_27852(class_2246.field_10402)
                && world.method_8320(fungusPos).method_26215();
    }

    /**
     * Probability of field_9974 comes from poisonNetherWartChance. Otherwise the two other fungi
     * are split evenly.
     */
    private class_2248 randomPoisonFungus(int poisonStat) {
        double netherWartChance = poisonNetherWartChance(poisonStat);
        if (random.nextDouble() < netherWartChance) {
            return class_2246.field_9974;
        }
        return random.nextBoolean() ? class_2246.field_10251 : class_2246.field_10559;
    }

    private Optional<FireHeatAction> harvestMossSlimeAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasMossSlimeTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int harvested = harvestMossSlime(world, player, origin, blockRadius);
            String noun = harvested == 1 ? "slime ball" : "slime balls";
            return new FireHeatResult(harvested > 0, "Poison Pokemon made " + harvested + " " + noun + ".");
        }));
    }

    private boolean hasMossSlimeTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canHarvestMossSlime(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int harvestMossSlime(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canHarvestMossSlime(world, player, pos)) {
                continue;
            }
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            spawnItemAt(world, pos, class_1802.field_8777.method_7854());
            harvested++;
        }
        return harvested;
    }

    /**
     * Each matching block is replaced with field_10124 and drops one field_8777 at its position.
     */
    private boolean canHarvestMossSlime(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_27852(class_2246.field_28681);
    }

    /**
     * The message says "tilled" in both modes; grassOnly only changes which blocks qualify.
     */
    private Optional<FireHeatAction> tillFarmlandAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        if (!hasTillableTarget(world, player, origin, blockRadius, grassOnly)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int tilled = tillFarmland(world, player, origin, blockRadius, grassOnly);
            String noun = tilled == 1 ? "block" : "blocks";
            return new FireHeatResult(tilled > 0, "Ground Pokemon tilled " + tilled + " " + noun + ".");
        }));
    }

    private boolean hasTillableTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTillFarmland(world, player, pos, grassOnly)) {
                return true;
            }
        }
        return false;
    }

    private int tillFarmland(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        int tilled = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTillFarmland(world, player, pos, grassOnly)) {
                continue;
            }
            world.method_8652(pos, class_2246.field_10362.method_9564(), 3);
            tilled++;
        }
        return tilled;
    }

    /**
     * grassOnly switches between two disjoint sets: field_10219 alone, or the three dirt-like
     * blocks. No single call tills both.
     */
    private boolean canTillFarmland(class_3218 world, class_3222 player, class_2338 pos, boolean grassOnly) {
        class_2680 state = world.method_8320(pos);
        boolean tillableDirt = state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685);
        boolean tillableGrass = state.method_27852(class_2246.field_10219);
        return world.method_8505(player, pos)
                && (grassOnly ? tillableGrass : tillableDirt)
                && world.method_8320(pos.method_10084()).method_26215();
    }

    /**
     * Compacts in place at each surface position, never above it.
     */
    private Optional<FireHeatAction> compactGroundBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasCompactableGroundTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int compacted = compactGroundBlocks(world, player, origin, blockRadius);
            String noun = compacted == 1 ? "block" : "blocks";
            return new FireHeatResult(compacted > 0, "Ground Pokemon compacted " + compacted + " " + noun + ".");
        }));
    }

    private boolean hasCompactableGroundTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canCompactGroundBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeats the checks of canCompactGroundBlock, since blocks may have changed since the action
     * was offered.
     */
    private int compactGroundBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int compacted = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            Optional<class_2680> compactedState = groundCompactedState(world.method_8320(pos));
            if (!world.method_8505(player, pos)
                    || compactedState.isEmpty()
                    || !compactedState.get().method_26184(world, pos)) {
                continue;
            }
            world.method_8652(pos, compactedState.get(), 3);
            compacted++;
        }
        return compacted;
    }

    private boolean canCompactGroundBlock(class_3218 world, class_3222 player, class_2338 pos) {
        Optional<class_2680> compactedState = groundCompactedState(world.method_8320(pos));
        return world.method_8505(player, pos)
                && compactedState.isPresent()
                && compactedState.get().method_26184(world, pos);
    }

    /**
     * Only three block types have a compacted form. Anything else yields empty and is left alone.
     */
    private Optional<class_2680> groundCompactedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10102)) {
            return Optional.of(class_2246.field_9979.method_9564());
        }
        if (state.method_27852(class_2246.field_10534)) {
            return Optional.of(class_2246.field_10344.method_9564());
        }
        if (state.method_27852(class_2246.field_37576)) {
            return Optional.of(class_2246.field_37556.method_9564());
        }
        return Optional.empty();
    }

}
