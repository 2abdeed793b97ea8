package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Holds the per-type item and block mapping tables plus the dropped-item enchanting logic. Every
 * mapping returns Optional.empty() when the input matches no entry, so callers can try several
 * tables in turn.
 */
public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private final EnvironmentInteractionConfig config;
    private final Random random = new Random();

    /**
     * The first matching group wins. Each group of four inputs yields one output stack of count 4,
     * whichever of the four matched.
     */
    private Optional<class_1799> fightingWoodPlanks(class_1799 stack) {
        if (this.isAnyItem(stack, class_1802.field_8583, class_1802.field_8888, class_1802.field_8415, class_1802.field_8248)) {
            return Optional.of(new class_1799(class_1802.field_8118, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_8684, class_1802.field_8210, class_1802.field_8624, class_1802.field_8362)) {
            return Optional.of(new class_1799(class_1802.field_8113, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_8170, class_1802.field_8201, class_1802.field_8767, class_1802.field_8472)) {
            return Optional.of(new class_1799(class_1802.field_8191, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_8125, class_1802.field_8439, class_1802.field_8334, class_1802.field_8785)) {
            return Optional.of(new class_1799(class_1802.field_8842, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_8820, class_1802.field_8587, class_1802.field_8072, class_1802.field_8284)) {
            return Optional.of(new class_1799(class_1802.field_8651, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_8652, class_1802.field_8458, class_1802.field_8808, class_1802.field_8219)) {
            return Optional.of(new class_1799(class_1802.field_8404, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_37512, class_1802.field_37510, class_1802.field_37515, class_1802.field_37509)) {
            return Optional.of(new class_1799(class_1802.field_37507, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_42692, class_1802.field_42691, class_1802.field_42693, class_1802.field_42690)) {
            return Optional.of(new class_1799(class_1802.field_42687, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_21981, class_1802.field_22489, class_1802.field_21983, class_1802.field_22487)) {
            return Optional.of(new class_1799(class_1802.field_22031, 4));
        }

        if (this.isAnyItem(stack, class_1802.field_21982, class_1802.field_22490, class_1802.field_21984, class_1802.field_22488)) {
            return Optional.of(new class_1799(class_1802.field_22032, 4));
        }

        return Optional.empty();
    }

    /**
     * An empty varargs list matches nothing and returns false.
     */
    private boolean isAnyItem(class_1799 stack, class_1792... items) {
        for (class_1792 item : items) {
            if (stack.method_31574(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in chain order with early returns, so one call advances a stack by exactly
     * one stage. For example, field_20391 becomes field_20412, and only a later call turns that
     * into field_8110. Reordering the checks so a later stage's input sits above its producer
     * would still advance one stage, but the order of the chain is easier to follow as written.
     */
    private Optional<class_1799> fightingStoneSmashItem(class_1799 stack) {
        if (stack.method_31574(class_1802.field_20391)) {
            return Optional.of(class_1802.field_20412.method_7854());
        }

        if (stack.method_31574(class_1802.field_28866)) {
            return Optional.of(class_1802.field_29025.method_7854());
        }

        if (stack.method_31574(class_1802.field_20412) || stack.method_31574(class_1802.field_29025)) {
            return Optional.of(class_1802.field_8110.method_7854());
        }

        if (stack.method_31574(class_1802.field_8110)) {
            return Optional.of(class_1802.field_8858.method_7854());
        }

        return Optional.empty();
    }

    /**
     * This mirrors the item chain for block states, one stage per call. The result is always a
     * fresh default state, so properties of the input state are not carried over.
     */
    private Optional<class_2680> fightingStoneSmashState(class_2680 state) {
        if (state.method_27852(class_2246.field_10340)) {
            return Optional.of(class_2246.field_10445.method_9564());
        }

        if (state.method_27852(class_2246.field_28888)) {
            return Optional.of(class_2246.field_29031.method_9564());
        }

        if (state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_29031)) {
            return Optional.of(class_2246.field_10255.method_9564());
        }

        if (state.method_27852(class_2246.field_10255)) {
            return Optional.of(class_2246.field_10102.method_9564());
        }

        return Optional.empty();
    }

    /**
     * The same input item maps to a different result in waterItemTransform, so the table chosen by
     * type decides the outcome.
     */
    private Optional<class_1799> fireItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8550)) {
            return Optional.of(class_1802.field_8187.method_7854());
        }

        return Optional.empty();
    }

    /**
     * field_8550 is checked before concreteItem, and the field_8831 group is reached only when
     * concreteItem returns empty.
     */
    private Optional<class_1799> waterItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8550)) {
            return Optional.of(class_1802.field_8705.method_7854());
        }

        if (stack.method_31574(class_1802.field_8469)) {
            return Optional.of(class_1844.method_57400(class_1802.field_8574, class_1847.field_8991));
        }

        Optional<class_1799> concrete = this.concreteItem(stack);
        if (concrete.isPresent()) {
            return concrete;
        }

        if (stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460) || stack.method_31574(class_1802.field_28655)) {
            return Optional.of(class_1802.field_37537.method_7854());
        }

        return Optional.empty();
    }

    /**
     * The field_37537 entry reverses the water table, which turns field_28655 into field_37537.
     * Alternating the two interactions therefore cycles between those items.
     */
    private Optional<class_1799> grassItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460) || stack.method_31574(class_1802.field_28655)) {
            return Optional.of(class_1802.field_8270.method_7854());
        }

        if (stack.method_31574(class_1802.field_37537)) {
            return Optional.of(class_1802.field_28655.method_7854());
        }

        Optional<class_1799> mossyStone = this.mossyStoneItem(stack);
        if (mossyStone.isPresent()) {
            return mossyStone;
        }

        return Optional.empty();
    }

    /**
     * The field_37537 entry here competes with the grass table for the same input, so the result
     * depends on which type acts.
     */
    private Optional<class_1799> groundItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8858)) {
            return Optional.of(class_1802.field_20384.method_7854());
        }

        if (stack.method_31574(class_1802.field_8200)) {
            return Optional.of(class_1802.field_20408.method_7854());
        }

        if (stack.method_31574(class_1802.field_37537)) {
            return Optional.of(class_1802.field_37518.method_7854());
        }

        return Optional.empty();
    }

    /**
     * Each input maps to exactly one output, and the first match wins. field_20412 turns into
     * field_20392, which isDragonCobbledStoneItem also accepts.
     */
    private Optional<class_1799> mossyStoneItem(class_1799 stack) {
        if (stack.method_31574(class_1802.field_20412)) {
            return Optional.of(class_1802.field_20392.method_7854());
        }

        if (stack.method_31574(class_1802.field_8310)) {
            return Optional.of(class_1802.field_8275.method_7854());
        }

        if (stack.method_31574(class_1802.field_8194)) {
            return Optional.of(class_1802.field_8369.method_7854());
        }

        if (stack.method_31574(class_1802.field_8392)) {
            return Optional.of(class_1802.field_8708.method_7854());
        }

        if (stack.method_31574(class_1802.field_20395)) {
            return Optional.of(class_1802.field_20396.method_7854());
        }

        if (stack.method_31574(class_1802.field_8481)) {
            return Optional.of(class_1802.field_8890.method_7854());
        }

        if (stack.method_31574(class_1802.field_8524)) {
            return Optional.of(class_1802.field_8576.method_7854());
        }

        if (stack.method_31574(class_1802.field_8337)) {
            return Optional.of(class_1802.field_8811.method_7854());
        }

        if (stack.method_31574(class_1802.field_8541)) {
            return Optional.of(class_1802.field_8596.method_7854());
        }

        return Optional.empty();
    }

    /**
     * Only field_8469 is accepted. The effect pool grows with itemLimit, as shown in randomPotion.
     */
    private Optional<class_1799> fairyPotionTransform(class_1799 stack, int itemLimit) {
        if (!stack.method_31574(class_1802.field_8469)) {
            return Optional.empty();
        }

        return Optional.of(class_1844.method_57400(class_1802.field_8574, this.randomPotion(itemLimit)));
    }

    /**
     * Order matters where groups overlap other tables. field_8270, which the grass table produces,
     * falls into the last group here.
     */
    private Optional<class_1799> poisonItemTransform(class_1799 stack, int itemLimit) {
        if (stack.method_31574(class_1802.field_8469)) {
            return Optional.of(class_1844.method_57400(class_1802.field_8574, this.randomNegativePotion(itemLimit)));
        }

        if (stack.method_31574(class_1802.field_8107)) {
            return Optional.of(class_1844.method_57400(class_1802.field_8087, this.randomNegativePotion(itemLimit)));
        }

        if (this.isMeat(stack)) {
            return Optional.of(class_1802.field_8511.method_7854());
        }

        if (stack.method_31574(class_1802.field_17516) || stack.method_31574(class_1802.field_17517)) {
            return Optional.of(class_1802.field_8680.method_7854());
        }

        if (stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8512)) {
            return Optional.of(class_1802.field_8635.method_7854());
        }

        if (stack.method_31574(class_1802.field_28654)) {
            return Optional.of(class_1802.field_8777.method_7854());
        }

        if (stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460) || stack.method_31574(class_1802.field_28655) || stack.method_31574(class_1802.field_8270)) {
            return Optional.of(class_1802.field_8610.method_7854());
        }

        return Optional.empty();
    }

    private Optional<class_1799> ghostItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8270)) {
            return Optional.of(class_1802.field_37523.method_7854());
        }

        return Optional.empty();
    }

    private Optional<class_1799> dragonItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8469)) {
            return Optional.of(class_1802.field_8613.method_7854());
        }

        if (stack.method_31574(class_1802.field_8281)) {
            return Optional.of(class_1802.field_22421.method_7854());
        }

        if (this.isDragonCobbledStoneItem(stack)) {
            return Optional.of(class_1802.field_20399.method_7854());
        }

        return Optional.empty();
    }

    private boolean isDragonCobbledStoneItem(class_1799 stack) {
        return stack.method_31574(class_1802.field_20412)
                || stack.method_31574(class_1802.field_20392)
                || stack.method_31574(class_1802.field_29025);
    }

    /**
     * field_20412 also appears in the fighting and dragon tables, so the same drop changes
     * differently by type.
     */
    private Optional<class_1799> darkItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8810)) {
            return Optional.of(class_1802.field_22001.method_7854());
        }

        if (stack.method_31574(class_1802.field_16539)) {
            return Optional.of(class_1802.field_22016.method_7854());
        }

        if (stack.method_31574(class_1802.field_17346)) {
            return Optional.of(class_1802.field_23842.method_7854());
        }

        if (stack.method_31574(class_1802.field_8280)) {
            return Optional.of(class_1802.field_27019.method_7854());
        }

        if (stack.method_31574(class_1802.field_8858) || stack.method_31574(class_1802.field_8200)) {
            return Optional.of(class_1802.field_8067.method_7854());
        }

        if (stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460) || stack.method_31574(class_1802.field_28655) || stack.method_31574(class_1802.field_8270)) {
            return Optional.of(class_1802.field_21999.method_7854());
        }

        if (stack.method_31574(class_1802.field_20391) || stack.method_31574(class_1802.field_20412)) {
            return Optional.of(class_1802.field_23843.method_7854());
        }

        if (stack.method_31574(class_1802.field_20395)) {
            return Optional.of(class_1802.field_23837.method_7854());
        }

        return Optional.empty();
    }

    private boolean isMeat(class_1799 stack) {
        return stack.method_31574(class_1802.field_8046)
                || stack.method_31574(class_1802.field_8176)
                || stack.method_31574(class_1802.field_8389)
                || stack.method_31574(class_1802.field_8261)
                || stack.method_31574(class_1802.field_8726)
                || stack.method_31574(class_1802.field_8544)
                || stack.method_31574(class_1802.field_8748)
                || stack.method_31574(class_1802.field_8347)
                || stack.method_31574(class_1802.field_8504)
                || stack.method_31574(class_1802.field_8752)
                || stack.method_31574(class_1802.field_8429)
                || stack.method_31574(class_1802.field_8373)
                || stack.method_31574(class_1802.field_8209)
                || stack.method_31574(class_1802.field_8509)
                || stack.method_31574(class_1802.field_8846);
    }

    /**
     * Tiers are cumulative, and each threshold is passed through config.itemLimit before
     * comparison. Pool sizes are 4, 10, 20 and 25 entries as each threshold is reached. The base
     * four entries are always present, so nextInt never receives zero, and each entry is equally
     * likely.
     */
    private class_6880<class_1842> randomPotion(int itemLimit) {
        List<class_6880<class_1842>> potions = new ArrayList<>();
        potions.add(class_1847.field_8968);
        potions.add(class_1847.field_8979);
        potions.add(class_1847.field_9005);
        potions.add(class_1847.field_8994);

        if (itemLimit >= this.config.itemLimit(50)) {
            potions.add(class_1847.field_8981);
            potions.add(class_1847.field_8971);
            potions.add(class_1847.field_8983);
            potions.add(class_1847.field_9001);
            potions.add(class_1847.field_8987);
            potions.add(class_1847.field_8963);
        }

        if (itemLimit >= this.config.itemLimit(150)) {
            potions.add(class_1847.field_8998);
            potions.add(class_1847.field_8966);
            potions.add(class_1847.field_8986);
            potions.add(class_1847.field_8978);
            potions.add(class_1847.field_8997);
            potions.add(class_1847.field_8969);
            potions.add(class_1847.field_9003);
            potions.add(class_1847.field_8965);
            potions.add(class_1847.field_9000);
            potions.add(class_1847.field_8974);
        }

        if (itemLimit >= this.config.itemLimit(300)) {
            potions.add(class_1847.field_8980);
            potions.add(class_1847.field_8992);
            potions.add(class_1847.field_8993);
            potions.add(class_1847.field_8964);
            potions.add(class_1847.field_8990);
        }

        return potions.get(this.random.nextInt(potions.size()));
    }

    /**
     * This uses the same cumulative tiers as randomPotion, with pool sizes of 3, 7, 14 and 17.
     * field_8990 also sits in the top tier of randomPotion, but here it unlocks one tier earlier.
     */
    private class_6880<class_1842> randomNegativePotion(int itemLimit) {
        List<class_6880<class_1842>> potions = new ArrayList<>();
        potions.add(class_1847.field_8982);
        potions.add(class_1847.field_8975);
        potions.add(class_1847.field_8996);

        if (itemLimit >= this.config.itemLimit(50)) {
            potions.add(class_1847.field_9002);
            potions.add(class_1847.field_8970);
            potions.add(class_1847.field_8989);
            potions.add(class_1847.field_9004);
        }

        if (itemLimit >= this.config.itemLimit(150)) {
            potions.add(class_1847.field_8972);
            potions.add(class_1847.field_8976);
            potions.add(class_1847.field_8973);
            potions.add(class_1847.field_50156);
            potions.add(class_1847.field_50155);
            potions.add(class_1847.field_50154);
            potions.add(class_1847.field_8990);
        }

        if (itemLimit >= this.config.itemLimit(300)) {
            potions.add(class_1847.field_8977);
            potions.add(class_1847.field_8988);
            potions.add(class_1847.field_50153);
        }

        return potions.get(this.random.nextInt(potions.size()));
    }

    /**
     * The pre-check avoids queueing an action when nothing nearby can be enchanted. The supplier
     * rescans at apply time, because drops may have moved, merged or despawned in between. Success
     * is reported only when at least one item was enchanted.
     */
    private Optional<FireHeatAction> enchantDroppedItemsAction(class_3218 world, class_243 center, int itemLimit, int enchantmentLimit, int bestOffensiveStat) {
        if (!this.hasEnchantableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new FireHeatAction(center, () -> {
            int enchantedItems = this.enchantDroppedItems(world, center, itemLimit, enchantmentLimit, bestOffensiveStat);
            return new FireHeatResult(enchantedItems > 0, "Fairy Pokemon enchanted " + enchantedItems + " items.");
        }));
    }

    private boolean hasEnchantableDroppedItems(class_3218 world, class_243 center) {
        // The doubled radius is passed as full box width around center, so the search reaches one
        // radius in each direction.
        class_238 box = class_238.method_30048(center, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D);
        // Entities that are already removed or no longer alive are skipped, so stale drops are
        // never counted.
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());

        for (class_1542 itemEntity : items) {
            if (itemEntity.method_6983().method_7923() && !this.acceptableEnchantments(world, itemEntity.method_6983()).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * itemLimit caps how many enchanted items are produced in one pass. A value of zero or less
     * enchants nothing. Each entity yields at most one enchanted item per pass, even when its
     * stack holds many.
     */
    private int enchantDroppedItems(class_3218 world, class_243 center, int itemLimit, int enchantmentLimit, int bestOffensiveStat) {
        class_238 box = class_238.method_30048(center, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D);
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());
        int enchantedItems = 0;

        for (class_1542 itemEntity : items) {
            if (enchantedItems >= itemLimit) {
                break;
            }

            class_1799 stack = itemEntity.method_6983();
            if (!stack.method_7923()) {
                continue;
            }

            List<class_6880.class_6883<class_1887>> enchantments = this.acceptableEnchantments(world, stack);
            if (enchantments.isEmpty()) {
                continue;
            }

            // The enchantments go onto a one-item copy first. If none apply, the original drop is
            // left untouched.
            class_1799 enchantedStack = stack.method_7972();
            enchantedStack.method_7939(1);
            int applied = this.applyRandomEnchantments(enchantedStack, enchantments, enchantmentLimit, bestOffensiveStat);
            if (applied <= 0) {
                continue;
            }

            // One item is taken from the source only after enchanting succeeded. An emptied stack
            // has its entity discarded, while a partial stack is written back to the entity.
            stack.method_7934(1);
            if (stack.method_7960()) {
                itemEntity.method_5650(class_1297.class_5529.field_26999);
            } else {
                itemEntity.method_6979(stack);
            }

            this.spawnItemStackCopies(world, itemEntity, enchantedStack, 1);
            enchantedItems++;
        }

        return enchantedItems;
    }

    /**
     * A candidate must not be one of the two keys rejected by isCurse, must accept the stack, and
     * must be compatible with every enchantment the stack already carries. The existing set is
     * copied once so each filter sees the same snapshot.
     */
    private List<class_6880.class_6883<class_1887>> acceptableEnchantments(class_3218 world, class_1799 stack) {
        List<class_6880<class_1887>> existingEnchantments = List.copyOf(class_1890.method_57532(stack).method_57534());

        return world.method_30349()
                .method_30530(class_7924.field_41265)
                .method_40270()
                .filter(entry -> !this.isCurse(entry.method_40237()))
                .filter(entry -> ((class_1887) entry.comp_349()).method_8192(stack))
                .filter(entry -> canCombineWithAppliedEnchantments(entry, existingEnchantments))
                .toList();
    }

    private boolean isCurse(class_5321<class_1887> enchantment) {
        return class_1893.field_9113.equals(enchantment)
                || class_1893.field_9109.equals(enchantment);
    }

    /**
     * Each candidate is drawn at most once, because it is removed before the compatibility test.
     * The loop ends at enchantmentLimit or when candidates run out. Compatibility is rechecked
     * against enchantments added in this pass, since the pre-filter only saw those already on the
     * stack. An enchantmentLimit of zero or less returns 0, and the caller then skips the item.
     */
    private int applyRandomEnchantments(class_1799 stack, List<class_6880.class_6883<class_1887>> enchantments, int enchantmentLimit, int bestOffensiveStat) {
        List<class_6880.class_6883<class_1887>> candidates = new ArrayList<>(enchantments);
        List<class_6880<class_1887>> appliedEnchantments = new ArrayList<>(class_1890.method_57532(stack).method_57534());
        int applied = 0;

        while (applied < enchantmentLimit && !candidates.isEmpty()) {
            class_6880.class_6883<class_1887> enchantment = candidates.remove(this.random.nextInt(candidates.size()));
            if (!canCombineWithAppliedEnchantments(enchantment, appliedEnchantments)) {
                continue;
            }

            int level = this.randomEnchantmentLevel(enchantment.comp_349().method_8183(), bestOffensiveStat);
            stack.method_7978(enchantment, level);
            appliedEnchantments.add(enchantment);
            applied++;
        }

        return applied;
    }

    private boolean canCombineWithAppliedEnchantments(class_6880<class_1887> enchantment, List<class_6880<class_1887>> appliedEnchantments) {
        for (class_6880<class_1887> appliedEnchantment : appliedEnchantments) {
            if (!class_1887.method_60033(enchantment, appliedEnchantment)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The result always lies between the guaranteed level and maxLevel inclusive. For example,
     * maxLevel 5 with stat 160 gives a guaranteed 3 and a roll of 0 to 2, for a result of 3 to 5.
     * A stat below 150 gives 1 to 5.
     */
    private int randomEnchantmentLevel(int maxLevel, int bestOffensiveStat) {
        if (maxLevel <= 1) {
            return 1;
        }

        int guaranteedLevel = this.guaranteedEnchantmentLevel(maxLevel, bestOffensiveStat);
        int bonusRoom = maxLevel - guaranteedLevel;
        // When the guaranteed level already equals maxLevel, no roll is made.
        if (bonusRoom <= 0) {
            return maxLevel;
        }

        return guaranteedLevel + this.random.nextInt(bonusRoom + 1);
    }

    // Stronger Pokemon guarantee a higher minimum enchantment level.
    private int guaranteedEnchantmentLevel(int maxLevel, int bestOffensiveStat) {
        // Worked numbers: with maxLevel 4 and stat 200, (4 + 1) / 2 gives 2. With maxLevel 5, the
        // result is 3. Any stat of 300 or more pins the level at maxLevel.
        int guaranteedLevel;
        if (bestOffensiveStat >= 300) {
            guaranteedLevel = maxLevel;
        } else if (bestOffensiveStat >= 150) {
            guaranteedLevel = Math.max(1, (maxLevel + 1) / 2);
        } else {
            guaranteedLevel = 1;
        }

        return Math.min(maxLevel, guaranteedLevel);
    }

    /**
     * This is the outcome of one applied action. The message includes the count of affected items.
     */
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * The supplier is only run by apply, so building an action does no world work.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * This clamps the cooldown values so a multiplier below 1 becomes 1 and negative extra
         * ticks become 0. For example, (0, -20) is stored as (1, 0).
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return this.action.get();
        }
    }
}
