package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_4481;
import net.minecraft.class_5955;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {

    /**
     * Only a block hit can start a tunnel. The direction is fixed here, when the action is
     * planned, so the carve runs the way the player was looking then, even if they turn before it
     * runs.
     */
    private Optional<FireHeatAction> findRockTunnelAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int tunnelSize, int tunnelDepth) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 origin = ((class_3965) hit).method_17777();
        class_2350 tunnelDirection = dominantLookDirection(player);
        if (!hasRockTunnelTarget(world, player, origin, tunnelDirection, tunnelSize, tunnelDepth)) {
            return Optional.empty();
        }
        // The check above only proves at least one target existed when planned. The supplier
        // carves again from scratch, so the count can be lower, and success is false if nothing
        // broke.
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int broken = breakRockTunnel(world, player, origin, tunnelDirection, tunnelSize, tunnelDepth);
            // The size appears twice because the tunnel is square, e.g. 3 gives "3x3".
            return new FireHeatResult(broken > 0, "Rock Pokemon carved a " + tunnelSize + "x" + tunnelSize + " tunnel for " + broken + " blocks.");
        }));
    }

    private Optional<FireHeatAction> findGhostHauntAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius, int ghostStat) {
        // A block hit centers the item search on that block's center. A miss uses the raw target
        // point.
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        // Dropped items take priority over any block change. A hit that finds items never touches
        // the blocks.
        Optional<FireHeatAction> itemAction = ghostDroppedItemsAction(world, center, itemLimit);
        if (itemAction.isPresent()) {
            return itemAction;
        }
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 pos = ((class_3965) hit).method_17777();
        if (!world.method_8505(player, pos)) {
            return Optional.empty();
        }
        return transformGrassToSculkAction(world, player, pos, blockRadius, ghostStat);
    }

    private Optional<FireHeatAction> findDragonEssenceAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius, int dragonStat) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        // On a miss only items are considered. On a block hit the surface change comes first, and
        // items are the fallback, the reverse of the Ghost and Dark order.
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return dragonDroppedItemsAction(world, center, itemLimit);
        }
        class_2338 pos = ((class_3965) hit).method_17777();
        if (!world.method_8505(player, pos)) {
            return Optional.empty();
        }
        return dragonSurfaceAction(world, player, pos, blockRadius, dragonStat)
                .or(() -> dragonDroppedItemsAction(world, center, itemLimit));
    }

    private Optional<FireHeatAction> findDarkCorruptionAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        // Items are tried before any block transform, just as in the Ghost action.
        Optional<FireHeatAction> itemAction = transformDroppedItemsAction(world, center, itemLimit,
                stack -> darkItemTransform(stack), "Dark Pokemon corrupted ");
        if (itemAction.isPresent()) {
            return itemAction;
        }
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 pos = ((class_3965) hit).method_17777();
        if (!world.method_8505(player, pos)) {
            return Optional.empty();
        }
        // The first transform that has a target wins. The later ones are not tried, even if they
        // would also apply.
        return transformDarkSoulLightAction(world, player, pos, blockRadius)
                .or(() -> transformDarkGroundAction(world, player, pos, blockRadius))
                .or(() -> transformDarkBlackstoneAction(world, player, pos, blockRadius));
    }

    private Optional<FireHeatAction> findSteelProspectingAction(class_3222 player, class_3218 world, class_239 hit,
            int steelDepth, int itemLimit, int steelStat) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 pos = ((class_3965) hit).method_17777();
        // Anvil repair takes precedence. Prospecting is only considered when no anvil action is
        // available.
        return repairAnvilsAction(world, player, pos, steelDepth)
                .or(() -> steelProspectingAction(world, player, pos, steelDepth, itemLimit, steelStat));
    }

    private Optional<FireHeatAction> steelProspectingAction(class_3218 world, class_3222 player, class_2338 origin,
            int steelDepth, int itemLimit, int steelStat) {
        if (!hasSteelProspectingTarget(world, player, origin, steelDepth)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            SteelProspectingResult result = steelProspectBlocks(world, player, origin, steelDepth, itemLimit, steelStat);
            // With no bonus drops the message is empty but success still reflects whether any
            // block broke.
            if (result.bonusDrops() == 0) {
                return new FireHeatResult(result.brokenBlocks() > 0, "");
            }
            String noun = result.bonusDrops() == 1 ? "bonus material" : "bonus materials";
            return new FireHeatResult(result.brokenBlocks() > 0, "Steel Pokemon found " + result.bonusDrops() + " " + noun + ".");
        }));
    }

    private Optional<FireHeatAction> findFightingTrainingAction(class_3218 world, class_3222 player, class_239 hit,
            class_243 target, int itemLimit, int repairBudget, int blockRadius) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        // Priority order: repair dropped gear, smash blocks (block hits only), transform items,
        // then stonecut items. Only the first present action is returned.
        return repairDroppedItemsAction(world, center, repairBudget)
                .or(() -> hit.method_17783() == class_239.class_240.field_1332
                        ? smashFightingBlocksAction(world, player, ((class_3965) hit).method_17777(), blockRadius)
                        : Optional.empty())
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, stack -> fightingItemTransform(stack), "Fighting Pokemon smashed "))
                .or(() -> stonecutDroppedItemsAction(world, center, itemLimit));
    }

    /**
     * Each call applies one step. One branch's output is also a later branch's input, so a stack
     * moves one tier per use, and reordering the checks would change which step applies.
     */
    private Optional<class_1799> iceItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8550)) {
            return Optional.of(class_1802.field_27876.method_7854());
        }
        if (stack.method_31574(class_1802.field_8705)) {
            return Optional.of(class_1802.field_27876.method_7854());
        }
        if (stack.method_31574(class_1802.field_8246) || stack.method_31574(class_1802.field_8426)) {
            return Optional.of(class_1802.field_8081.method_7854());
        }
        if (stack.method_31574(class_1802.field_8081)) {
            return Optional.of(class_1802.field_8178.method_7854());
        }
        return Optional.empty();
    }

    private Optional<FireHeatAction> freezeWaterAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasFreezableWater(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int frozen = freezeWater(world, player, origin, blockRadius);
            return new FireHeatResult(frozen > 0, "Ice Pokemon froze " + frozen + " water " + (frozen == 1 ? "block" : "blocks") + ".");
        }));
    }

    private boolean hasFreezableWater(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        // The same predicate is used here and when applying, so planning and execution agree on
        // what counts as a target.
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canFreezeWater(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int freezeWater(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int frozen = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canFreezeWater(world, player, pos)) {
                continue;
            }
            // Flag 3 both updates neighbors and syncs the change to clients.
            world.method_8652(pos, class_2246.field_10295.method_9564(), 3);
            frozen++;
        }
        return frozen;
    }

    private boolean canFreezeWater(class_3218 world, class_3222 player, class_2338 pos) {
        // The frozen state must also be placeable at the spot, not just replace the water there.
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_27852(class_2246.field_10382)
                && class_2246.field_10295.method_9564().method_26184(world, pos);
    }

    private Optional<FireHeatAction> transformIceBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasIceTransformTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int transformed = transformIceBlocks(world, player, origin, blockRadius);
            return new FireHeatResult(transformed > 0, "Ice Pokemon compressed " + transformed + " " + (transformed == 1 ? "block" : "blocks") + ".");
        }));
    }

    private boolean hasIceTransformTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformIceBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformIceBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformIceBlock(world, player, pos)) {
                continue;
            }
            // get() cannot be empty here because canTransformIceBlock just confirmed a replacement
            // for this same state.
            world.method_8652(pos, iceTransformedState(world.method_8320(pos)).get(), 3);
            transformed++;
        }
        return transformed;
    }

    private boolean canTransformIceBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        Optional<class_2680> transformedState = iceTransformedState(world.method_8320(pos));
        return transformedState.isPresent() && transformedState.get().method_26184(world, pos);
    }

    /**
     * Maps one state to its next tier only. Three inputs share one result, and that result has a
     * further tier, so repeated uses step blocks up one level at a time.
     */
    private Optional<class_2680> iceTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_27097)) {
            class_2680 powderSnowCauldron = class_2246.field_27878.method_9564();
            // The level property is copied only when both states have it. Otherwise the default
            // state is used, so no property lookup can fail.
            if (state.method_28498(class_2741.field_12513) && powderSnowCauldron.method_28498(class_2741.field_12513)) {
                return Optional.of(powderSnowCauldron.method_11657(class_2741.field_12513, state.method_11654(class_2741.field_12513)));
            }
            return Optional.of(powderSnowCauldron);
        }
        if (state.method_27852(class_2246.field_10491) || state.method_27852(class_2246.field_10295) || state.method_27852(class_2246.field_10110)) {
            return Optional.of(class_2246.field_10225.method_9564());
        }
        if (state.method_27852(class_2246.field_10225)) {
            return Optional.of(class_2246.field_10384.method_9564());
        }
        return Optional.empty();
    }

    private Optional<FireHeatAction> placeSnowLayersAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasSnowLayerTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int placed = placeSnowLayers(world, player, origin, blockRadius);
            return new FireHeatResult(placed > 0, "Ice Pokemon placed " + placed + " snow layers.");
        }));
    }

    private boolean hasSnowLayerTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canPlaceSnowLayer(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int placeSnowLayers(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int placed = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canPlaceSnowLayer(world, player, pos)) {
                continue;
            }
            // The layer goes in the air block above the scanned floor, not in the floor itself.
            world.method_8652(pos.method_10084(), class_2246.field_10477.method_9564(), 3);
            placed++;
        }
        return placed;
    }

    /**
     * Both the floor and the space above must pass the player check. The space above must be empty
     * and able to hold the layer.
     */
    private boolean canPlaceSnowLayer(class_3218 world, class_3222 player, class_2338 floorPos) {
        class_2338 snowPos = floorPos.method_10084();
        class_2680 snowState = class_2246.field_10477.method_9564();
        return world.method_8505(player, floorPos)
                && world.method_8505(player, snowPos)
                && world.method_8320(snowPos).method_26215()
                && snowState.method_26184(world, snowPos);
    }

    private Optional<class_1799> electricItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8858) || stack.method_31574(class_1802.field_8200)) {
            return Optional.of(class_1802.field_8725.method_7854());
        }
        if (stack.method_31574(class_1802.field_8810)) {
            return Optional.of(class_1802.field_8530.method_7854());
        }
        return Optional.empty();
    }

    private Optional<FireHeatAction> transformElectricBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasElectricBlockTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int charged = transformElectricBlocks(world, player, origin, blockRadius);
            return new FireHeatResult(charged > 0, "Electric Pokemon charged " + charged + " " + (charged == 1 ? "block" : "blocks") + ".");
        }));
    }

    private boolean hasElectricBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformElectricBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformElectricBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformElectricBlock(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            Optional<class_2680> replacement = electricTransformedState(state);
            if (replacement.isPresent()) {
                world.method_8652(pos, replacement.get(), 3);
            } else {
                // Blocks without a charged form are broken and drop an item instead
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                spawnItemAt(world, pos, class_1802.field_8725.method_7854());
            }
            transformed++;
        }
        return transformed;
    }

    private boolean canTransformElectricBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        class_2680 state = world.method_8320(pos);
        // These two states pass without a placement check because they are removed rather than
        // replaced.
        if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10534)) {
            return true;
        }
        Optional<class_2680> replacement = electricTransformedState(state);
        return replacement.isPresent() && replacement.get().method_26184(world, pos);
    }

    private Optional<class_2680> electricTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10336)) {
            return Optional.of(class_2246.field_10523.method_9564());
        }
        if (state.method_27852(class_2246.field_10099)) {
            return Optional.of(copyHorizontalFacing(class_2246.field_10301.method_9564(), state));
        }
        // For copper bulbs the boolean property is flipped and the next stage is taken when one
        // exists. When none exists the state is kept, so a bulb always has a replacement and is
        // always a target.
        if (isCopperBulb(state) && state.method_28498(class_2741.field_12548)) {
            class_2680 transformedState = class_5955.method_34735(state).orElse(state);
            return Optional.of(transformedState.method_11657(class_2741.field_12548, !state.method_11654(class_2741.field_12548)));
        }
        // Any other state with a next stage from class_5955 is accepted. States with none yield
        // empty and are not targets.
        return class_5955.method_34735(state);
    }

    private boolean isCopperBulb(class_2680 state) {
        return state.method_27852(class_2246.field_47072)
                || state.method_27852(class_2246.field_47073)
                || state.method_27852(class_2246.field_47074)
                || state.method_27852(class_2246.field_47075)
                || state.method_27852(class_2246.field_47076)
                || state.method_27852(class_2246.field_47077)
                || state.method_27852(class_2246.field_47078)
                || state.method_27852(class_2246.field_47079);
    }

    private Optional<FireHeatAction> lightningRodAction(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8320(pos).method_27852(class_2246.field_27171)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
            // The block may have changed or become protected between planning and running, so both
            // checks are repeated before spawning.
            if (!world.method_8505(player, pos) || !world.method_8320(pos).method_27852(class_2246.field_27171)) {
                return new FireHeatResult(false, "Electric lightning target changed.");
            }
            class_1538 lightning = class_1299.field_6112.method_5883(world);
            // If the entity can't be created the action fails without a message.
            if (lightning == null) {
                return new FireHeatResult(false, "");
            }
            // The strike is placed on the block above the rod and credited to the player.
            lightning.method_29495(class_243.method_24955(pos.method_10084()));
            lightning.method_6961(player);
            world.method_8649(lightning);
            return new FireHeatResult(true, "Electric Pokemon called lightning.");
        }));
    }

    private Optional<FireHeatAction> harvestBeehivesAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasBeehive(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            // Cooldown is ten times the base plus 200 extra ticks, the heaviest of the actions
            // here.
            int harvested = harvestBeehives(world, player, origin, blockRadius);
            return new FireHeatResult(harvested > 0, "Bug Pokemon harvested " + harvested + " " + (harvested == 1 ? "hive" : "hives") + ".");
        }, 10, 200));
    }

    private boolean hasBeehive(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        // This uses full spherical positions rather than surface ones, so hives inside the volume
        // are found, not only exposed ones.
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (isBeehive(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int harvestBeehives(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (!isBeehive(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            // Setting the property to 0 empties the hive, so it stops being a target only if
            // isBeehive checks that value. It does not, so a hive at 0 still qualifies and yields
            // drops again.
            world.method_8652(pos, state.method_11657(class_4481.field_20420, 0), 3);
            spawnItemAt(world, pos, class_1802.field_20417.method_7854());
            class_1799 honeycomb = class_1802.field_20414.method_7854();
            // Each hive drops one item of the first kind plus a stack of 3 honeycomb.
            honeycomb.method_7939(3);
            spawnItemAt(world, pos, honeycomb);
            harvested++;
        }
        return harvested;
    }

    private boolean isBeehive(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return world.method_8505(player, pos)
                && state.method_26204() instanceof class_4481
                && state.method_28498(class_4481.field_20420);
    }

    private Optional<FireHeatAction> transformLeavesToCobwebsAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasLeavesTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new FireHeatAction(class_243.method_24953(origin), () -> {
            int cobwebs = transformLeavesToCobwebs(world, player, origin, blockRadius);
            return new FireHeatResult(cobwebs > 0, "Bug Pokemon spun " + cobwebs + " cobwebs.");
        }));
    }

    private boolean hasLeavesTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnLeavesToCobweb(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformLeavesToCobwebs(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int cobwebs = 0;
        int radius = heatRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTurnLeavesToCobweb(world, player, pos)) {
                continue;
            }
            world.method_8652(pos, class_2246.field_10343.method_9564(), 3);
            cobwebs++;
        }
        return cobwebs;
    }

    private boolean canTurnLeavesToCobweb(class_3218 world, class_3222 player, class_2338 pos) {
        // Any block with this tag qualifies. No placement check is made before the replacement.
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_26164(class_3481.field_15503);
    }

    /**
     * Success drives the caller. Several actions return an empty message when there is nothing to
     * report.
     */
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * The supplier runs later, not on creation. Targets found while planning must be re-checked
     * when it runs.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        /**
         * The shorter constructors default to a multiplier of 1 and no extra ticks.
         */
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        // Clamp cooldown values to at least a single multiplier and no negative extra ticks
        private FireHeatAction {
            // Every constructor delegates here, so the clamp always applies. For example, a
            // multiplier of 0 becomes 1 and -5 extra ticks become 0.
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return action.get();
        }
    }

    private record SteelProspectingResult(int brokenBlocks, int bonusDrops) {
    }
}
