/*
 * Runs the utility move of a mounted Pokemon. use picks the element type (a held type item the
 * Pokemon shares, else its primary type), refuses while that player's move of the type is queued
 * or cooling down, and passes this instance to the registered handler. Each use* entry point
 * raycasts, scales limits from the higher of attack and special attack, and chains finders with
 * Optional.or so the first applicable UtilityAction wins. executeAction aims the Pokemon and plays
 * the visual, then runs the action at once or queues it; queued actions run only when tick is
 * called, and the cooldown and message maps are shared per player.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.interaction.TypeHeldItemBoosts;
import com.ralderex.cobblemonenvironment.interaction.visual.CobblemonMoveVisuals;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1874;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2530;
import net.minecraft.class_2541;
import net.minecraft.class_2561;
import net.minecraft.class_2580;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3922;
import net.minecraft.class_3956;
import net.minecraft.class_3962;
import net.minecraft.class_3965;
import net.minecraft.class_3975;
import net.minecraft.class_4481;
import net.minecraft.class_4770;
import net.minecraft.class_5321;
import net.minecraft.class_5540;
import net.minecraft.class_5544;
import net.minecraft.class_5545;
import net.minecraft.class_5955;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    /**
     * Speed thresholds for baseCooldownTicks. Below 50 gives the configured maximum cooldown,
     * below 150 and below 300 give scaled values between minimum and maximum, and 300 or more
     * gives the minimum. The same 50, 150 and 300 tiers recur as literals in the stat-tiered
     * tables further down.
     */
    private static final int UTILITY_SMALL_SPEED_LIMIT = 50;
    private static final int UTILITY_LARGE_SPEED_LIMIT = 150;
    private static final int UTILITY_MAX_SPEED_LIMIT = 300;
    /**
     * Fractions of the min-to-max gap added to the minimum cooldown. With a configured minimum of
     * 20 and maximum of 100 ticks, speed 100 gives 20 + ceil(80 × 0.5) = 60 ticks and speed 200
     * gives 20 + ceil(80 × 0.2) = 36 ticks.
     */
    private static final double UTILITY_SMALL_COOLDOWN_FRACTION = 0.5;
    private static final double UTILITY_LARGE_COOLDOWN_FRACTION = 0.2;
    /**
     * Used by actions built with the four-argument UtilityAction constructor and by
     * longUtilityCooldownTicks: the base cooldown is multiplied by 10 and 200 ticks are added, so
     * a 60-tick base becomes 60 × 10 + 200 = 800 ticks.
     */
    private static final int LONG_UTILITY_COOLDOWN_MULTIPLIER = 10;
    private static final int LONG_UTILITY_COOLDOWN_EXTRA_TICKS = 200;
    /**
     * Independent per-leaf-block rolls in shakeLeaves. Every leaf position in the gust rolls each
     * applicable chance separately, so one position can yield several of these drops in a single
     * use.
     */
    private static final double FLYING_LEAF_STICK_CHANCE = 0.08;
    private static final double FLYING_LEAF_SAPLING_CHANCE = 0.02;
    private static final double FLYING_LEAF_APPLE_CHANCE = 0.015;
    private static final double FLYING_LEAF_COCOA_CHANCE = 0.015;
    /**
     * Pull velocity for dropped items: setPsychicPullVelocity scales the normalised direction to
     * the player to 0.9 and raises the vertical part to at least 0.15.
     */
    private static final double PSYCHIC_ITEM_PULL_SPEED = 0.9;
    private static final double PSYCHIC_ITEM_PULL_UPWARD_VELOCITY = 0.15;
    /**
     * Fixed crafting ratios: 9 of the counted item per echo shard, and per shulker shell either 5
     * items from dragonScuteItems or 8 of one item plus 16 of another. The small accessor methods
     * near dragonChorusFlowerChance return these same values.
     */
    private static final int GHOST_AMETHYST_PER_ECHO_SHARD = 9;
    private static final int DRAGON_SCUTES_PER_SHULKER_SHELL = 5;
    private static final int DRAGON_BREATH_PER_SHULKER_SHELL = 8;
    private static final int DRAGON_END_STONE_PER_SHULKER_SHELL = 16;
    /**
     * Duration passed to method_27910 by applyBeaconWeather for every weather kind.
     */
    private static final int BEACON_WEATHER_DURATION_TICKS = 6000;
    /**
     * Both texts go through the throttled sendFailureMessage from rejectedBeaconWeatherAttempt,
     * when a beacon is targeted but the config flag is off or the beacon fails
     * isActiveBeaconForWeather.
     */
    private static final String DISABLED_BEACON_WEATHER_MESSAGE = "Beacon weather interactions are off. Enable beaconWeatherInteractions in the config to use beacons.";
    private static final String INACTIVE_BEACON_WEATHER_MESSAGE = "Activate the beacon with at least a level 1 pyramid first.";
    /**
     * The four horizontal faces. Vine placement rotates through them from a random start index,
     * and isSingleBlockFillHole requires a containment block on every one of them.
     */
    private static final class_2350[] HORIZONTAL_DIRECTIONS = {
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    /**
     * Outcome of running a UtilityAction. A blank message is never sent to the player, neither
     * from tick nor on the immediate path of executeAction.
     */
    private record UtilityActionResult(boolean success, String message) {
    }

    /**
     * A planned action: target is where the Pokemon faces and the visual plays, action is the
     * deferred world change, and the two cooldown fields scale the base cooldown in executeAction.
     * Each supplier re-checks the world because it may run several ticks after it was planned.
     */
    private record UtilityAction(class_243 target, Supplier<UtilityActionResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        /**
         * Default cooldown: multiplier 1 and no extra ticks, so the base speed cooldown is used
         * unchanged.
         */
        private UtilityAction(class_243 target, Supplier<UtilityActionResult> action) {
            this(target, action, 1, 0);
        }

        /**
         * Multiplier only, with no extra ticks.
         */
        private UtilityAction(class_243 target, Supplier<UtilityActionResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * Clamps the cooldown fields: a multiplier of 0 or less becomes 1 and negative extra ticks
         * become 0, so an action's cooldown is never shorter than the base cooldown.
         */
        private UtilityAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        /**
         * Runs the deferred supplier. It is called either immediately from executeAction or later
         * from tick, and a planned action is applied at most once on either path.
         */
        private UtilityActionResult apply() {
            return this.action.get();
        }
    }

    /**
     * Cooldown map key. Cooldowns are per player and per element type, so using one type does not
     * block another type for the same player.
     */
    private record UtilityCooldownKey(UUID playerId, PokemonElementType utilityType) {
    }

    /**
     * Result of playVisual. visualTarget is null when the Cobblemon visual is disabled in the
     * config, and cobblemonVisual is empty when no move effect was started; a present future is
     * what makes executeAction queue the action.
     */
    private record VisualPlayback(class_1297 visualTarget, Optional<CompletableFuture<?>> cobblemonVisual) {
    }

    /**
     * World tick at which each player and type may use the utility again. Entries are overwritten
     * by startCooldown and are not removed, and a missing entry reads as tick 0, meaning ready.
     */
    private final Map<UtilityCooldownKey, Long> nextUseTicks = new HashMap<>();
    /**
     * Per-player tick before which sendFailureMessage stays silent. It is shared across all
     * element types, so a failure of one type also mutes the next failure of another.
     */
    private final Map<UUID, Long> nextFailureMessageTicks = new HashMap<>();
    /**
     * One handler per element type; canUse and use both look the selected type up here.
     */
    private final Map<PokemonElementType, UtilityTypeHandler> handlers = new EnumMap<>(PokemonElementType.class);
    /**
     * Actions waiting for their visual to finish. tick scans the whole list on each call, and
     * hasPendingAction uses it to block a second use of the same type.
     */
    private final List<PendingUtilityAction> pendingActions = new ArrayList<>();
    /**
     * Utility interactions run while mounted. This class keeps its own Random, separate from the
     * world's random source used elsewhere.
     * Choices made by this class (crop, sapling, moss start index, growth rolls) draw from this
     * instance. Fertilizing uses the world's own random source instead.
     */
    private final Random random = new Random();
    /**
     * Supplies every tunable value: ranges, item and repair limits, radii, cooldown bounds,
     * visuals and the chance curves looked up throughout.
     */
    private final EnvironmentInteractionConfig config;

    /**
     * Registers the eighteen type handlers. register keys each by its own type(), so a later
     * handler reporting the same type would replace an earlier one, and any type with no handler
     * makes canUse false.
     */
    public UtilityInteraction(EnvironmentInteractionConfig config) {
        this.config = config;
        register(new NormalUtility());
        register(new FireUtility());
        register(new WaterUtility());
        register(new FairyUtility());
        register(new GrassUtility());
        register(new BugUtility());
        register(new ElectricUtility());
        register(new IceUtility());
        register(new FightingUtility());
        register(new PoisonUtility());
        register(new GroundUtility());
        register(new FlyingUtility());
        register(new PsychicUtility());
        register(new RockUtility());
        register(new GhostUtility());
        register(new DragonUtility());
        register(new DarkUtility());
        register(new SteelUtility());
    }

    /**
     * The handler's own type() decides its key, not the order of registration.
     */
    private void register(UtilityTypeHandler handler) {
        handlers.put(handler.type(), handler);
    }

    /**
     * Advances every queued action by one tick. Actions whose player or Pokemon is gone are
     * dropped without running and without starting a cooldown; the rest keep the Pokemon turned
     * toward the target and run once isReady reports true. The explicit Iterator lets entries be
     * removed during the scan.
     */
    public void tick() {
        Iterator<PendingUtilityAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PendingUtilityAction pending = iterator.next();
            // The actor check comes before ageing, so an action whose player logs out or changes
            // world is never applied and leaves no cooldown behind.
            if (!pending.hasActorContext()) {
                pending.discardVisualTarget();
                iterator.remove();
                continue;
            }
            // Ageing before the readiness test means a fresh action has age 1 on its first tick
            // and reaches maxAgeTicks after exactly that many calls.
            pending.tick();
            pending.keepPokemonFacingTarget();
            // The turn toward the target happens every tick, even on the tick the action finally
            // runs.
            if (pending.isReady()) {
                UtilityActionResult result = pending.apply();
                if (!result.message().isBlank()) {
                    pending.sendMessage(result.message());
                }
                // The cooldown starts only after the action ran, using the tick count fixed in
                // executeAction, so the wait for the visual does not count against the cooldown.
                startCooldown(pending.playerId, pending.utilityType, pending.world, pending.cooldownTicks);
                pending.discardVisualTarget();
                iterator.remove();
            }
        }
    }

    /**
     * Cancels every queued action without running it: futures are cancelled, visual target
     * entities discarded and the list emptied. No cooldown is recorded for the cancelled actions.
     */
    public void clearPendingActions() {
        for (PendingUtilityAction pending : pendingActions) {
            pending.cancelVisual();
            pending.discardVisualTarget();
        }
        pendingActions.clear();
    }

    @Override
    public String id() {
        return "utility";
    }

    @Override
    public boolean canUse(MountPokemonContext pokemon) {
        return handlers.containsKey(selectedUtilityType(pokemon));
    }

    @Override
    public InteractionResult use(class_3222 player, MountPokemonContext pokemon) {
        if (!canUse(pokemon)) {
            return new InteractionResult(false, "This Pokemon type has no utility interaction yet.");
        }

        class_3218 world = player.method_51469();
        PokemonElementType utilityType = selectedUtilityType(pokemon);
        long currentTick = world.method_8510();
        // A missing entry defaults to 0, which any world tick reaches, so a first use is never
        // blocked by cooldown.
        long nextUseTick = nextUseTicks.getOrDefault(new UtilityCooldownKey(player.method_5667(), utilityType), 0L);
        // A queued action of the same type blocks reuse even though its cooldown is not recorded
        // yet, because the cooldown starts only when the queued action runs.
        if (hasPendingAction(player.method_5667(), utilityType)) {
            sendFailureMessage(player, "Utility move is still finishing.");
            return new InteractionResult(false, "");
        }
        // Example: 45 ticks remaining produces "Utility cooling down: 3s" through cooldownMessage.
        if (currentTick < nextUseTick) {
            sendFailureMessage(player, cooldownMessage(nextUseTick - currentTick));
            return new InteractionResult(false, "");
        }

        UtilityTypeHandler handler = handlers.get(utilityType);
        // The null branch mirrors the canUse check above.
        return handler == null
                ? new InteractionResult(false, "This Pokemon type has no utility interaction yet.")
                : handler.use(player, pokemon, this);
    }

    /**
     * Linear scan of the queue for an action with the same player and type.
     */
    private boolean hasPendingAction(UUID playerId, PokemonElementType utilityType) {
        for (PendingUtilityAction pending : pendingActions) {
            if (pending.playerId.equals(playerId) && pending.utilityType == utilityType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Normal camp cooking. The stat is the higher of attack and special attack, raised through
     * typeBoostedStat only when hasHeldBoost confirms a matching held item; here it only selects
     * the food tier, with no item limit or radius.
     */
    InteractionResult useNormalCampCooking(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int normalStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.NORMAL));
        Optional<UtilityAction> action = findNormalCampCookingAction(player, world, hit, normalStat);
        return executeAction(player, pokemon, PokemonElementType.NORMAL, action);
    }

    /**
     * Steel prospecting works on a 3x3 column under the hit block, steelAreaDepth layers deep, and
     * itemLimit caps the number of bonus drops rather than the number of broken blocks.
     */
    InteractionResult useSteelProspecting(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int steelStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.STEEL));
        int itemLimit = itemLimit(steelStat);
        int steelDepth = steelAreaDepth(steelStat);
        Optional<UtilityAction> action = findSteelProspectingAction(player, world, hit, steelDepth, itemLimit, steelStat);
        // When no action exists, checking for preserved blocks tells the player that ore or config
        // protection, not a missing target, stopped the move; the generic no-target message is
        // then skipped.
        if (action.isEmpty() && hasOnlyProtectedSteelProspectingTargets(world, player, hit, steelDepth)) {
            sendFailureMessage(player, "Steel prospecting preserved ore or protected blocks.");
            return new InteractionResult(false, "");
        }
        return executeAction(player, pokemon, PokemonElementType.STEEL, action);
    }

    /**
     * Dark corruption: dropped items near the hit are tried before block transforms, with
     * itemLimit and blockRadius both derived from the boosted stat.
     */
    InteractionResult useDarkCorruption(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int darkStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.DARK));
        int itemLimit = itemLimit(darkStat);
        int blockRadius = blockRadius(darkStat);
        Optional<UtilityAction> action = findDarkCorruptionAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.DARK, action);
    }

    /**
     * Turns a planned action into a use. An empty action sends the type's no-target message.
     * Otherwise the cooldown length is fixed now, the Pokemon faces the target, the visual starts,
     * and the action either runs at once or is queued for tick. The returned result is successful
     * whenever an action was found, independent of the action's own result.
     */
    private InteractionResult executeAction(class_3222 player, MountPokemonContext pokemon, PokemonElementType utilityType, Optional<UtilityAction> action) {
        if (action.isEmpty()) {
            sendFailureMessage(player, noValidTargetMessage(utilityType));
            return new InteractionResult(false, "");
        }

        class_3218 world = player.method_51469();
        // Example with a 60-tick base cooldown: a default action gets 60 × 1 + 0 = 60 ticks, while
        // a long action such as camp cooking gets 60 × 10 + 200 = 800. For Flying the base is
        // already the long cooldown from flyingGustCooldownTicks.
        int cooldownTicks = cooldownTicks(pokemon.stats().speed(), utilityType) * action.get().cooldownMultiplier() + action.get().cooldownExtraTicks();
        EnvironmentInteractionConfig.MoveVisual visual = config.visualFor(utilityType);
        // The direction passed to lookAt is built with method_1020 from the action target and the
        // projectile origin, which sits at the configured fraction of the Pokemon's height.
        lookAt(pokemon.entity(), action.get().target().method_1020(projectileOrigin(pokemon.entity(), config.utilityProjectileOriginHeightMultiplier())));
        // playVisual decides whether a Cobblemon move effect is running; that decides between the
        // two branches below.
        VisualPlayback playback = playVisual(pokemon.entity(), world, action.get().target(), visual);
        // With a running visual the action is deferred until the visual finishes; otherwise it applies at once.
        if (playback.cobblemonVisual().isPresent()) {
            // The queued entry stores the Pokemon by its method_5628 id rather than the entity
            // object, so tick can detect a Pokemon that has left the world.
            pendingActions.add(new PendingUtilityAction(
                    player.method_5667(),
                    pokemon.entity().method_5628(),
                    world,
                    playback.visualTarget(),
                    playback.cobblemonVisual(),
                    utilityType,
                    action.get(),
                    cooldownTicks,
                    config.utilityVisualTargetMaxAgeTicks(),
                    config.utilityProjectileOriginHeightMultiplier()
            ));
        } else {
            // Immediate path: the message goes straight to method_7353 without the failure
            // throttle, and the cooldown starts in the same tick.
            UtilityActionResult immediateResult = action.get().apply();
            if (!immediateResult.message().isBlank()) {
                player.method_7353(class_2561.method_43470(immediateResult.message()), true);
            }
            startCooldown(player.method_5667(), utilityType, world, cooldownTicks);
        }
        // Success here means only that an action was planned; the action's own success flag is not
        // consulted.
        return new InteractionResult(true, "");
    }

    /**
     * Dragon essence. Item crafting is the only option when the ray hits no block; on a block hit
     * the surface transform is preferred over item crafting.
     */
    InteractionResult useDragonEssence(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int dragonStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.DRAGON));
        int itemLimit = itemLimit(dragonStat);
        int blockRadius = blockRadius(dragonStat);
        Optional<UtilityAction> action = findDragonEssenceAction(player, world, hit, target, itemLimit, blockRadius, dragonStat);
        return executeAction(player, pokemon, PokemonElementType.DRAGON, action);
    }

    /**
     * Ghost haunt: dropped-item conversions near the hit are tried first, then grass and pumpkin
     * transforms on a block hit.
     */
    InteractionResult useGhostHaunt(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int ghostStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.GHOST));
        int itemLimit = itemLimit(ghostStat);
        int blockRadius = blockRadius(ghostStat);
        Optional<UtilityAction> action = findGhostHauntAction(player, world, hit, target, itemLimit, blockRadius, ghostStat);
        return executeAction(player, pokemon, PokemonElementType.GHOST, action);
    }

    /**
     * Rock tunnel: rockTunnelSize forces an odd cross-section so it centres on the hit block, and
     * the depth counts layers along the player's dominant look axis.
     */
    InteractionResult useRockTunnel(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int rockStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.ROCK));
        int tunnelSize = rockTunnelSize(rockStat);
        int tunnelDepth = rockTunnelDepth(rockStat);
        Optional<UtilityAction> action = findRockTunnelAction(player, world, hit, target, tunnelSize, tunnelDepth);
        // As with Steel, a protected block in the tunnel volume explains why no action was found
        // and replaces the generic no-target message.
        if (action.isEmpty() && hasOnlyProtectedRockTunnelTargets(world, player, hit, tunnelSize, tunnelDepth)) {
            sendFailureMessage(player, "Rock tunnel preserved ore or protected blocks.");
            return new InteractionResult(false, "");
        }
        return executeAction(player, pokemon, PokemonElementType.ROCK, action);
    }

    /**
     * Psychic: the stat is computed before the raycast because psychicRangeBonus extends the
     * reach, so a stronger Pokemon can target farther items and landings.
     */
    InteractionResult usePsychicBlink(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        int psychicStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.PSYCHIC));
        int itemLimit = itemLimit(psychicStat);
        // The bonus is added to the shared configured range, not a replacement for it.
        double range = utilityRange() + psychicRangeBonus(psychicStat);
        class_239 hit = utilityRaycast(player, range);
        class_243 target = hit.method_17784();
        Optional<UtilityAction> action = findPsychicAction(player, pokemon, world, hit, target, itemLimit);
        return executeAction(player, pokemon, PokemonElementType.PSYCHIC, action);
    }

    /**
     * Flying gust: the radius is blockRadius + 2, two blocks wider than the other area moves, and
     * the stat also selects the tiers of bug species that can be stirred up.
     */
    InteractionResult useFlyingGust(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int flyingStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FLYING));
        int blockRadius = flyingGustRadius(flyingStat);
        Optional<UtilityAction> action = findFlyingGustAction(player, world, hit, blockRadius, flyingStat);
        return executeAction(player, pokemon, PokemonElementType.FLYING, action);
    }

    /**
     * Ground tilling: itemLimit caps compacted dropped items and blockRadius sizes the tilling and
     * compacting area.
     */
    InteractionResult useGroundTilling(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int groundStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.GROUND));
        int itemLimit = itemLimit(groundStat);
        int blockRadius = blockRadius(groundStat);
        Optional<UtilityAction> action = findGroundTillingAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.GROUND, action);
    }

    /**
     * Poison corruption: the stat feeds both the potion tier, through itemLimit, and the fungus
     * chances in spawnPoisonFungiAction.
     */
    InteractionResult usePoisonCorruption(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int poisonStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.POISON));
        int itemLimit = itemLimit(poisonStat);
        int blockRadius = blockRadius(poisonStat);
        Optional<UtilityAction> action = findPoisonCorruptionAction(player, world, hit, target, itemLimit, blockRadius, poisonStat);
        return executeAction(player, pokemon, PokemonElementType.POISON, action);
    }

    /**
     * Fighting training: repairBudget counts durability points to restore, separate from
     * itemLimit, which caps smashed and stonecut items.
     */
    InteractionResult useFightingTraining(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int fightingStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FIGHTING));
        int itemLimit = itemLimit(fightingStat);
        int repairBudget = repairBudget(fightingStat);
        int blockRadius = blockRadius(fightingStat);
        Optional<UtilityAction> action = findFightingTrainingAction(world, player, hit, target, itemLimit, repairBudget, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.FIGHTING, action);
    }

    /**
     * The raycast includes fluids here so that a fluid surface can be the hit block for freezing
     * and hole checks.
     */
    InteractionResult useIceFreeze(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange(), true);
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int iceStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.ICE));
        int itemLimit = itemLimit(iceStat);
        int blockRadius = blockRadius(iceStat);
        Optional<UtilityAction> action = findIceFreezeAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.ICE, action);
    }

    /**
     * Electric: a targeted beacon is screened before any stat work, and a rejected beacon attempt
     * returns without looking for other targets.
     */
    InteractionResult useElectricCharge(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        Optional<InteractionResult> rejectedBeaconWeather = rejectedBeaconWeatherAttempt(player, world, hit, PokemonElementType.ELECTRIC);
        if (rejectedBeaconWeather.isPresent()) {
            return rejectedBeaconWeather.get();
        }
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int electricStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.ELECTRIC));
        int itemLimit = itemLimit(electricStat);
        int blockRadius = blockRadius(electricStat);
        Optional<UtilityAction> action = findElectricChargeAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.ELECTRIC, action);
    }

    /**
     * Bug swarm: beehives, leaves, dropped items and a single cobweb are tried in that order on a
     * block hit.
     */
    InteractionResult useBugSwarm(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int bugStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.BUG));
        int itemLimit = itemLimit(bugStat);
        int blockRadius = blockRadius(bugStat);
        Optional<UtilityAction> action = findBugSwarmAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.BUG, action);
    }

    /**
     * Grass growth has the longest fallback chain, ending in a single small plant or vine next to
     * the hit block.
     */
    InteractionResult useGrassGrowth(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int grassStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.GRASS));
        int itemLimit = itemLimit(grassStat);
        int blockRadius = blockRadius(grassStat);
        Optional<UtilityAction> action = findGrassGrowthAction(player, world, hit, target, itemLimit, blockRadius, grassStat);
        return executeAction(player, pokemon, PokemonElementType.GRASS, action);
    }


	// Weather a beacon interaction can set; each element type maps to at most one.
	private enum BeaconWeather {
		CLEAR,
		RAIN,
		THUNDER
	}


	/*
	 * INTERACTION ENTRYPOINTS
	 *
	 * Each entrypoint raycasts from the player, scales its limits by the Pokemon's best
	 * offensive stat (boosted by a matching held item) and runs the first action that applies.
	 */

	PokemonEnvironmentInteraction.InteractionResult useFairyBlessing(class_3222 player, MountPokemonContext pokemon) {
		// Fairy blessing also derives enchantmentLimit, the number of enchantments added to each
		// dropped item, besides the usual item limit and radius.
		class_3218 world = player.method_51469();
		class_239 hit = utilityRaycast(player, utilityRange());
		class_243 target = hit.method_17784();
		int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
		int fairyStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FAIRY));
		int itemLimit = itemLimit(fairyStat);
		int blockRadius = blockRadius(fairyStat);
		// Read together with the stat itself, which sets the guaranteed enchantment level in
		// randomEnchantmentLevel.
		int enchantmentLimit = enchantmentLimit(fairyStat);
		Optional<UtilityAction> action = findFairyBlessingAction(player, world, hit, target, itemLimit, blockRadius,
				enchantmentLimit, fairyStat);
		return executeAction(player, pokemon, PokemonElementType.FAIRY, action);
	}

	/**
	 * Water soak includes fluids in the raycast, and a beacon hit is screened first for config and
	 * activation before any other target is considered.
	 */
	PokemonEnvironmentInteraction.InteractionResult useWaterSoak(class_3222 player, MountPokemonContext pokemon) {
		class_3218 world = player.method_51469();
		class_239 hit = utilityRaycast(player, utilityRange(), true);
		Optional<PokemonEnvironmentInteraction.InteractionResult> rejectedBeaconWeather = rejectedBeaconWeatherAttempt(player,
				world, hit, PokemonElementType.WATER);
		if (rejectedBeaconWeather.isPresent()) {
			return rejectedBeaconWeather.get();
		}
		class_243 target = hit.method_17784();
		int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
		int waterStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.WATER));
		int itemLimit = itemLimit(waterStat);
		int blockRadius = blockRadius(waterStat);
		Optional<UtilityAction> action = findWaterSoakAction(player, world, hit, target, itemLimit, blockRadius);
		return executeAction(player, pokemon, PokemonElementType.WATER, action);
	}

	/**
	 * Fire heat also includes fluids, and a beacon hit is screened first, exactly as for Water.
	 */
	PokemonEnvironmentInteraction.InteractionResult useFireHeat(class_3222 player, MountPokemonContext pokemon) {
		class_3218 world = player.method_51469();
		class_239 hit = utilityRaycast(player, utilityRange(), true);
		Optional<PokemonEnvironmentInteraction.InteractionResult> rejectedBeaconWeather = rejectedBeaconWeatherAttempt(player,
				world, hit, PokemonElementType.FIRE);
		if (rejectedBeaconWeather.isPresent()) {
			return rejectedBeaconWeather.get();
		}
		class_243 target = hit.method_17784();
		int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
		int fireStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FIRE));
		int itemLimit = itemLimit(fireStat);
		int blockRadius = blockRadius(fireStat);
		Optional<UtilityAction> action = findFireHeatAction(player, world, hit, target, itemLimit, blockRadius);
		return executeAction(player, pokemon, PokemonElementType.FIRE, action);
	}

	/**
	 * Decides whether a beacon hit should end the use with a failure. It returns empty when the
	 * hit is not a beacon or the type has no beacon weather, letting the normal chain run; it
	 * returns a failure result when the config flag is off or the beacon is not active.
	 */
	private Optional<PokemonEnvironmentInteraction.InteractionResult> rejectedBeaconWeatherAttempt(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			PokemonElementType type) {
		// Only FIRE, WATER and ELECTRIC can produce a position here, because
		// beaconWeatherTargetPos checks beaconWeatherForType first.
		Optional<class_2338> target = beaconWeatherTargetPos(world, hit, type);
		if (target.isEmpty()) {
			return Optional.empty();
		}
		// Config is checked before activation, so a disabled feature is reported even for an
		// active beacon.
		if (!config.beaconWeatherInteractions()) {
			sendFailureMessage(player, DISABLED_BEACON_WEATHER_MESSAGE);
			return Optional.of(new PokemonEnvironmentInteraction.InteractionResult(false, ""));
		}
		// An inactive beacon also stops the whole use rather than letting other Water, Fire or
		// Electric targets apply to it.
		if (!isActiveBeaconForWeather(world, target.get())) {
			sendFailureMessage(player, INACTIVE_BEACON_WEATHER_MESSAGE);
			return Optional.of(new PokemonEnvironmentInteraction.InteractionResult(false, ""));
		}
		return Optional.empty();
	}

	/**
	 * Returns the hit position only for a block hit (field_1332) on a field_10327 block by a type
	 * that maps to a BeaconWeather.
	 */
	private Optional<class_2338> beaconWeatherTargetPos(class_3218 world, class_239 hit, PokemonElementType type) {
		if (beaconWeatherForType(type).isEmpty() || hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}
		class_2338 pos = ((class_3965) hit).method_17777();
		return world.method_8320(pos).method_27852(class_2246.field_10327) ? Optional.of(pos) : Optional.empty();
	}

	/**
	 * Requires a block hit on a lit campfire that passes method_8505 for the player. The supplier
	 * checks the campfire is still lit before spawning one weighted food stack on the block, and
	 * the action uses the long cooldown.
	 */
	private Optional<UtilityAction> findNormalCampCookingAction(class_3222 player, class_3218 world, class_239 hit, int normalStat) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}
		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos) || !isLitCampfire(world.method_8320(pos))) {
			return Optional.empty();
		}

		// The action target is the block centre from class_243.method_24953, so the visual and
		// facing aim at the campfire.
		return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
			if (!isLitCampfire(world.method_8320(pos))) {
				return new UtilityActionResult(false, "Normal camp cooking failed.");
			}
			spawnItemAt(world, pos, randomNormalCampfireFood(normalStat));
			return new UtilityActionResult(true, "Normal Pokemon prepared food at the campfire.");
		}, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
	}

	/**
	 * Fire heat priority. Without a block hit only dropped items at the ray end are cooked. On a
	 * block hit the chain tries beacon weather, a field_10164 hole fill beside the face, lighting
	 * the hit block, cooking dropped items at the block centre, heating the surrounding area, and
	 * finally placing fire. Optional.or is lazy, so later checks are skipped once one applies.
	 */
	private Optional<UtilityAction> findFireHeatAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return fireDroppedItemsAction(world, target, itemLimit);
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		class_2350 side = blockHit.method_17780();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		// The hit block must pass method_8505 before any of these run; each finder still checks
		// its own positions.
		return beaconWeatherAction(player, world, pos, PokemonElementType.FIRE)
				.or(() -> placeSingleBlockInHole(world, player, pos, side,
						class_2246.field_10164.method_9564(), "Fire", "filled a small hole with lava"))
				.or(() -> lightExistingBlock(world, player, pos))
				.or(() -> fireDroppedItemsAction(world, class_243.method_24953(pos), itemLimit))
				.or(() -> transformHeatSensitiveBlocks(world, player, pos, blockRadius))
				.or(() -> placeFire(world, player, pos, side));
	}

	/**
	 * Water soak priority mirrors Fire: beacon weather, a field_10382 hole fill, extinguishing,
	 * soaking blocks, then dropped items at the block centre. Without a block hit only item
	 * transforms at the ray end are tried.
	 */
	private Optional<UtilityAction> findWaterSoakAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, target, itemLimit, this::waterItemTransform, "Water Pokemon filled ");
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		class_2350 side = blockHit.method_17780();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return beaconWeatherAction(player, world, pos, PokemonElementType.WATER)
				.or(() -> placeWaterSource(world, player, pos, side))
				.or(() -> extinguishAction(world, player, pos, blockRadius))
				.or(() -> transformWaterSensitiveBlocks(world, player, pos, blockRadius))
				.or(() -> transformDroppedItemsAction(world, class_243.method_24953(pos), itemLimit, this::waterItemTransform, "Water Pokemon filled "));
	}

	/**
	 * Fairy blessing tries item effects before blocks even on a block hit: enchanting, enchanted
	 * apples, then potion brewing. Flowers are grown only when no item effect applies and the ray
	 * hit a block.
	 */
	private Optional<UtilityAction> findFairyBlessingAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int enchantmentLimit,
			int fairyStat) {
		// On a block hit, items are searched around the block centre instead of the exact hit
		// point.
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		Optional<UtilityAction> itemAction = enchantDroppedItemsAction(world, center, itemLimit, enchantmentLimit, fairyStat)
				.or(() -> enchantedAppleAction(world, center, itemLimit, fairyStat))
				.or(() -> transformDroppedItemsAction(world, center, itemLimit,
						stack -> fairyPotionTransform(stack, itemLimit), "Fairy Pokemon brewed "));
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

		return spawnFlowersAction(world, player, pos, blockRadius);
	}

	/**
	 * Grass growth priority on a block hit: moss hole fill, farm aid, mossy stone, soil
	 * enrichment, wild plants around a grass origin, dropped items, and a single wild growth as
	 * the last resort.
	 */
	private Optional<UtilityAction> findGrassGrowthAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int grassStat) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, center, itemLimit, this::grassItemTransform, "Grass Pokemon grew ");
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return placeSingleBlockInHole(world, player, pos, blockHit.method_17780(), class_2246.field_28681.method_9564(),
				"Grass", "grew moss in a small hole")
				.or(() -> farmAidAction(world, player, pos, blockRadius))
				.or(() -> transformMossyStoneAction(world, player, pos, blockRadius))
				.or(() -> transformGrassSoilAction(world, player, pos, blockRadius))
				.or(() -> growWildPlantsAction(world, player, pos, blockRadius, grassStat))
				.or(() -> transformDroppedItemsAction(world, center, itemLimit, this::grassItemTransform, "Grass Pokemon grew "))
				.or(() -> placeSingleWildGrowth(world, player, pos, blockHit.method_17780(), grassStat));
	}

	/**
	 * Bug swarm priority on a block hit: full beehives, leaves to cobwebs, dropped items, then one
	 * cobweb beside the face. Without a block hit only dropped items at the ray end count.
	 */
	private Optional<UtilityAction> findBugSwarmAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return bugDroppedItemsAction(world, center, itemLimit);
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return harvestBeehivesAction(world, player, pos, blockRadius)
				.or(() -> transformLeavesToCobwebsAction(world, player, pos, blockRadius))
				.or(() -> bugDroppedItemsAction(world, center, itemLimit))
				.or(() -> placeSingleCobweb(world, player, pos, blockHit.method_17780()));
	}

	/**
	 * Electric priority on a block hit: beacon weather, the lightning-rod block, charged block
	 * transforms, then dropped items around the block centre.
	 */
	private Optional<UtilityAction> findElectricChargeAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, center, itemLimit, this::electricItemTransform, "Electric Pokemon charged ");
		}

		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return beaconWeatherAction(player, world, pos, PokemonElementType.ELECTRIC)
				.or(() -> lightningRodAction(world, player, pos))
				.or(() -> transformElectricBlocksAction(world, player, pos, blockRadius))
				.or(() -> transformDroppedItemsAction(world, center, itemLimit, this::electricItemTransform, "Electric Pokemon charged "));
	}

	/**
	 * Plans a weather change through an active beacon. The supplier re-checks activation and
	 * method_8505, and refuses outside the world key class_1937.field_25179, whose failure message
	 * names the Overworld. The action uses the long cooldown.
	 */
	private Optional<UtilityAction> beaconWeatherAction(
			class_3222 player,
			class_3218 world,
			class_2338 pos,
			PokemonElementType type) {
		Optional<BeaconWeather> weather = beaconWeatherForType(type);
		if (!config.beaconWeatherInteractions() || weather.isEmpty() || !isActiveBeaconForWeather(world, pos)) {
			return Optional.empty();
		}

		return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
			if (!isActiveBeaconForWeather(world, pos) || !world.method_8505(player, pos)) {
				return new UtilityActionResult(false, "Weather beacon interaction failed.");
			}
			// The dimension check runs only when the action is applied, so planning succeeds in
			// any world and the message explains the refusal afterwards, after the visual.
			if (!world.method_27983().equals(class_1937.field_25179)) {
				return new UtilityActionResult(false, "Weather beacon interactions only work in the Overworld.");
			}
			applyBeaconWeather(world, weather.get());
			return new UtilityActionResult(true, beaconWeatherMessage(type));
		}, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
	}

	/**
	 * An active weather beacon needs the field_10327 block, a class_2580 block entity, a full 3x3
	 * base layer and a non-empty method_10937 result from that block entity.
	 */
	private boolean isActiveBeaconForWeather(class_3218 world, class_2338 pos) {
		if (!world.method_8320(pos).method_27852(class_2246.field_10327)
				|| !(world.method_8321(pos) instanceof class_2580 beacon)) {
			return false;
		}
		return hasBeaconBaseLevelOne(world, pos) && !beacon.method_10937().isEmpty();
	}

	// A level 1 pyramid: the full 3x3 layer under the beacon must be beacon base blocks.
	private boolean hasBeaconBaseLevelOne(class_3218 world, class_2338 beaconPos) {
		// Only the single layer directly beneath the beacon is checked, x and z offsets of -1 to
		// 1, nine positions; any one failing the field_22275 tag fails the whole check.
		int baseY = beaconPos.method_10264() - 1;
		for (int x = beaconPos.method_10263() - 1; x <= beaconPos.method_10263() + 1; x++) {
			for (int z = beaconPos.method_10260() - 1; z <= beaconPos.method_10260() + 1; z++) {
				if (!world.method_8320(new class_2338(x, baseY, z)).method_26164(class_3481.field_22275)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Element to weather mapping. Every other type yields empty, which disables both the beacon
	 * action and the beacon rejection check for it.
	 */
	private static Optional<BeaconWeather> beaconWeatherForType(PokemonElementType type) {
		return switch (type) {
			case FIRE -> Optional.of(BeaconWeather.CLEAR);
			case WATER -> Optional.of(BeaconWeather.RAIN);
			case ELECTRIC -> Optional.of(BeaconWeather.THUNDER);
			default -> Optional.empty();
		};
	}

	/**
	 * All three kinds pass BEACON_WEATHER_DURATION_TICKS: CLEAR in the first argument with both
	 * flags false, RAIN in the second argument with the first flag true, THUNDER like RAIN but
	 * with both flags true.
	 */
	private static void applyBeaconWeather(class_3218 world, BeaconWeather weather) {
		switch (weather) {
			case CLEAR -> world.method_27910(BEACON_WEATHER_DURATION_TICKS, 0, false, false);
			case RAIN -> world.method_27910(0, BEACON_WEATHER_DURATION_TICKS, true, false);
			case THUNDER -> world.method_27910(0, BEACON_WEATHER_DURATION_TICKS, true, true);
			default -> {
			}
		}
	}

	/**
	 * The default case returns an empty string, which the senders skip; beaconWeatherAction only
	 * asks for the three mapped types.
	 */
	private static String beaconWeatherMessage(PokemonElementType type) {
		return switch (type) {
			case FIRE -> "Fire Pokemon cleared the weather through the beacon.";
			case WATER -> "Water Pokemon called rain through the beacon.";
			case ELECTRIC -> "Electric Pokemon called a thunderstorm through the beacon.";
			default -> "";
		};
	}

	/**
	 * Ice priority on a block hit: a field_27879 hole fill, freezing water, compressing ice
	 * blocks, placing snow layers, then dropped items around the block centre.
	 */
	private Optional<UtilityAction> findIceFreezeAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, center, itemLimit, this::iceItemTransform, "Ice Pokemon chilled ");
		}

		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return placeSingleBlockInHole(world, player, pos, ((class_3965) hit).method_17780(), class_2246.field_27879.method_9564(),
				"Ice", "filled a small hole with powder snow")
				.or(() -> freezeWaterAction(world, player, pos, blockRadius))
				.or(() -> transformIceBlocksAction(world, player, pos, blockRadius))
				.or(() -> placeSnowLayersAction(world, player, pos, blockRadius))
				.or(() -> transformDroppedItemsAction(world, center, itemLimit, this::iceItemTransform, "Ice Pokemon chilled "));
	}

	/**
	 * Poison tries dropped-item corruption first, even on a block hit; then fungi on field_10402
	 * blocks, spreading field_10402 onto soil, and harvesting field_28681 blocks.
	 */
	private Optional<UtilityAction> findPoisonCorruptionAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int poisonStat) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		// The lambda captures itemLimit so potion outcomes are tiered by the same limit that caps
		// the number of converted items.
		Optional<UtilityAction> itemAction = transformDroppedItemsAction(world, center, itemLimit,
				stack -> poisonItemTransform(stack, itemLimit), "Poison Pokemon corrupted ");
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

		return spawnPoisonFungiAction(world, player, pos, blockRadius, poisonStat)
				.or(() -> transformDirtToMyceliumAction(world, player, pos, blockRadius))
				.or(() -> harvestMossSlimeAction(world, player, pos, blockRadius));
	}

	/**
	 * Ground priority: a field_10255 hole fill, compacting, tilling dirt-type blocks, dropped
	 * items, and tilling field_10219 blocks last, so those are only tilled when nothing else
	 * applies.
	 */
	private Optional<UtilityAction> findGroundTillingAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, target, itemLimit, this::groundItemTransform, "Ground Pokemon compacted ");
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return placeSingleBlockInHole(world, player, pos, blockHit.method_17780(), class_2246.field_10255.method_9564(),
				"Ground", "filled a small hole with gravel")
				.or(() -> compactGroundBlocksAction(world, player, pos, blockRadius))
				.or(() -> tillFarmlandAction(world, player, pos, blockRadius, false))
				.or(() -> transformDroppedItemsAction(world, class_243.method_24953(pos), itemLimit, this::groundItemTransform, "Ground Pokemon compacted "))
				.or(() -> tillFarmlandAction(world, player, pos, blockRadius, true));
	}

	/**
	 * Flying needs a block hit that passes method_8505 for the player; there is no dropped-item
	 * option.
	 */
	private Optional<UtilityAction> findFlyingGustAction(class_3222 player, class_3218 world, class_239 hit, int blockRadius, int flyingStat) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}

		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return flyingGustAction(world, player, pos, blockRadius, flyingStat);
	}

	/**
	 * Psychic pulls dropped items around the raw hit point first, even on a block hit, and falls
	 * back to a blink.
	 */
	private Optional<UtilityAction> findPsychicAction(
			class_3222 player,
			MountPokemonContext pokemon,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit) {
		Optional<UtilityAction> itemAction = psychicPullDroppedItemsAction(world, target, player, itemLimit);
		if (itemAction.isPresent()) {
			return itemAction;
		}
		return findPsychicBlinkAction(player, pokemon, world, hit);
	}

	/**
	 * Plans a teleport of the player and mount. The landing is found now; the supplier
	 * re-validates it at the block position of the landing vector before moving anyone, and both
	 * failures give the same message.
	 */
	private Optional<UtilityAction> findPsychicBlinkAction(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_239 hit) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}

		class_3965 blockHit = (class_3965) hit;
		Optional<class_243> landing = findPsychicLanding(player, pokemon, world, blockHit);
		if (landing.isEmpty()) {
			return Optional.empty();
		}

		class_243 landingPos = landing.get();
		return Optional.of(new UtilityAction(landingPos, () -> {
			if (!isSafePsychicLanding(player, pokemon, world, class_2338.method_49638(landingPos))) {
				return new UtilityActionResult(false, "Psychic blink failed.");
			}
			if (!blinkPlayerAndMount(player, pokemon, world, landingPos)) {
				return new UtilityActionResult(false, "Psychic blink failed.");
			}
			return new UtilityActionResult(true, "");
		}));
	}

    /**
     * Plans a tunnel from the hit block. The direction is fixed from the player's look at planning
     * time and captured, so turning before the visual ends does not change the tunnel. No
     * method_8505 check is made on the hit block here; each tunnel position is checked in
     * canBreakBaseUtilityBlock.
     */
    private Optional<UtilityAction> findRockTunnelAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int tunnelSize, int tunnelDepth) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 origin = ((class_3965) hit).method_17777();
        class_2350 tunnelDirection = dominantLookDirection(player);
        if (!hasRockTunnelTarget(world, player, origin, tunnelDirection, tunnelSize, tunnelDepth)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            // Example: a 3x3 tunnel that broke 20 blocks reports "Rock Pokemon carved a 3x3 tunnel
            // for 20 blocks." and counts as success only when at least one block broke.
            int broken = breakRockTunnel(world, player, origin, tunnelDirection, tunnelSize, tunnelDepth);
            return new UtilityActionResult(broken > 0, "Rock Pokemon carved a " + tunnelSize + "x" + tunnelSize + " tunnel for " + broken + " blocks.");
        }));
    }

    /**
     * Ghost dropped-item effects run first around the block centre or ray end, then grass and
     * pumpkin transforms need a block hit that passes method_8505.
     */
    private Optional<UtilityAction> findGhostHauntAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius, int ghostStat) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        Optional<UtilityAction> itemAction = ghostDroppedItemsAction(world, center, itemLimit);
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

    /**
     * Without a block hit only item crafting at the ray end is tried.
     */
    private Optional<UtilityAction> findDragonEssenceAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius, int dragonStat) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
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

    /**
     * Dark item corruption first, then the darkSoulLightState, darkGroundState and
     * darkBlackstoneState block transforms in that order.
     */
    private Optional<UtilityAction> findDarkCorruptionAction(class_3222 player, class_3218 world, class_239 hit,
            class_243 target, int itemLimit, int blockRadius) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        Optional<UtilityAction> itemAction = transformDroppedItemsAction(world, center, itemLimit,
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
        return transformDarkSoulLightAction(world, player, pos, blockRadius)
                .or(() -> transformDarkGroundAction(world, player, pos, blockRadius))
                .or(() -> transformDarkBlackstoneAction(world, player, pos, blockRadius));
    }

    /**
     * Steel needs a block hit. Anvil repair in the 3x3 column is preferred over prospecting. No
     * method_8505 check is made on the hit block itself; each scanned position is checked
     * separately.
     */
    private Optional<UtilityAction> findSteelProspectingAction(class_3222 player, class_3218 world, class_239 hit,
            int steelDepth, int itemLimit, int steelStat) {
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 pos = ((class_3965) hit).method_17777();
        return repairAnvilsAction(world, player, pos, steelDepth)
                .or(() -> steelProspectingAction(world, player, pos, steelDepth, itemLimit, steelStat));
    }

    /**
     * Plans breaking every breakable non-ore block in the 3x3 column. Example: 14 blocks broken
     * with 2 bonus drops report "Steel Pokemon found 2 bonus materials."; with no bonus the
     * message is blank and nothing is sent.
     */
    private Optional<UtilityAction> steelProspectingAction(class_3218 world, class_3222 player, class_2338 origin,
            int steelDepth, int itemLimit, int steelStat) {
        if (!hasSteelProspectingTarget(world, player, origin, steelDepth)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            SteelProspectingResult result = steelProspectBlocks(world, player, origin, steelDepth, itemLimit, steelStat);
            if (result.bonusDrops() == 0) {
                return new UtilityActionResult(result.brokenBlocks() > 0, "");
            }
            String noun = result.bonusDrops() == 1 ? "bonus material" : "bonus materials";
            return new UtilityActionResult(result.brokenBlocks() > 0, "Steel Pokemon found " + result.bonusDrops() + " " + noun + ".");
        }));
    }

    /**
     * Fighting priority: repairing dropped tools (long cooldown), smashing blocks on a block hit,
     * item smashing, then stonecutting. Item checks use the block centre on a block hit and the
     * ray end otherwise.
     */
    private Optional<UtilityAction> findFightingTrainingAction(class_3218 world, class_3222 player, class_239 hit,
            class_243 target, int itemLimit, int repairBudget, int blockRadius) {
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
                ? class_243.method_24953(((class_3965) hit).method_17777())
                : target;
        return repairDroppedItemsAction(world, center, repairBudget)
                .or(() -> hit.method_17783() == class_239.class_240.field_1332
                        ? smashFightingBlocksAction(world, player, ((class_3965) hit).method_17777(), blockRadius)
                        : Optional.empty())
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, stack -> fightingItemTransform(stack), "Fighting Pokemon smashed "))
                .or(() -> stonecutDroppedItemsAction(world, center, itemLimit));
    }

    /**
     * Dropped-item table for Ice. Two inputs share the first output, and the output of the third
     * rule is the input of the fourth, so a second use moves such a stack one step further along
     * that chain.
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

    /**
     * Plans freezing every freezable water position on the surface sphere around the hit block;
     * the noun follows the frozen count.
     */
    private Optional<UtilityAction> freezeWaterAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasFreezableWater(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int frozen = freezeWater(world, player, origin, blockRadius);
            return new UtilityActionResult(frozen > 0, "Ice Pokemon froze " + frozen + " water " + (frozen == 1 ? "block" : "blocks") + ".");
        }));
    }

    /**
     * Uses the same radius conversion and surface scan as freezeWater, so an action is offered
     * only when the apply pass would find a target, unless the world changes in between.
     */
    private boolean hasFreezableWater(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canFreezeWater(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field_10295 block it places is one of the sources iceTransformedState accepts, so a
     * later use can compress it further.
     */
    private int freezeWater(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int frozen = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canFreezeWater(world, player, pos)) {
                continue;
            }
            world.method_8652(pos, class_2246.field_10295.method_9564(), 3);
            frozen++;
        }
        return frozen;
    }

    /**
     * A position freezes when method_8505 passes, it is field_10382, and the field_10295 default
     * state passes method_26184 there.
     */
    private boolean canFreezeWater(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_27852(class_2246.field_10382)
                && class_2246.field_10295.method_9564().method_26184(world, pos);
    }

    /**
     * Plans one step of the ice chain on each eligible surface position around the hit block.
     */
    private Optional<UtilityAction> transformIceBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasIceTransformTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformIceBlocks(world, player, origin, blockRadius);
            return new UtilityActionResult(transformed > 0, "Ice Pokemon compressed " + transformed + " " + (transformed == 1 ? "block" : "blocks") + ".");
        }));
    }

    private boolean hasIceTransformTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformIceBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformIceBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformIceBlock(world, player, pos)) {
                continue;
            }
            // The get() is backed by canTransformIceBlock just above, which required a present
            // state.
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
     * One step per use: three blocks become field_10225 and field_10225 becomes field_10384. A
     * field_27097 cauldron becomes field_27878, keeping its field_12513 level when both states
     * have the property, otherwise taking the plain default state.
     */
    private Optional<class_2680> iceTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_27097)) {
            class_2680 powderSnowCauldron = class_2246.field_27878.method_9564();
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

    /**
     * Places a field_10477 layer on top of each eligible surface block. The message always uses
     * the plural "snow layers", even for one.
     */
    private Optional<UtilityAction> placeSnowLayersAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasSnowLayerTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int placed = placeSnowLayers(world, player, origin, blockRadius);
            return new UtilityActionResult(placed > 0, "Ice Pokemon placed " + placed + " snow layers.");
        }));
    }

    private boolean hasSnowLayerTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canPlaceSnowLayer(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int placeSnowLayers(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int placed = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canPlaceSnowLayer(world, player, pos)) {
                continue;
            }
            // method_10084 is the position above the floor block, the same one canPlaceSnowLayer
            // tested.
            world.method_8652(pos.method_10084(), class_2246.field_10477.method_9564(), 3);
            placed++;
        }
        return placed;
    }

    /**
     * Requires method_8505 on both the floor and the space above, the space above to satisfy
     * method_26215, and the layer to pass method_26184 there.
     */
    private boolean canPlaceSnowLayer(class_3218 world, class_3222 player, class_2338 floorPos) {
        class_2338 snowPos = floorPos.method_10084();
        class_2680 snowState = class_2246.field_10477.method_9564();
        return world.method_8505(player, floorPos)
                && world.method_8505(player, snowPos)
                && world.method_8320(snowPos).method_26215()
                && snowState.method_26184(world, snowPos);
    }

    /**
     * Two inputs share one output and a third maps to another; anything else is left alone.
     */
    private Optional<class_1799> electricItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8858) || stack.method_31574(class_1802.field_8200)) {
            return Optional.of(class_1802.field_8725.method_7854());
        }
        if (stack.method_31574(class_1802.field_8810)) {
            return Optional.of(class_1802.field_8530.method_7854());
        }
        return Optional.empty();
    }

    /**
     * Plans charging every eligible surface block around the hit block, including the two block
     * kinds that are broken for an item.
     */
    private Optional<UtilityAction> transformElectricBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasElectricBlockTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int charged = transformElectricBlocks(world, player, origin, blockRadius);
            return new UtilityActionResult(charged > 0, "Electric Pokemon charged " + charged + " " + (charged == 1 ? "block" : "blocks") + ".");
        }));
    }

    private boolean hasElectricBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformElectricBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each position is re-checked, so blocks that changed since planning are skipped rather than
     * forced.
     */
    private int transformElectricBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);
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

    /**
     * field_10102 and field_10534 qualify directly without a replacement state; other blocks need
     * a replacement from electricTransformedState that passes method_26184.
     */
    private boolean canTransformElectricBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        class_2680 state = world.method_8320(pos);
        if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10534)) {
            return true;
        }
        Optional<class_2680> replacement = electricTransformedState(state);
        return replacement.isPresent() && replacement.get().method_26184(world, pos);
    }

    /**
     * field_10336 and field_10099 map to fixed blocks, the latter keeping its horizontal facing.
     * Blocks accepted by isCopperBulb flip their field_12548 value and also take the
     * class_5955.method_34735 result when there is one. Everything else relies on method_34735
     * alone.
     */
    private Optional<class_2680> electricTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10336)) {
            return Optional.of(class_2246.field_10523.method_9564());
        }
        if (state.method_27852(class_2246.field_10099)) {
            return Optional.of(copyHorizontalFacing(class_2246.field_10301.method_9564(), state));
        }
        // The flip reads the original state, so the toggle is relative to what was in the world
        // before this use.
        if (isCopperBulb(state) && state.method_28498(class_2741.field_12548)) {
            class_2680 transformedState = class_5955.method_34735(state).orElse(state);
            return Optional.of(transformedState.method_11657(class_2741.field_12548, !state.method_11654(class_2741.field_12548)));
        }
        return class_5955.method_34735(state);
    }

    /**
     * Matches eight specific block constants.
     */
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

    /**
     * Only a field_27171 block qualifies. The supplier re-checks it, creates a
     * class_1299.field_6112 entity, positions it with method_29495 at the block above, passes the
     * player to method_6961 and spawns it.
     */
    private Optional<UtilityAction> lightningRodAction(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8320(pos).method_27852(class_2246.field_27171)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
            if (!world.method_8505(player, pos) || !world.method_8320(pos).method_27852(class_2246.field_27171)) {
                return new UtilityActionResult(false, "Electric lightning target changed.");
            }
            // A null entity gives a failure with an empty message, so the player sees nothing.
            class_1538 lightning = class_1299.field_6112.method_5883(world);
            if (lightning == null) {
                return new UtilityActionResult(false, "");
            }
            lightning.method_29495(class_243.method_24955(pos.method_10084()));
            lightning.method_6961(player);
            world.method_8649(lightning);
            return new UtilityActionResult(true, "Electric Pokemon called lightning.");
        }));
    }

    /**
     * Harvests every full hive in range with the long cooldown. Unlike most area moves this scans
     * the whole sphere, not just surface positions, so hives with no open neighbour also count.
     */
    private Optional<UtilityAction> harvestBeehivesAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasBeehive(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int harvested = harvestBeehives(world, player, origin, blockRadius);
            return new UtilityActionResult(harvested > 0, "Bug Pokemon harvested " + harvested + " " + (harvested == 1 ? "hive" : "hives") + ".");
        }, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
    }

    private boolean hasBeehive(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (isBeehive(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each full hive yields one field_20417 item and a three-count field_20414 stack, whatever the
     * stat.
     */
    private int harvestBeehives(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (!isBeehive(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            // Setting the property to 0 empties the hive, so isBeehive no longer counts it.
            world.method_8652(pos, state.method_11657(class_4481.field_20420, 0), 3);
            spawnItemAt(world, pos, class_1802.field_20417.method_7854());
            class_1799 honeycomb = class_1802.field_20414.method_7854();
            honeycomb.method_7939(3);
            spawnItemAt(world, pos, honeycomb);
            harvested++;
        }
        return harvested;
    }

    /**
     * A hive is full when its block is a class_4481, it has field_20420, and that property equals
     * 5.
     */
    private boolean isBeehive(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return world.method_8505(player, pos)
                && state.method_26204() instanceof class_4481
                && state.method_28498(class_4481.field_20420)
                && state.method_11654(class_4481.field_20420) == 5;
    }

    /**
     * Replaces every surface block in the field_15503 tag with field_10343; the message always
     * uses the plural.
     */
    private Optional<UtilityAction> transformLeavesToCobwebsAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasLeavesTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int cobwebs = transformLeavesToCobwebs(world, player, origin, blockRadius);
            return new UtilityActionResult(cobwebs > 0, "Bug Pokemon spun " + cobwebs + " cobwebs.");
        }));
    }

    private boolean hasLeavesTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnLeavesToCobweb(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformLeavesToCobwebs(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int cobwebs = 0;
        int radius = effectRadius(blockRadius);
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
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_26164(class_3481.field_15503);
    }

    /**
     * Counts returned by steelProspectBlocks; success depends on brokenBlocks and the message on
     * bonusDrops.
     */
    private record SteelProspectingResult(int brokenBlocks, int bonusDrops) {
    }

    /**
     * Positions planned for farm aid. LinkedHashSet keeps scan order and drops duplicates, since
     * one position can be visited as a surface block and as the block above another.
     */
    private record FarmAidTargets(
            Set<class_2338> harvest,
            Set<class_2338> grow,
            Set<class_2338> plant
    ) {
        /**
         * True when no harvest, growth or planting target was found, which makes farmAidAction
         * decline.
         */
        private boolean isEmpty() {
            return harvest.isEmpty() && grow.isEmpty() && plant.isEmpty();
        }
    }

    /**
     * placed tells whether a plant went down; rare is set for blocks isRareWildGrowth accepts.
     */
    private record WildGrowthResult(boolean placed, boolean rare) {
        private static WildGrowthResult empty() {
            return new WildGrowthResult(false, false);
        }
    }

    /**
     * Plans one field_10343 block on the position adjacent to the hit face. The supplier re-checks
     * with canPlaceCobweb and reports "Bug target changed." if the spot is no longer free.
     */
    private Optional<UtilityAction> placeSingleCobweb(
            class_3218 world,
            class_3222 player,
            class_2338 targetPos,
            class_2350 side
    ) {
        class_2338 cobwebPos = targetPos.method_10093(side);

        if (!canPlaceCobweb(world, player, cobwebPos))
            return Optional.empty();

        return Optional.of(new UtilityAction(class_243.method_24953(cobwebPos), () -> {
            if (!canPlaceCobweb(world, player, cobwebPos))
                return new UtilityActionResult(false, "Bug target changed.");

            world.method_8652(cobwebPos, class_2246.field_10343.method_9564(), 3);
            return new UtilityActionResult(true, "Bug Pokemon spun a cobweb.");
        }));
    }

    /**
     * The position must pass method_8505, satisfy method_26215 and accept the field_10343 state
     * via method_26184.
     */
    private boolean canPlaceCobweb(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 cobwebState = class_2246.field_10343.method_9564();

        return world.method_8505(player, pos)
                && world.method_8320(pos).method_26215()
                && cobwebState.method_26184(world, pos);
    }

    /**
     * Leaf-type items are tried before composting, so a stack matching both checks becomes
     * field_8786.
     */
    private Optional<UtilityAction> bugDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        return transformDroppedItemsAction(world, center, itemLimit, this::bugLeafItemTransform, "Bug Pokemon spun ")
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::bugCompostItemTransform, "Bug Pokemon composted "));
    }

    /**
     * Matches block items whose block is a class_2397 or whose default state is in the field_15503
     * tag; each such item becomes one field_8786.
     */
    private Optional<class_1799> bugLeafItemTransform(class_1799 stack) {
        if (stack.method_7909() instanceof class_1747 blockItem
                && (blockItem.method_7711() instanceof class_2397
                || blockItem.method_7711().method_9564().method_26164(class_3481.field_15503)))
            return Optional.of(class_1802.field_8786.method_7854());

        return Optional.empty();
    }

    /**
     * Any item that is a key of class_3962.field_17566 becomes one field_8324 per item, whatever
     * its map value.
     */
    private Optional<class_1799> bugCompostItemTransform(class_1799 stack) {
        if (class_3962.field_17566.containsKey(stack.method_7909()))
            return Optional.of(class_1802.field_8324.method_7854());

        return Optional.empty();
    }

    /**
     * Plans replacing eligible surface blocks with their counterparts from mossyStoneBlock.
     */
    private Optional<UtilityAction> transformMossyStoneAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        if (!hasMossyStoneTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformMossyStone(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";

            return new UtilityActionResult(transformed > 0,
                    "Grass Pokemon grew moss over " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasMossyStoneTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnMossyStone(world, player, pos))
                return true;
        }

        return false;
    }

    /**
     * Repeats canTurnMossyStone's conditions inline because the computed state is reused for
     * method_8652.
     */
    private int transformMossyStone(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            Optional<class_2680> mossyState = mossyStoneState(world.method_8320(pos));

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
     * Returns empty for blocks without a mapping; otherwise the new block's method_34725 is
     * applied to the old state.
     */
    private Optional<class_2680> mossyStoneState(class_2680 state) {
        Optional<class_2248> replacement = mossyStoneBlock(state.method_26204());

        return replacement.map(block -> block.method_34725(state));
    }

    /**
     * Nine fixed block-to-block pairs, compared by identity against the static constants.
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

    /**
     * Plans the harvest, grow and plant sets now and captures them; the supplier re-validates each
     * position before acting and succeeds if any of the three counts is positive.
     */
    private Optional<UtilityAction> farmAidAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        FarmAidTargets targets = farmAidTargets(world, player, origin, blockRadius);

        if (targets.isEmpty())
            return Optional.empty();

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            // Harvesting runs first, then growth, then planting. A crop reset by the harvest is
            // not grown in the same use, because the grow set was fixed at planning time without
            // harvest positions.
            int harvested = harvestFarmAidCrops(world, player, targets.harvest());
            int grown = growFarmAidPlants(world, player, targets.grow());
            int planted = plantFarmAidCrops(world, player, targets.plant());

            return new UtilityActionResult(harvested > 0 || grown > 0 || planted > 0,
                    farmAidMessage(harvested, grown, planted));
        }));
    }

    /**
     * Builds the three sets in three passes over the surface positions and the block above each.
     * The grow pass needs the finished harvest set and the plant pass needs both, so the loop
     * order matters.
     */
    private FarmAidTargets farmAidTargets(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        Set<class_2338> harvest = new LinkedHashSet<>();
        Set<class_2338> grow = new LinkedHashSet<>();
        Set<class_2338> plant = new LinkedHashSet<>();
        // The surface list is built once so all three passes visit the same positions.
        List<class_2338> surfacePositions = new ArrayList<>();
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius))
            surfacePositions.add(pos.method_10062());

        // Both the surface block and the block above it are checked, so crops standing on surface
        // farmland are found as well as exposed crops.
        for (class_2338 pos : surfacePositions) {
            addFarmAidHarvestTarget(world, player, harvest, pos);
            addFarmAidHarvestTarget(world, player, harvest, pos.method_10084());
        }

        // Runs only after every harvest target is known, so addFarmAidGrowTarget can exclude them.
        for (class_2338 pos : surfacePositions) {
            addFarmAidGrowTarget(world, player, harvest, grow, pos);
            addFarmAidGrowTarget(world, player, harvest, grow, pos.method_10084());
        }

        // Planting looks only at the surface blocks themselves, as farmland, never at the block
        // above.
        for (class_2338 pos : surfacePositions)
            addFarmAidPlantTarget(world, player, harvest, grow, plant, pos);

        return new FarmAidTargets(harvest, grow, plant);
    }

    /**
     * Adds the position when method_8505 passes and isMatureCrop holds.
     */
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

    /**
     * Skips positions already set for harvest so a crop is not both harvested and grown.
     */
    private void addFarmAidGrowTarget(
            class_3218 world,
            class_3222 player,
            Set<class_2338> harvest,
            Set<class_2338> grow,
            class_2338 pos
    ) {
        class_2338 immutablePos = pos.method_10062();

        if (harvest.contains(immutablePos))
            return;

        if (isFertilizableTarget(world, player, pos))
            grow.add(immutablePos);
    }

    /**
     * Plants only where the crop slot above the farmland is not already planned for harvest or
     * growth.
     */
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

    /**
     * For each planned crop still mature, method_9511 is called with the player and
     * class_1799.field_8037 as the tool stack, then the block is set to method_9828(0). Positions
     * that changed since planning are skipped.
     */
    private int harvestFarmAidCrops(class_3218 world, class_3222 player, Set<class_2338> cropPositions) {
        int harvested = 0;

        for (class_2338 cropPos : cropPositions) {
            if (!world.method_8505(player, cropPos))
                continue;

            class_2680 state = world.method_8320(cropPos);

            if (state.method_26204() instanceof class_2302 crop
                    && crop.method_9825(state)) {
                // Drops are produced before the crop is reset, while the mature state is still in
                // the world.
                class_2248.method_9511(state, world, cropPos, world.method_8321(cropPos), player, class_1799.field_8037);
                world.method_8652(cropPos, crop.method_9828(0), 3);
                harvested++;
            }
        }

        return harvested;
    }

    /**
     * Re-checks isFertilizableTarget, then calls method_9652 with the world's own random source,
     * as the Random field note describes.
     */
    private int growFarmAidPlants(class_3218 world, class_3222 player, Set<class_2338> growPositions) {
        int grown = 0;

        for (class_2338 pos : growPositions) {
            if (!isFertilizableTarget(world, player, pos))
                continue;

            class_2680 state = world.method_8320(pos);
            class_2256 fertilizable = (class_2256) state.method_26204();
            fertilizable.method_9652(world, world.method_8409(), pos, state);
            grown++;
        }

        return grown;
    }

    /**
     * Picks a random crop per farmland position and places it above when method_26184 accepts it;
     * a rejected pick skips the position without retrying.
     */
    private int plantFarmAidCrops(class_3218 world, class_3222 player, Set<class_2338> plantPositions) {
        int planted = 0;

        for (class_2338 pos : plantPositions) {
            if (!canPlantOnFarmland(world, player, pos))
                continue;

            class_2338 cropPos = pos.method_10084();
            class_2680 cropState = randomCrop().method_9564();

            if (!cropState.method_26184(world, cropPos))
                continue;

            world.method_8652(cropPos, cropState, 3);
            planted++;
        }

        return planted;
    }

    /**
     * Mature means the block is a class_2302 and its method_9825 returns true.
     */
    private boolean isMatureCrop(class_2680 state) {
        return state.method_26204() instanceof class_2302 crop && crop.method_9825(state);
    }

    /**
     * The candidate is the block above the farmland, so the sets are checked at the crop slot, not
     * at the farmland.
     */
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
     * Joins up to three parts. Example: harvested 2, grown 1, planted 0 gives "Grass Pokemon
     * tended 2 crops and grew 1 plant."; all three give a comma list ending ", and".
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
     * Needs method_8505 on both positions, a class_2344 block below and a method_26215 space
     * above.
     */
    private boolean canPlantOnFarmland(class_3218 world, class_3222 player, class_2338 farmlandPos) {
        class_2338 cropPos = farmlandPos.method_10084();

        return world.method_8505(player, farmlandPos)
                && world.method_8505(player, cropPos)
                && world.method_8320(farmlandPos).method_26204() instanceof class_2344
                && world.method_8320(cropPos).method_26215();
    }

    /**
     * Uniform pick among four crop blocks from the shared Random.
     */
    private class_2248 randomCrop() {
        List<class_2248> crops = List.of(
                class_2246.field_10293,
                class_2246.field_10609,
                class_2246.field_10247,
                class_2246.field_10341
        );

        return crops.get(random.nextInt(crops.size()));
    }

    /**
     * Uniform pick among the saplings unlocked for the stat.
     */
    private class_2248 randomSapling(int bestOffensiveStat) {
        List<class_2248> saplings = saplingOptions(bestOffensiveStat);

        return saplings.get(random.nextInt(saplings.size()));
    }

    /**
     * Saplings unlock by stat tier: three below 50, five from 50, seven from 150, eight from 300.
     * Example: stat 160 allows seven choices.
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

    /**
     * Plans converting surface soil blocks with grassSoilState.
     */
    private Optional<UtilityAction> transformGrassSoilAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        if (!hasGrassSoilTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformGrassSoil(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";

            return new UtilityActionResult(transformed > 0,
                    "Grass Pokemon enriched " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasGrassSoilTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformGrassSoil(world, player, pos))
                return true;
        }

        return false;
    }

    private int transformGrassSoil(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            Optional<class_2680> transformedState = grassSoilState(world.method_8320(pos));

            // Same conditions as canTransformGrassSoil, evaluated once here so the computed state
            // can be reused.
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
     * Three blocks become field_10219, and field_37576 becomes field_28685, which a further use
     * turns into field_10219.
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
     * The support block must pass method_8505, not be a class_2344, and have a method_26215 space
     * above.
     */
    private boolean canPlantGrassOnSoil(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);

        return world.method_8505(player, pos)
                && !(state.method_26204() instanceof class_2344)
                && world.method_8320(pos.method_10084()).method_26215();
    }

    /**
     * A target is a class_2256 block that is not a mature crop and not field_10219 or field_28681,
     * and that passes method_8505, method_9651 and method_9650; the last receives the world's
     * random source.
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

    /**
     * Plans a sapling on the grass origin and random moss growth on nearby surface blocks.
     */
    private Optional<UtilityAction> growWildPlantsAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius,
            int grassStat
    ) {
        if (!hasWildPlantTarget(world, player, origin, blockRadius))
            return Optional.empty();

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int grown = growWildPlants(world, player, origin, blockRadius, grassStat);
            String noun = grown == 1 ? "plant" : "plants";

            return new UtilityActionResult(grown > 0, "Grass Pokemon grew " + grown + " wild " + noun + ".");
        }));
    }

    /**
     * The origin itself must be field_10219 and accept at least one sapling of any tier on top.
     */
    private boolean hasWildPlantTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!world.method_8320(origin).method_27852(class_2246.field_10219))
            return false;

        if (!canPlaceSaplingOnTop(world, player, origin))
            return false;

        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (pos.equals(origin) || !canPlaceAnyMossGrowthOnTop(world, player, pos))
                continue;

            return true;
        }

        return true;
    }

    /**
     * The origin gets a sapling first; every other surface position rolls mossGrowthChance percent
     * and then tries to place moss growth. Example: grassStat 160 gives each position an 18% roll.
     */
    private int growWildPlants(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius,
            int grassStat
    ) {
        int grown = 0;
        int radius = effectRadius(blockRadius);

        // A sapling that fails to fit does not stop the moss pass.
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

    /**
     * Tries every allowed sapling once, starting at a random index and wrapping around. Example:
     * with three options and start 2 the order is 2, 0, 1. The first that fits is placed above the
     * support.
     */
    private boolean tryPlaceSapling(class_3218 world, class_3222 player, class_2338 supportPos, int grassStat) {
        List<class_2248> saplings = saplingOptions(grassStat);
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

    /**
     * Checks all eight saplings of the highest tier, whatever the caller's stat.
     */
    private boolean canPlaceSaplingOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        for (class_2248 sapling : saplingOptions(300)) {
            if (canPlaceWildPlantOnTop(world, player, supportPos, sapling.method_9564()))
                return true;
        }

        return false;
    }

    /**
     * Same rotating search as tryPlaceSapling, over the three moss growth blocks.
     */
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

    /**
     * True if any of the three moss growth blocks fits on top.
     */
    private boolean canPlaceAnyMossGrowthOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        for (class_2248 mossGrowth : mossGrowthOptions()) {
            if (canPlaceWildPlantOnTop(world, player, supportPos, mossGrowth.method_9564()))
                return true;
        }

        return false;
    }

    /**
     * Makes up to four random picks from randomWildPlantState and places the first that fits; if
     * none fits it tries one random weed. rare reports whether the placed block is in
     * isRareWildGrowth.
     */
    private WildGrowthResult tryPlaceWildPlant(
            class_3218 world,
            class_3222 player,
            class_2338 supportPos,
            int grassStat,
            boolean allowRareGrowth
    ) {
        for (int attempt = 0; attempt < 4; attempt++) {
            class_2680 plantState = randomWildPlantState(grassStat, allowRareGrowth);

            if (!canPlaceWildPlantOnTop(world, player, supportPos, plantState))
                continue;

            world.method_8652(supportPos.method_10084(), plantState, 3);
            return new WildGrowthResult(true, isRareWildGrowth(plantState));
        }

        // The fallback weed always yields rare false, even though a weed can also come out of the
        // random picks.
        class_2680 fallback = randomWeed().method_9564();

        if (!canPlaceWildPlantOnTop(world, player, supportPos, fallback))
            return WildGrowthResult.empty();

        world.method_8652(supportPos.method_10084(), fallback, 3);
        return new WildGrowthResult(true, false);
    }

    /**
     * Combines canPlantGrassOnSoil for the support with method_8505 and method_26184 for the
     * position above.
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

    /**
     * A null replacement means break instead of replace; applyBlockTransform relies on that.
     */
    private record BlockTransform(class_2680 replacement, class_1799 drop) {
        /**
         * replace pairs the new state with class_1799.field_8037 as the drop; applyBlockTransform
         * spawns a drop only when method_7960 is false.
         */
        private static BlockTransform replace(class_2680 replacement) {
            return new BlockTransform(replacement, class_1799.field_8037);
        }

        /**
         * Replace the block and spawn the given drop as well.
         */
        private static BlockTransform replaceAndDrop(class_2680 replacement, class_1799 drop) {
            return new BlockTransform(replacement, drop);
        }

        /**
         * A null replacement makes applyBlockTransform break the block and spawn only the drop.
         */
        private static BlockTransform drop(class_1799 drop) {
            return new BlockTransform(null, drop);
        }
    }

    /**
     * Tries five fixed plant states in order and returns on the first that fits.
     */
    private boolean canPlaceAnyWildPlantOnTop(class_3218 world, class_3222 player, class_2338 supportPos) {
        return canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10479.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10112.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_28680.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_28678.method_9564())
                || canPlaceWildPlantOnTop(world, player, supportPos, class_2246.field_10394.method_9564());
    }

    /**
     * Without rare growth only weeds come out. Otherwise one roll in 0–99 picks by tier. Example:
     * grassStat 150 gives 14 for saplings and 18 for moss, so rolls 0–13 give a sapling, 14–31
     * moss growth and 32–99 a weed.
     */
    private class_2680 randomWildPlantState(int grassStat, boolean allowRareGrowth) {
        if (!allowRareGrowth) {
            return randomWeed().method_9564();
        }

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

    /**
     * Eleven blocks count as rare: the eight sapling options and the three moss growth options.
     */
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

    /**
     * Even split between two weed blocks.
     */
    private class_2248 randomWeed() {
        return random.nextBoolean() ? class_2246.field_10479 : class_2246.field_10112;
    }

    private class_2248 randomMossGrowth() {
        List<class_2248> mossGrowth = mossGrowthOptions();
        return mossGrowth.get(random.nextInt(mossGrowth.size()));
    }

    /**
     * Three moss growth blocks; a new immutable list on each call.
     */
    private List<class_2248> mossGrowthOptions() {
        return List.of(
                class_2246.field_28680,
                class_2246.field_28678,
                class_2246.field_28679
        );
    }

    /**
     * Percent chance per surface position: 8 below 50, 12 from 50, 18 from 150, 24 from 300.
     */
    private int mossGrowthChance(int grassStat) {
        if (grassStat >= 300) {
            return 24;
        }
        if (grassStat >= 150) {
            return 18;
        }
        return grassStat >= 50 ? 12 : 8;
    }

    /**
     * Percent tiers of 8, 12, 18 and 25 for stats below 50, from 50, from 150 and from 300.
     */
    private int vineChance(int grassStat) {
        if (grassStat >= 300) {
            return 25;
        }
        if (grassStat >= 150) {
            return 18;
        }
        return grassStat >= 50 ? 12 : 8;
    }

    /**
     * Last Grass fallback: plans one plant or vine at the hit block, with the plant itself chosen
     * only when the action runs.
     */
    private Optional<UtilityAction> placeSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side, int grassStat) {
        if (!canPlaceSingleWildGrowth(world, player, pos, side)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(
                class_243.method_24953(pos),
                () -> {
                    boolean placed = tryPlaceSingleWildGrowth(world, player, pos, side, grassStat);
                    return new UtilityActionResult(placed, placed ? "Grass Pokemon grew a small plant." : "");
                }
        ));
    }

    /**
     * Accepted when a wild plant fits on top, when the hit face is horizontal and a vine fits
     * there, or when a vine fits on any horizontal side.
     */
    private boolean canPlaceSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side) {
        return canPlaceAnyWildPlantOnTop(world, player, pos)
                || (side.method_10166().method_10179() && canPlaceVine(world, player, pos, side))
                || canPlaceAnyVine(world, player, pos);
    }

    /**
     * Same order as the check: a plant on top with rare growth allowed, a vine on the hit face,
     * then a vine on any side.
     */
    private boolean tryPlaceSingleWildGrowth(class_3218 world, class_3222 player, class_2338 pos, class_2350 side, int grassStat) {
        if (tryPlaceWildPlant(world, player, pos, grassStat, true).placed()) {
            return true;
        }
        if (side.method_10166().method_10179() && tryPlaceVine(world, player, pos, side)) {
            return true;
        }
        return tryPlaceVine(world, player, pos);
    }

    /**
     * Checks the four horizontal sides in HORIZONTAL_DIRECTIONS order.
     */
    private boolean canPlaceAnyVine(class_3218 world, class_3222 player, class_2338 supportPos) {
        for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
            if (canPlaceVine(world, player, supportPos, direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries each horizontal side once from a random start and stops at the first vine placed.
     */
    private boolean tryPlaceVine(class_3218 world, class_3222 player, class_2338 supportPos) {
        int start = random.nextInt(HORIZONTAL_DIRECTIONS.length);
        for (int offset = 0; offset < HORIZONTAL_DIRECTIONS.length; offset++) {
            class_2350 direction = HORIZONTAL_DIRECTIONS[(start + offset) % HORIZONTAL_DIRECTIONS.length];
            if (tryPlaceVine(world, player, supportPos, direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the state computed by vineState into the neighbouring position.
     */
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
     * The vine sits in the neighbour and attaches to the face pointing back at the support. An
     * existing field_10597 gains that face unless it already has it; an empty position gets a new
     * one; anything else is refused. method_26184 must accept the result.
     */
    private Optional<class_2680> vineState(class_3218 world, class_3222 player, class_2338 supportPos, class_2350 direction) {
        if (!direction.method_10166().method_10179() || !world.method_8505(player, supportPos)) {
            return Optional.empty();
        }

        class_2338 vinePos = supportPos.method_10093(direction);
        if (!world.method_8505(player, vinePos)) {
            return Optional.empty();
        }

        // method_10153 gives the opposite face; class_2541.method_10828 looks up the property for
        // it.
        class_2350 attachedFace = direction.method_10153();
        class_2680 currentState = world.method_8320(vinePos);
        class_2680 vineState;
        if (currentState.method_27852(class_2246.field_10597)) {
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
     * Four lightable kinds are checked in order: class_2530, a class_3922 passing method_30035, a
     * class_5540 passing class_5544.method_31630, and a class_5545 passing method_31635. Each
     * supplier re-checks the type and condition before acting.
     */
    private Optional<UtilityAction> lightExistingBlock(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        if (block instanceof class_2530) {
            return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
                if (!world.method_8505(player, pos) || !(world.method_8320(pos).method_26204() instanceof class_2530)) {
                    return new UtilityActionResult(false, "Fire target changed.");
                }
                // class_2530.method_10738 is called before method_8650 removes the block, and a
                // sound is played at the position with no player excluded.
                class_2530.method_10738(world, pos);
                world.method_8650(pos, false);
                world.method_8396(null, pos, class_3417.field_15079, class_3419.field_15245, 1.0F, 1.0F);
                return new UtilityActionResult(true, "Fire Pokemon ignited TNT.");
            }));
        }
        // The three lit kinds set field_12548 to true on the current state, keeping its other
        // properties.
        if (block instanceof class_3922 && class_3922.method_30035(state)) {
            return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_3922)
                        || !class_3922.method_30035(currentState)) {
                    return new UtilityActionResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new UtilityActionResult(true, "Fire Pokemon lit the campfire.");
            }));
        }
        if (block instanceof class_5540 && class_5544.method_31630(state)) {
            return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_5540)
                        || !class_5544.method_31630(currentState)) {
                    return new UtilityActionResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new UtilityActionResult(true, "Fire Pokemon lit the candles.");
            }));
        }
        if (block instanceof class_5545 && class_5545.method_31635(state)) {
            return Optional.of(new UtilityAction(class_243.method_24953(pos), () -> {
                class_2680 currentState = world.method_8320(pos);
                if (!world.method_8505(player, pos)
                        || !(currentState.method_26204() instanceof class_5545)
                        || !class_5545.method_31635(currentState)) {
                    return new UtilityActionResult(false, "Fire target changed.");
                }
                world.method_8652(pos, currentState.method_11657(class_2741.field_12548, true), 3);
                return new UtilityActionResult(true, "Fire Pokemon lit the candle cake.");
            }));
        }

        return Optional.empty();
    }

    /**
     * The pre-check and the run both pass the radius through effectRadius, so they scan the same
     * surface positions.
     */
    private Optional<UtilityAction> transformHeatSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        if (!hasHeatSensitiveBlocks(world, player, origin, heatBlockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(
                class_243.method_24953(origin),
                () -> {
                    int heatedBlocks = transformHeatSensitiveBlocksNow(world, player, origin, heatBlockRadius);
                    String noun = heatedBlocks == 1 ? "block" : "blocks";
                    return new UtilityActionResult(heatedBlocks > 0, "Fire Pokemon heated " + heatedBlocks + " " + noun + ".");
                }
        ));
    }

    /**
     * True if any surface position qualifies either as a heat state change or as a cookable block.
     */
    private boolean hasHeatSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        for (class_2338 pos : surfaceSphericalPositions(world, origin, effectRadius(heatBlockRadius))) {
            if (isHeatTransformCandidate(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Applies in two passes: heat state changes on positions collected up front, then cooking on
     * positions collected after the first pass, so blocks created by melting are re-evaluated for
     * cooking. Collecting positions first keeps the surface set fixed while blocks change.
     */
    private int transformHeatSensitiveBlocksNow(class_3218 world, class_3222 player, class_2338 origin, int heatBlockRadius) {
        int heatedBlocks = 0;
        int radius = effectRadius(heatBlockRadius);
        // The list comes from isHeatTransformCandidate and so also holds cooking-only positions.
        List<class_2338> positions = heatTransformPositions(world, player, origin, radius);
        for (class_2338 pos : positions) {
            if (!world.method_8505(player, pos)) {
                continue;
            }

            // Positions picked only for cooking have no heat state and are skipped here; the
            // second pass handles them.
            Optional<class_2680> transformed = heatTransformedState(world, pos);
            if (transformed.isEmpty()
                    || !applyBlockTransform(world, player, pos, BlockTransform.replace(transformed.get()))) {
                continue;
            }

            heatedBlocks++;
        }

        // Blocks already changed in the first pass are checked again with their new state.
        for (class_2338 pos : heatCookingPositions(world, player, origin, radius)) {
            if (!world.method_8505(player, pos)) {
                continue;
            }

            Optional<BlockTransform> transformed = fireCookingBlockTransform(world, pos);
            if (transformed.isEmpty() || !applyBlockTransform(world, player, pos, transformed.get())) {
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

    /**
     * Candidates pass method_8505 and have either a heat state or a cooking transform.
     */
    private boolean isHeatTransformCandidate(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && (heatTransformedState(world, pos).isPresent() || fireCookingBlockTransform(world, pos).isPresent());
    }

    /**
     * Computed after the first pass has changed blocks.
     */
    private List<class_2338> heatCookingPositions(class_3218 world, class_3222 player, class_2338 origin, int radius) {
        List<class_2338> positions = new ArrayList<>();
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (world.method_8505(player, pos) && fireCookingBlockTransform(world, pos).isPresent()) {
                positions.add(pos.method_10062());
            }
        }
        return positions;
    }

    /**
     * Reads the dimension's comp_644 flag as the ultrawarm argument.
     */
    private Optional<class_2680> heatTransformedState(class_3218 world, class_2338 pos) {
        return heatTransformedState(world.method_8320(pos), world.method_8597().comp_644());
    }

    /**
     * First match wins: the listed blocks and the field_29823 tag melt, field_10382 becomes
     * field_10124, and any state with field_12508 true has it set false. Other states are not
     * heat-sensitive.
     */
    private Optional<class_2680> heatTransformedState(class_2680 state, boolean ultrawarm) {
        if (state.method_27852(class_2246.field_10295)
                || state.method_27852(class_2246.field_10225)
                || state.method_27852(class_2246.field_10384)
                || state.method_27852(class_2246.field_10110)
                || state.method_27852(class_2246.field_10477)
                || state.method_26164(class_3481.field_29823)
                || state.method_27852(class_2246.field_27879)) {
            // No water stands in an ultrawarm world, so there the ice and snow become air.
            return Optional.of(ultrawarm ? class_2246.field_10124.method_9564() : class_2246.field_10382.method_9564());
        }

        if (state.method_27852(class_2246.field_10382)) {
            return Optional.of(class_2246.field_10124.method_9564());
        }

        // The field_12508 case applies to any block type defining the property.
        if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
            return Optional.of(state.method_11657(class_2741.field_12508, false));
        }

        return Optional.empty();
    }

    /**
     * Heat state change first, falling back to cooking.
     */
    private Optional<BlockTransform> fireBlockTransform(class_3218 world, class_2338 pos) {
        Optional<class_2680> specialState = heatTransformedState(world, pos);
        if (specialState.isPresent()) {
            return Optional.of(BlockTransform.replace(specialState.get()));
        }

        return fireCookingBlockTransform(world, pos);
    }

    /**
     * Cooks the item form of a block. A block-item result that fits in place replaces the block
     * and drops the rest; any other result breaks the block and drops everything. Example: a
     * result of 4 block items places one block and drops 3.
     */
    private Optional<BlockTransform> fireCookingBlockTransform(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // Blocks with a block entity are never cooked.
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
                // The copy is shrunk by one for the placed block; a single-item result leaves an
                // empty drop that applyBlockTransform skips.
                class_1799 extraDrops = result.method_7972();
                extraDrops.method_7934(1);
                return Optional.of(BlockTransform.replaceAndDrop(replacement, extraDrops));
            }
        }

        return Optional.of(BlockTransform.drop(result));
    }

    /**
     * Breaking goes through CobblemonEnvironmentPlatform.beforeBlockBreak and then method_8651
     * with false; either refusing returns false and no drop spawns. Replacement uses method_8652
     * directly. The drop is copied before spawning.
     */
    private boolean applyBlockTransform(class_3218 world, class_3222 player, class_2338 pos, BlockTransform transform) {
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

        if (!transform.drop().method_7960()) {
            spawnItemAt(world, pos, transform.drop().method_7972());
        }
        return true;
    }

    /**
     * Plans extinguishing blocks in the full sphere and burning entities in a box. The noun
     * follows the total of blocks and entities.
     */
    private Optional<UtilityAction> extinguishAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasExtinguishableTargets(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(
                class_243.method_24953(origin),
                () -> {
                    int extinguished = extinguishNow(world, player, origin, blockRadius);
                    String noun = extinguished == 1 ? "target" : "targets";
                    return new UtilityActionResult(extinguished > 0, "Water Pokemon extinguished " + extinguished + " " + noun + ".");
                }
        ));
    }

    private boolean hasExtinguishableTargets(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : sphericalPositions(origin, radius)) {
            if (world.method_8505(player, pos) && isExtinguishableBlock(world.method_8320(pos))) {
                return true;
            }
        }

        // The entity box side is twice waterEntityRadius, at least 2 blocks; the player is
        // excluded and only entities passing method_5809 are listed.
        double entityRadius = waterEntityRadius(blockRadius);
        class_238 box = class_238.method_30048(class_243.method_24953(origin), entityRadius * 2.0D, entityRadius * 2.0D, entityRadius * 2.0D);
        return !world.method_8333(player, box, class_1297::method_5809).isEmpty();
    }

    /**
     * Removes field_10036 and field_22089 blocks, and unsets field_12548 on class_3922 and
     * class_5540 blocks. Then each burning entity in the box gets method_5646. Every block and
     * entity adds one to the count.
     */
    private int extinguishNow(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int extinguished = 0;
        int radius = effectRadius(blockRadius);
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
                // Campfires get class_3922.method_29288 with the player before the state changes;
                // candle-type blocks do not.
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

        // Same box as the pre-check, so the entities found there are the ones handled here unless
        // they moved.
        double entityRadius = waterEntityRadius(blockRadius);
        class_238 box = class_238.method_30048(class_243.method_24953(origin), entityRadius * 2.0D, entityRadius * 2.0D, entityRadius * 2.0D);
        for (class_1297 entity : world.method_8333(player, box, class_1297::method_5809)) {
            entity.method_5646();
            extinguished++;
        }

        return extinguished;
    }

    /**
     * Same block conditions as extinguishNow, shared by the Water and Flying pre-checks and by
     * soft targeting.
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

    /**
     * Plans soaking every surface block that waterTransformedState can change.
     */
    private Optional<UtilityAction> transformWaterSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasWaterSensitiveBlocks(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(
                class_243.method_24953(origin),
                () -> {
                    int soakedBlocks = transformWaterSensitiveBlocksNow(world, player, origin, blockRadius);
                    String noun = soakedBlocks == 1 ? "block" : "blocks";
                    return new UtilityActionResult(soakedBlocks > 0, "Water Pokemon soaked " + soakedBlocks + " " + noun + ".");
                }
        ));
    }

    private boolean hasWaterSensitiveBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        // Soaking reuses effectRadius, so water and heat cover the same range for a given block
        // radius.
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (isWaterTransformCandidate(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same two-step pattern as heating: positions collected first, then changed.
     */
    private int transformWaterSensitiveBlocksNow(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int soakedBlocks = 0;
        int radius = effectRadius(blockRadius);
        // Collected before any change so a newly converted block does not alter the surface set
        // mid-pass.
        List<class_2338> positions = waterTransformPositions(world, player, origin, radius);

        for (class_2338 pos : positions) {
            if (!world.method_8505(player, pos)) {
                continue;
            }

            Optional<class_2680> transformed = waterTransformedState(world, pos);
            if (transformed.isEmpty()) {
                continue;
            }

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
     * First match wins. A field_10164 with level 0 becomes field_10540 and any other level becomes
     * field_10445. Cauldrons are filled to field_12513 3, class_2344 field_12510 is raised to 7, a
     * false field_12508 becomes true, dirt-type blocks become field_37576, and concreteState
     * handles the rest.
     */
    private Optional<class_2680> waterTransformedState(class_2680 state) {
        if (state.method_27852(class_2246.field_10164)) {
            int level = state.method_28498(class_2741.field_12538) ? state.method_11654(class_2741.field_12538) : 0;
            return Optional.of(level == 0 ? class_2246.field_10540.method_9564() : class_2246.field_10445.method_9564());
        }
        if (state.method_27852(class_2246.field_10593)) {
            return Optional.of(class_2246.field_27097.method_9564().method_11657(class_2741.field_12513, 3));
        }
        if (state.method_27852(class_2246.field_27097) && state.method_28498(class_2741.field_12513) && state.method_11654(class_2741.field_12513) < 3) {
            return Optional.of(state.method_11657(class_2741.field_12513, 3));
        }
        if (state.method_26204() instanceof class_2344 && state.method_28498(class_2741.field_12510) && state.method_11654(class_2741.field_12510) < 7) {
            return Optional.of(state.method_11657(class_2741.field_12510, 7));
        }
        if (state.method_27852(class_2246.field_10258)) {
            return Optional.of(class_2246.field_10562.method_9564());
        }
        if (state.method_28498(class_2741.field_12508) && !state.method_11654(class_2741.field_12508)) {
            return Optional.of(state.method_11657(class_2741.field_12508, true));
        }
        if (state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_28685)) {
            return Optional.of(class_2246.field_37576.method_9564());
        }
        return concreteState(state);
    }

    /**
     * Sixteen fixed block pairs; no properties are carried over.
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
     * Sixteen fixed item pairs, used by waterItemTransform.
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

    /**
     * Cooks dropped items with fireDroppedItemTransform, which checks a fixed mapping before
     * cooking recipes.
     */
    private Optional<UtilityAction> fireDroppedItemsAction(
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
     * Generic dropped-item converter. The pre-check needs only one convertible stack; the supplier
     * converts up to itemLimit input items. The message counts input items, e.g. "Water Pokemon
     * filled 6 items."
     */
    private Optional<UtilityAction> transformDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int itemLimit,
            Function<class_1799, Optional<class_1799>> transform,
            String messagePrefix
    ) {
        if (!hasTransformableDroppedItems(world, center, transform)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(center, () -> {
            int transformedItems = transformDroppedItems(world, center, itemLimit, transform);
            return new UtilityActionResult(transformedItems > 0, messagePrefix + transformedItems + " items.");
        }));
    }

    /**
     * Searches a cube of side 2 × droppedItemRadius centred on the point, listing only entities
     * not method_31481 and passing method_5805.
     */
    private boolean hasTransformableDroppedItems(
            class_3218 world,
            class_243 center,
            Function<class_1799, Optional<class_1799>> transform
    ) {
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

    /**
     * Consumes input items in list order until itemLimit is spent. Output is the converted count
     * times the result's count. Example: a 10-item stack, limit 6 and a 4-count result remove 6
     * items, leave 4 and spawn 24 items through spawnItemStackCopies.
     */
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
            if (stack.method_7960()) {
                continue;
            }

            Optional<class_1799> transformedStack = transform.apply(stack);
            if (transformedStack.isEmpty()) {
                continue;
            }

            // A stack larger than the remaining limit is converted only partly.
            int countToTransform = Math.min(stack.method_7947(), remainingLimit);
            // The source stack shrinks in place; an emptied entity is removed with field_26999 and
            // the others get the stack set back with method_6979.
            stack.method_7934(countToTransform);
            if (stack.method_7960()) {
                itemEntity.method_5650(class_1297.class_5529.field_26999);
            } else {
                itemEntity.method_6979(stack);
            }

            // Results appear at the source entity's position with its velocity.
            spawnItemStackCopies(world, itemEntity, transformedStack.get(), countToTransform * transformedStack.get().method_7947());
            transformed += countToTransform;
            remainingLimit -= countToTransform;
        }

        return transformed;
    }

    /**
     * Plans pulling dropped items toward the player. Any live non-empty stack qualifies, with no
     * item filter.
     */
    private Optional<UtilityAction> psychicPullDroppedItemsAction(
            class_3218 world,
            class_243 center,
            class_3222 player,
            int itemLimit
    ) {
        if (!hasPullableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(center, () -> {
            int pulledItems = pullDroppedItems(world, center, player, itemLimit);
            return new UtilityActionResult(pulledItems > 0, "Psychic Pokemon pulled " + pulledItems + " items.");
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

    /**
     * Pulls whole stacks while the limit allows. When only part of a stack fits, method_7971
     * splits that part into a new entity that copies the velocity; if spawning it fails, the count
     * is returned to the original stack and nothing is pulled from it.
     */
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
            // Whole stacks move their own entity and need no spawn.
            if (countToPull < stack.method_7947()) {
                class_1799 pulledStack = stack.method_7971(countToPull);
                itemEntity.method_6979(stack);
                pulledEntity = new class_1542(world, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), pulledStack);
                pulledEntity.method_18799(itemEntity.method_18798());
                // The failed split does not count against the limit, so later stacks can still be
                // pulled.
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

    /**
     * Aims at a point 0.75 above the player's position. Closer than 0.1 block (squared distance
     * under 0.01) the item is stopped; otherwise the normalised direction is scaled to 0.9 with
     * the vertical part raised to at least 0.15. method_6982 is set to 0 afterwards.
     */
    private void setPsychicPullVelocity(class_1542 itemEntity, class_3222 player) {
        class_243 pullTarget = player.method_19538().method_1031(0.0D, 0.75D, 0.0D);
        class_243 direction = pullTarget.method_1020(itemEntity.method_19538());
        if (direction.method_1027() < 0.01D) {
            itemEntity.method_18799(class_243.field_1353);
        } else {
            class_243 velocity = direction.method_1029().method_1021(PSYCHIC_ITEM_PULL_SPEED);
            itemEntity.method_18800(velocity.field_1352, Math.max(velocity.field_1351, PSYCHIC_ITEM_PULL_UPWARD_VELOCITY), velocity.field_1350);
        }
        itemEntity.method_6982(0);
    }

    /**
     * Plans smashing eligible surface blocks around the hit block.
     */
    private Optional<UtilityAction> smashFightingBlocksAction(
            class_3218 world,
            class_3222 player,
            class_2338 origin,
            int blockRadius
    ) {
        if (!hasFightingSmashBlockTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int smashed = smashFightingBlocks(world, player, origin, blockRadius);
            String noun = smashed == 1 ? "block" : "blocks";
            return new UtilityActionResult(smashed > 0, "Fighting Pokemon smashed " + smashed + " " + noun + ".");
        }));
    }

    private boolean hasFightingSmashBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canSmashFightingBlock(world, player, pos)) {
                return true;
            }
        }

        return false;
    }

    private int smashFightingBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int smashed = 0;
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canSmashFightingBlock(world, player, pos)) {
                continue;
            }

            Optional<BlockTransform> transform = fightingBlockTransform(world.method_8320(pos));
            // applyBlockTransform can still refuse through the platform hook, so the count only
            // includes blocks actually changed.
            if (transform.isPresent() && applyBlockTransform(world, player, pos, transform.get())) {
                smashed++;
            }
        }

        return smashed;
    }

    /**
     * Blocks with a block entity are excluded, besides the method_8505 check and a
     * fightingBlockTransform match.
     */
    private boolean canSmashFightingBlock(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8321(pos) == null
                && fightingBlockTransform(world.method_8320(pos)).isPresent();
    }

    /**
     * Blocks whose item matches fightingWoodPlanks are broken and drop four of the output;
     * otherwise fightingStoneSmashState replaces the block one step down its chain.
     */
    private Optional<BlockTransform> fightingBlockTransform(class_2680 state) {
        Optional<class_1799> planks = fightingWoodPlanks(state);
        if (planks.isPresent()) {
            return Optional.of(BlockTransform.drop(planks.get()));
        }

        return fightingStoneSmashState(state).map(BlockTransform::replace);
    }

    /**
     * Plans repairing dropped items with the long cooldown; the message reports durability points,
     * not items.
     */
    private Optional<UtilityAction> repairDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int repairBudget
    ) {
        if (!hasRepairableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(center, () -> {
            int repairedDamage = repairDroppedItems(world, center, repairBudget);
            return new UtilityActionResult(repairedDamage > 0, "Fighting Pokemon repaired " + repairedDamage + " durability.");
        }, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
    }

    /**
     * Qualifies when any live dropped stack passes both method_7963 and method_7986.
     */
    private boolean hasRepairableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );

        for (class_1542 itemEntity : world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805())) {
            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7963() && stack.method_7986()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Spends repairBudget as durability points in list order. Example: a stack with method_7919
     * damage 300 and a budget of 200 is set to damage 100 and the budget is exhausted; a second
     * item gets nothing.
     */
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

            // Never restores more than the item's current damage.
            int repairedDamage = Math.min(stack.method_7919(), remainingBudget);
            stack.method_7974(stack.method_7919() - repairedDamage);
            itemEntity.method_6979(stack);
            repaired += repairedDamage;
            remainingBudget -= repairedDamage;
        }

        return repaired;
    }

    /**
     * Plans converting dropped items through stonecutting recipes, the last Fighting option.
     */
    private Optional<UtilityAction> stonecutDroppedItemsAction(
            class_3218 world,
            class_243 center,
            int itemLimit
    ) {
        if (!hasStonecuttableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(center, () -> {
            int transformedItems = stonecutDroppedItems(world, center, itemLimit);
            return new UtilityActionResult(transformedItems > 0, "Fighting Pokemon reshaped " + transformedItems + " blocks.");
        }));
    }

    /**
     * True when any live stack has at least one stonecut result.
     */
    private boolean hasStonecuttableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(
                center,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D,
                droppedItemRadius() * 2.0D
        );

        for (class_1542 itemEntity : world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805())) {
            if (!stonecut(itemEntity.method_6983(), world).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each stack takes one random result among its recipes; every item converted from that stack
     * becomes that same result, multiplied by the result's own count.
     */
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
            // One pick per stack, not per item, from the shared Random.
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
     * Tries the wood table first and the stone chain otherwise.
     */
    private Optional<class_1799> fightingItemTransform(class_1799 stack) {
        Optional<class_1799> planks = fightingWoodPlanks(stack);
        return planks.isPresent() ? planks : fightingStoneSmashItem(stack);
    }

    /**
     * Converts the block to its method_8389 item so the item table serves blocks too.
     */
    private Optional<class_1799> fightingWoodPlanks(class_2680 state) {
        return fightingWoodPlanks(state.method_26204().method_8389().method_7854());
    }


    /**
     * Ten groups of four item constants each, every group yielding four of one output item.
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
     * True when the stack matches any given item via method_31574.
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
     * Two entries lead into a shared step: field_20391 to field_20412 and field_28866 to
     * field_29025, both to field_8110, then field_8858. One step per use.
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
     * The block form of the same chain: field_10340 to field_10445 and field_28888 to field_29031,
     * both to field_10255, then field_10102.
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
     * Single fixed mapping checked before any cooking recipe.
     */
    private Optional<class_1799> fireItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8550)) {
            return Optional.of(class_1802.field_8187.method_7854());
        }

        return Optional.empty();
    }

    /**
     * Order decides overlaps. field_8469 becomes a field_8574 potion of class_1847.field_8991 via
     * class_1844.method_57400; concrete items are checked before the three inputs that become
     * field_37537.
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
     * Three inputs become field_8270, field_37537 becomes field_28655, and the rest comes from
     * mossyStoneItem.
     */
    private Optional<class_1799> grassItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_8460) || stack.method_31574(class_1802.field_28655)) {
            return Optional.of(class_1802.field_8270.method_7854());
        }

        if (stack.method_31574(class_1802.field_37537)) {
            return Optional.of(class_1802.field_28655.method_7854());
        }

        return this.mossyStoneItem(stack);
    }

    /**
     * Three fixed pairs.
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
     * Nine fixed item pairs.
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
     * Only field_8469 qualifies; it becomes a field_8574 potion whose kind randomPotion picks, so
     * a larger itemLimit widens the pool.
     */
    private Optional<class_1799> fairyPotionTransform(class_1799 stack, int itemLimit) {
        if (!stack.method_31574(class_1802.field_8469)) {
            return Optional.empty();
        }

        return Optional.of(class_1844.method_57400(class_1802.field_8574, this.randomPotion(itemLimit)));
    }

    /**
     * Order matters: field_8469 and field_8107 become potions from randomNegativePotion, items in
     * isMeat become field_8511, and later pairs map plant and other items to fixed outputs.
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

    /**
     * Single pair: field_8270 becomes field_37523.
     */
    private Optional<class_1799> ghostItemTransform(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8270)) {
            return Optional.of(class_1802.field_37523.method_7854());
        }

        return Optional.empty();
    }

    /**
     * Three rules; the last accepts any item from isDragonCobbledStoneItem.
     */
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
     * Eight rules checked in order; the first matching input decides the output.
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

    /**
     * Fifteen item constants.
     */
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
     * Pool size grows with itemLimit: 4 entries, 10 once itemLimit reaches config.itemLimit(50),
     * 20 at config.itemLimit(150) and 25 at config.itemLimit(300). The pick is uniform, so each
     * tier lowers the odds of the base four.
     */
    private class_6880<class_1842> randomPotion(int itemLimit) {
        List<class_6880<class_1842>> potions = new ArrayList<>();
        potions.add(class_1847.field_8968);
        potions.add(class_1847.field_8979);
        potions.add(class_1847.field_9005);
        potions.add(class_1847.field_8994);

        // Thresholds are in item-limit units, the limits the config gives for stats 50, 150 and
        // 300.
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
     * Same tiering for the negative pool: 3, 7, 14 and 17 entries. class_1847.field_8990 also
     * appears in randomPotion.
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
     * Plans enchanting dropped items, one item per entity per use, up to itemLimit items.
     */
    private Optional<UtilityAction> enchantDroppedItemsAction(class_3218 world, class_243 center, int itemLimit, int enchantmentLimit, int bestOffensiveStat) {
        if (!this.hasEnchantableDroppedItems(world, center)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(center, () -> {
            int enchantedItems = this.enchantDroppedItems(world, center, itemLimit, enchantmentLimit, bestOffensiveStat);
            return new UtilityActionResult(enchantedItems > 0, "Fairy Pokemon enchanted " + enchantedItems + " items.");
        }));
    }

    /**
     * A stack qualifies when method_7923 is true and acceptableEnchantments is non-empty.
     */
    private boolean hasEnchantableDroppedItems(class_3218 world, class_243 center) {
        class_238 box = class_238.method_30048(center, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D, this.droppedItemRadius() * 2.0D);
        List<class_1542> items = world.method_8390(class_1542.class, box, item -> !item.method_31481() && item.method_5805());

        for (class_1542 itemEntity : items) {
            if (itemEntity.method_6983().method_7923() && !this.acceptableEnchantments(world, itemEntity.method_6983()).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * For each eligible entity a one-item copy is enchanted; only if at least one enchantment was
     * applied is one item removed from the source and the copy spawned there. Example: a stack of
     * 3 leaves 2 and spawns one enchanted item.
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

            // Working on a copy leaves the source untouched when nothing could be applied.
            class_1799 enchantedStack = stack.method_7972();
            enchantedStack.method_7939(1);
            int applied = this.applyRandomEnchantments(enchantedStack, enchantments, enchantmentLimit, bestOffensiveStat);
            if (applied <= 0) {
                continue;
            }

            // Exactly one item is taken per entity, whatever the stack size.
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
     * Lists registry entries from method_30530(class_7924.field_41265) that are not curses, whose
     * method_8192 accepts the stack, and that are compatible with enchantments already on it.
     */
    private List<class_6880.class_6883<class_1887>> acceptableEnchantments(class_3218 world, class_1799 stack) {
        List<class_6880<class_1887>> existingEnchantments = List.copyOf(class_1890.method_57532(stack).method_57534());

        return world.method_30349()
                .method_30530(class_7924.field_41265)
                .method_40270()
                .filter(entry -> !this.isCurse(entry.method_40237()))
                .filter(entry -> entry.comp_349().method_8192(stack))
                .filter(entry -> canCombineWithAppliedEnchantments(entry, existingEnchantments))
                .toList();
    }

    /**
     * The two excluded enchantment keys.
     */
    private boolean isCurse(class_5321<class_1887> enchantment) {
        return class_1893.field_9113.equals(enchantment)
                || class_1893.field_9109.equals(enchantment);
    }

    /**
     * Draws candidates without replacement so each is tried once, skipping those incompatible with
     * the ones applied so far. Stops at enchantmentLimit or when candidates run out and returns
     * how many were added.
     */
    private int applyRandomEnchantments(class_1799 stack, List<class_6880.class_6883<class_1887>> enchantments, int enchantmentLimit, int bestOffensiveStat) {
        List<class_6880.class_6883<class_1887>> candidates = new ArrayList<>(enchantments);
        List<class_6880<class_1887>> appliedEnchantments = new ArrayList<>(class_1890.method_57532(stack).method_57534());
        int applied = 0;

        while (applied < enchantmentLimit && !candidates.isEmpty()) {
            // Removing the drawn entry guarantees the loop ends after at most the candidate count.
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

    /**
     * class_1887.method_60033 must accept the pair for every already applied enchantment.
     */
    private boolean canCombineWithAppliedEnchantments(class_6880<class_1887> enchantment, List<class_6880<class_1887>> appliedEnchantments) {
        for (class_6880<class_1887> appliedEnchantment : appliedEnchantments) {
            if (!class_1887.method_60033(enchantment, appliedEnchantment)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Example: maxLevel 5 and stat 150 give a guaranteed 3 and a random bonus of 0–2, so level 3
     * to 5. At stat 300 the level is always 5, and below 150 it is 1 to 5.
     */
    private int randomEnchantmentLevel(int maxLevel, int bestOffensiveStat) {
        if (maxLevel <= 1) {
            return 1;
        }

        int guaranteedLevel = this.guaranteedEnchantmentLevel(maxLevel, bestOffensiveStat);
        int bonusRoom = maxLevel - guaranteedLevel;
        if (bonusRoom <= 0) {
            return maxLevel;
        }

        return guaranteedLevel + this.random.nextInt(bonusRoom + 1);
    }

    // Stronger Pokemon guarantee a higher minimum enchantment level.
    private int guaranteedEnchantmentLevel(int maxLevel, int bestOffensiveStat) {
        int guaranteedLevel;
        if (bestOffensiveStat >= 300) {
            guaranteedLevel = maxLevel;
        } else if (bestOffensiveStat >= 150) {
            // Example: maxLevel 4 gives (4 + 1) / 2 = 2 in integer division.
            guaranteedLevel = Math.max(1, (maxLevel + 1) / 2);
        } else {
            guaranteedLevel = 1;
        }

        return Math.min(maxLevel, guaranteedLevel);
    }

    /**
     * Plans crafting enchanted golden apples. Golden apples count one each; otherwise a config-set
     * number of apples and gold ingots makes one. The supplier uses golden apples first, then raw
     * ingredient sets, and spawns all results at the centre, with the long cooldown.
     */
    private Optional<UtilityAction> enchantedAppleAction(class_3218 world, class_243 center, int itemLimit, int fairyStat) {
        if (!hasEnchantedAppleIngredients(world, center)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(center, () -> {
            // Example with apple and ingot costs of 8: stat 160 allows 3; with 1 golden apple, 20
            // apples and 17 ingots the capacity is 1 + min(2, 2) = 3, so 1 golden apple plus two
            // raw sets are used.
            int craftLimit = Math.min(fairyEnchantedAppleCraftLimit(fairyStat), itemLimit);
            int crafted = Math.min(enchantedAppleCraftCapacity(world, center), craftLimit);
            if (crafted <= 0) {
                return new UtilityActionResult(false, "");
            }
            // Golden apples are consumed before raw sets so they are never left unused while raw
            // ingredients are spent.
            int goldenAppleCrafts = Math.min(countNearbyItems(world, center, class_1802.field_8463), crafted);
            if (goldenAppleCrafts > 0 && !consumeItemCount(world, center, class_1802.field_8463, goldenAppleCrafts)) {
                return new UtilityActionResult(false, "Fairy ingredients changed.");
            }
            int rawIngredientCrafts = crafted - goldenAppleCrafts;
            for (int attempt = 0; attempt < rawIngredientCrafts; attempt++) {
                if (!consumeItemCount(world, center, class_1802.field_8279, config.fairyAppleCost())
                        || !consumeItemCount(world, center, class_1802.field_8695, config.fairyGoldIngotCost())) {
                    return new UtilityActionResult(false, "Fairy ingredients changed.");
                }
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8367, crafted));
            String noun = crafted == 1 ? "apple" : "apples";
            return new UtilityActionResult(true, "Fairy Pokemon created " + crafted + " enchanted golden " + noun + ".");
        }, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
    }

    /**
     * Either one golden apple or a full raw set is enough to offer the action.
     */
    private boolean hasEnchantedAppleIngredients(class_3218 world, class_243 center) {
        return countNearbyItems(world, center, class_1802.field_8463) > 0
                || (countNearbyItems(world, center, class_1802.field_8279) >= config.fairyAppleCost()
                && countNearbyItems(world, center, class_1802.field_8695) >= config.fairyGoldIngotCost());
    }

    /**
     * Golden apples plus whole raw sets; leftovers below one set are not counted.
     */
    private int enchantedAppleCraftCapacity(class_3218 world, class_243 center) {
        int goldenApples = countNearbyItems(world, center, class_1802.field_8463);
        int apples = countNearbyItems(world, center, class_1802.field_8279);
        int ingots = countNearbyItems(world, center, class_1802.field_8695);
        return goldenApples + Math.min(apples / config.fairyAppleCost(), ingots / config.fairyGoldIngotCost());
    }

    /**
     * Sums counts of live matching stacks in the dropped-item cube.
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
     * List variant matching any of several items by method_7909.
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
     * Consumes from the matching live stacks in the dropped-item cube.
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
     * All or nothing: the total is checked before anything is consumed, then stacks shrink in list
     * order and emptied entities are removed. Example: needing 9 from stacks of 5 and 6 takes 5
     * then 4, leaving 2.
     */
    private boolean consumeItemCount(List<class_1542> items, int count) {
        int available = items.stream()
                .mapToInt(droppedItem -> droppedItem.method_6983().method_7947())
                .sum();
        // Returning here leaves every stack untouched.
        if (available < count) {
            return false;
        }
        int remaining = count;
        for (class_1542 entity : items) {
            if (remaining <= 0) {
                break;
            }
            class_1799 stack = entity.method_6983();
            int consumed = Math.min(stack.method_7947(), remaining);
            stack.method_7934(consumed);
            remaining -= consumed;
            if (stack.method_7960()) {
                entity.method_5650(class_1297.class_5529.field_26999);
            } else {
                entity.method_6979(stack);
            }
        }
        return true;
    }

    /**
     * Echo shard crafting before the general Ghost item transform.
     */
    private Optional<UtilityAction> ghostDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        return echoShardFromAmethystAction(world, center, itemLimit)
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::ghostItemTransform, "Ghost Pokemon haunted "));
    }

    /**
     * Plans condensing 9 field_27063 items per field_38746, capped by itemLimit. Example: 20 items
     * and limit 4 give 2 shards using 18.
     */
    private Optional<UtilityAction> echoShardFromAmethystAction(class_3218 world, class_243 center, int itemLimit) {
        int attempts = Math.min(countNearbyItems(world, center, class_1802.field_27063) / GHOST_AMETHYST_PER_ECHO_SHARD, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(center, () -> {
            // Recomputed because items may have moved or been picked up since planning.
            int crafted = Math.min(countNearbyItems(world, center, class_1802.field_27063) / GHOST_AMETHYST_PER_ECHO_SHARD, itemLimit);
            if (crafted <= 0) {
                return new UtilityActionResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_27063, GHOST_AMETHYST_PER_ECHO_SHARD);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_38746, crafted));
            String noun = crafted == 1 ? "echo shard" : "echo shards";
            return new UtilityActionResult(true, "Ghost Pokemon condensed " + crafted + " " + noun + ".");
        }));
    }

    /**
     * Dragon crafting priority: shells from scutes, shells from the two DRAGON_BREATH and
     * DRAGON_END_STONE ingredients, pearls from glass, then general item infusion.
     */
    private Optional<UtilityAction> dragonDroppedItemsAction(class_3218 world, class_243 center, int itemLimit) {
        return shulkerShellFromScutesAction(world, center, itemLimit)
                .or(() -> shulkerShellFromBreathAndEndStoneAction(world, center, itemLimit))
                .or(() -> enderPearlFromGlassAction(world, center, itemLimit))
                .or(() -> transformDroppedItemsAction(world, center, itemLimit, this::dragonItemTransform, "Dragon Pokemon infused "));
    }

    /**
     * Both items in dragonScuteItems count together, 5 per shell, with the long cooldown. Example:
     * 7 of one and 4 of the other give 11 / 5 = 2 shells.
     */
    private Optional<UtilityAction> shulkerShellFromScutesAction(class_3218 world, class_243 center, int itemLimit) {
        int attempts = Math.min(countNearbyItems(world, center, dragonScuteItems()) / DRAGON_SCUTES_PER_SHULKER_SHELL, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(center, () -> {
            int crafted = Math.min(countNearbyItems(world, center, dragonScuteItems()) / DRAGON_SCUTES_PER_SHULKER_SHELL, itemLimit);
            if (crafted <= 0) {
                return new UtilityActionResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, dragonScuteItems(), DRAGON_SCUTES_PER_SHULKER_SHELL);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8815, crafted));
            String noun = crafted == 1 ? "shulker shell" : "shulker shells";
            return new UtilityActionResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + " from scutes.");
        }, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
    }

    /**
     * Needs both ingredients; the shell count is the smaller of the two whole-set counts, capped
     * by itemLimit, with the long cooldown.
     */
    private Optional<UtilityAction> shulkerShellFromBreathAndEndStoneAction(class_3218 world, class_243 center, int itemLimit) {
        int attempts = dragonBreathEndStoneShulkerAttempts(world, center, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(center, () -> {
            int crafted = dragonBreathEndStoneShulkerAttempts(world, center, itemLimit);
            if (crafted <= 0) {
                return new UtilityActionResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_8613, DRAGON_BREATH_PER_SHULKER_SHELL);
                consumeItemCount(world, center, class_1802.field_20399, DRAGON_END_STONE_PER_SHULKER_SHELL);
            }
            spawnItemStack(world, center, new class_1799(class_1802.field_8815, crafted));
            String noun = crafted == 1 ? "shulker shell" : "shulker shells";
            return new UtilityActionResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + " from draconic materials.");
        }, LONG_UTILITY_COOLDOWN_MULTIPLIER, LONG_UTILITY_COOLDOWN_EXTRA_TICKS));
    }

    /**
     * Example: 17 field_8613 and 40 field_20399 give min(2, 2) = 2 shells, and an itemLimit of 1
     * would cut that to 1.
     */
    private int dragonBreathEndStoneShulkerAttempts(class_3218 world, class_243 center, int itemLimit) {
        int breathAttempts = countNearbyItems(world, center, class_1802.field_8613) / DRAGON_BREATH_PER_SHULKER_SHELL;
        int endStoneAttempts = countNearbyItems(world, center, class_1802.field_20399) / DRAGON_END_STONE_PER_SHULKER_SHELL;
        return Math.min(Math.min(breathAttempts, endStoneAttempts), itemLimit);
    }

    private List<class_1792> dragonScuteItems() {
        return List.of(class_1802.field_8161, class_1802.field_47830);
    }

    /**
     * Spawns a copy at the exact point, without the 0.75 lift used by spawnItemAt; empty stacks
     * are ignored.
     */
    private void spawnItemStack(class_3218 world, class_243 center, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        class_1542 entity = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, stack.method_7972());
        world.method_8649(entity);
    }

    /**
     * Glass per pearl comes from config; each pearl is spawned as its own single-item entity.
     */
    private Optional<UtilityAction> enderPearlFromGlassAction(class_3218 world, class_243 center, int itemLimit) {
        int glassPerPearl = config.dragonGlassPerEnderPearl();
        int attempts = Math.min(countNearbyItems(world, center, class_1802.field_8280) / glassPerPearl, itemLimit);
        if (attempts <= 0) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(center, () -> {
            int crafted = Math.min(countNearbyItems(world, center, class_1802.field_8280) / glassPerPearl, itemLimit);
            if (crafted <= 0) {
                return new UtilityActionResult(false, "");
            }
            for (int attempt = 0; attempt < crafted; attempt++) {
                consumeItemCount(world, center, class_1802.field_8280, glassPerPearl);
                class_1542 pearl = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, class_1802.field_8634.method_7854());
                world.method_8649(pearl);
            }
            String noun = crafted == 1 ? "ender pearl" : "ender pearls";
            return new UtilityActionResult(true, "Dragon Pokemon shaped " + crafted + " " + noun + ".");
        }));
    }

    /**
     * Plans converting dirt-type and field_10219 surface blocks with free space above into
     * field_10402.
     */
    private Optional<UtilityAction> transformDirtToMyceliumAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasDirtToMyceliumTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformDirtToMycelium(world, player, origin, blockRadius);
            String noun = transformed == 1 ? "block" : "blocks";
            return new UtilityActionResult(transformed > 0, "Poison Pokemon spread mycelium to " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasDirtToMyceliumTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnToMycelium(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int transformDirtToMycelium(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);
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
     * The block above must satisfy method_26215, so covered soil is left alone.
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
     * Plans growing fungi on field_10402 blocks with empty space above, using stat-dependent odds.
     */
    private Optional<UtilityAction> spawnPoisonFungiAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int poisonStat) {
        if (!hasPoisonFungiTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int fungi = spawnPoisonFungi(world, player, origin, blockRadius, poisonStat);
            return new UtilityActionResult(fungi > 0, "Poison Pokemon grew " + fungi + " fungi.");
        }));
    }

    private boolean hasPoisonFungiTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canGrowPoisonFungus(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int spawnPoisonFungi(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int poisonStat) {
        int fungi = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canGrowPoisonFungus(world, player, pos)) {
                continue;
            }
            class_2338 fungusPos = pos.method_10084();
            class_2680 fungusState = randomPoisonFungus(poisonStat).method_9564();
            // field_9974 is placed even when method_26184 rejects it; the other picks must pass
            // method_26184.
            if (!fungusState.method_27852(class_2246.field_9974)
                    && !fungusState.method_26184(world, fungusPos)) {
                continue;
            }
            world.method_8652(fungusPos, fungusState, 3);
            fungi++;
        }
        return fungi;
    }

    private boolean canGrowPoisonFungus(class_3218 world, class_3222 player, class_2338 myceliumPos) {
        class_2338 fungusPos = myceliumPos.method_10084();
        return world.method_8505(player, myceliumPos)
                && world.method_8505(player, fungusPos)
                && world.method_8320(myceliumPos).method_27852(class_2246.field_10402)
                && world.method_8320(fungusPos).method_26215();
    }

    /**
     * Rolls the config chance for field_9974 first, then splits evenly between two other blocks.
     */
    private class_2248 randomPoisonFungus(int poisonStat) {
        double netherWartChance = poisonNetherWartChance(poisonStat);
        if (random.nextDouble() < netherWartChance) {
            return class_2246.field_9974;
        }
        return random.nextBoolean() ? class_2246.field_10251 : class_2246.field_10559;
    }

    /**
     * Plans turning each field_28681 surface block into air plus one field_8777 item.
     */
    private Optional<UtilityAction> harvestMossSlimeAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasMossSlimeTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int harvested = harvestMossSlime(world, player, origin, blockRadius);
            String noun = harvested == 1 ? "slime ball" : "slime balls";
            return new UtilityActionResult(harvested > 0, "Poison Pokemon made " + harvested + " " + noun + ".");
        }));
    }

    private boolean hasMossSlimeTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canHarvestMossSlime(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int harvestMossSlime(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = effectRadius(blockRadius);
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

    private boolean canHarvestMossSlime(class_3218 world, class_3222 player, class_2338 pos) {
        return world.method_8505(player, pos)
                && world.method_8320(pos).method_27852(class_2246.field_28681);
    }

    /**
     * grassOnly selects the source set; findGroundTillingAction calls this twice, first without
     * and last with it.
     */
    private Optional<UtilityAction> tillFarmlandAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        if (!hasTillableTarget(world, player, origin, blockRadius, grassOnly)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int tilled = tillFarmland(world, player, origin, blockRadius, grassOnly);
            String noun = tilled == 1 ? "block" : "blocks";
            return new UtilityActionResult(tilled > 0, "Ground Pokemon tilled " + tilled + " " + noun + ".");
        }));
    }

    private boolean hasTillableTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTillFarmland(world, player, pos, grassOnly)) {
                return true;
            }
        }
        return false;
    }

    private int tillFarmland(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, boolean grassOnly) {
        int tilled = 0;
        int radius = effectRadius(blockRadius);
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
     * grassOnly selects field_10219 alone; otherwise the three dirt-type blocks. The space above
     * must satisfy method_26215.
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
     * Plans compacting surface blocks via groundCompactedState.
     */
    private Optional<UtilityAction> compactGroundBlocksAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        if (!hasCompactableGroundTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int compacted = compactGroundBlocks(world, player, origin, blockRadius);
            String noun = compacted == 1 ? "block" : "blocks";
            return new UtilityActionResult(compacted > 0, "Ground Pokemon compacted " + compacted + " " + noun + ".");
        }));
    }

    private boolean hasCompactableGroundTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canCompactGroundBlock(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int compactGroundBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int compacted = 0;
        int radius = effectRadius(blockRadius);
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
     * Three fixed pairs.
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

    /**
     * Level of every spawned bug, also quoted in the gust message.
     */
    private static final int FLYING_BUG_LEVEL = 5;

    /**
     * Per-gust counts. hasVisibleEffect ignores vegetationCleared because those blocks are already
     * included in cleared.
     */
    private record FlyingGustResult(int leaves, int drops, int harvested, int cleared, int vegetationCleared, int blownOut, FlyingEncounterResult encounter) {
        private boolean hasVisibleEffect() {
            return leaves > 0 || drops > 0 || harvested > 0 || cleared > 0 || blownOut > 0 || encounter.spawned();
        }
    }

    /**
     * species is the display name shown in the message, empty when nothing spawned.
     */
    private record FlyingEncounterResult(boolean spawned, String species) {
        private static FlyingEncounterResult none() {
            return new FlyingEncounterResult(false, "");
        }
    }

    /**
     * Leaf blocks visited and items spawned from them.
     */
    private record FlyingShakeResult(int leaves, int drops) {
    }

    /**
     * All cleared blocks, and how many of them were vegetation.
     */
    private record FlyingClearResult(int cleared, int vegetation) {
    }

    /**
     * Plans the whole gust as one action; the message lists only non-zero effects.
     */
    private Optional<UtilityAction> flyingGustAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int flyingStat) {
        if (!hasFlyingGustTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }
        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            FlyingGustResult result = applyFlyingGust(world, player, origin, blockRadius, flyingStat);
            return new UtilityActionResult(result.hasVisibleEffect(), flyingGustMessage(result));
        }));
    }

    /**
     * Any shakeable leaves, harvestable block, clearable block or extinguishable block on the
     * surface qualifies.
     */
    private boolean hasFlyingGustTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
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
     * Runs shaking, harvesting, clearing and blowing out in that order. A bug encounter is rolled
     * only if leaves were shaken, fruit harvested or vegetation cleared.
     */
    private FlyingGustResult applyFlyingGust(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int flyingStat) {
        FlyingShakeResult shake = shakeLeaves(world, player, origin, blockRadius);
        int harvested = harvestShakeableBlocks(world, player, origin, blockRadius);
        FlyingClearResult clear = clearGustBlocks(world, player, origin, blockRadius);
        int blownOut = blowOutLightBlocks(world, player, origin, blockRadius);
        FlyingEncounterResult encounter = FlyingEncounterResult.none();
        // Cleared non-vegetation such as field_10343 does not start an encounter.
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

    /**
     * vegetal is read before breaking since the state is gone afterwards. Each break passes the
     * platform hook and then method_8651 with true; refused breaks are not counted.
     */
    private FlyingClearResult clearGustBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int cleared = 0;
        int vegetation = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canClearGustBlock(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            // Must be computed before method_8651 removes the block.
            boolean vegetal = isVegetalGustBlock(state);
            class_2586 blockEntity = world.method_8321(pos);
            if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, pos, state, blockEntity)) {
                continue;
            }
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

    /**
     * Twenty-four specific blocks plus anything in the field_20339 tag.
     */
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
     * All clearable blocks except field_10343, field_10477 and field_27879 count as vegetation.
     */
    private boolean isVegetalGustBlock(class_2680 state) {
        return isGustClearableBlock(state)
            && !state.method_27852(class_2246.field_10343)
            && !state.method_27852(class_2246.field_10477)
            && !state.method_27852(class_2246.field_27879);
    }

    /**
     * Leaves are not changed; each field_15503 block rolls for drops. Sticks: 8% for 1–2.
     * Saplings: 2% for one from flyingLeafSapling. Apples: 1.5% on two leaf blocks.
     * FLYING_LEAF_COCOA_CHANCE: 1.5% for 1–2 field_8116 on field_10335.
     */
    private FlyingShakeResult shakeLeaves(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int leaves = 0;
        int drops = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canShakeLeaves(world, player, pos)) {
                continue;
            }
            leaves++;
            class_2680 state = world.method_8320(pos);
            // Every leaf block counts toward leaves even when no drop rolls.
            drops += maybeSpawnFlyingShakeDrop(world, pos, class_1802.field_8600.method_7854(), FLYING_LEAF_STICK_CHANCE, 2);
            drops += flyingLeafSapling(state)
                .map(stack -> maybeSpawnFlyingShakeDrop(world, pos, stack, FLYING_LEAF_SAPLING_CHANCE, 1))
                .orElse(0);
            if ((state.method_27852(class_2246.field_10503) || state.method_27852(class_2246.field_10035))
                && random.nextDouble() < FLYING_LEAF_APPLE_CHANCE) {
                spawnItemAt(world, pos, class_1802.field_8279.method_7854());
                drops++;
            }
            if (state.method_27852(class_2246.field_10335) && random.nextDouble() < FLYING_LEAF_COCOA_CHANCE) {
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

    /**
     * Returns the count spawned. Example: maxCount 2 gives 1 + nextInt(2), so 1 or 2; maxCount 1
     * or less gives 1.
     */
    private int maybeSpawnFlyingShakeDrop(class_3218 world, class_2338 pos, class_1799 stack, double chance, int maxCount) {
        if (stack.method_7960() || random.nextDouble() >= chance) {
            return 0;
        }
        class_1799 drop = stack.method_7972();
        int count = Math.max(1, maxCount <= 1 ? 1 : 1 + random.nextInt(maxCount));
        drop.method_7939(count);
        spawnItemAt(world, pos, drop);
        return count;
    }

    /**
     * Ten leaf-to-item pairs; other leaves give no sapling.
     */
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

    /**
     * field_16999 with field_12497 of 3 or more drops 2 field_16998, with 2 drops 1, and is reset
     * to 1; a field_10302 with field_12556 of 2 or more is broken through the platform hook.
     */
    private int harvestShakeableBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int harvested = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canHarvestShakeableBlock(world, player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_16999)) {
                // The count also feeds harvested, so a 2-item harvest counts twice.
                int count = state.method_11654(class_2741.field_12497) >= 3 ? 2 : 1;
                spawnItemAt(world, pos, new class_1799(class_1802.field_16998, count));
                world.method_8652(pos, state.method_11657(class_2741.field_12497, 1), 3);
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

    /**
     * Harvestable when field_16999 has field_12497 of at least 2, or field_10302 has field_12556
     * of at least 2.
     */
    private boolean canHarvestShakeableBlock(class_3218 world, class_3222 player, class_2338 pos) {
        if (!world.method_8505(player, pos)) {
            return false;
        }
        class_2680 state = world.method_8320(pos);
        return (state.method_27852(class_2246.field_16999)
                && state.method_28498(class_2741.field_12497)
                && state.method_11654(class_2741.field_12497) >= 2)
            || (state.method_27852(class_2246.field_10302)
                && state.method_28498(class_2741.field_12556)
                && state.method_11654(class_2741.field_12556) >= 2);
    }

    /**
     * Spawns one level 5 Pokemon near the gust. A missing species or position ends quietly, and a
     * RuntimeException from creating or spawning is caught and treated as no spawn.
     */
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
                pos.method_10263() + 0.5D,
                pos.method_10264(),
                pos.method_10260() + 0.5D,
                random.nextFloat() * 360.0F,
                0.0F
            );
            // Both method_17892 and method_8649 must succeed; the short-circuit skips spawning if
            // the first fails.
            if (!world.method_17892(entity) || !world.method_8649(entity)) {
                return FlyingEncounterResult.none();
            }
            return new FlyingEncounterResult(true, speciesDisplayName(species.get()));
        } catch (RuntimeException ignored) {
            return FlyingEncounterResult.none();
        }
    }

    /**
     * Weighted pick. Example: with the base pool totalling 312, a roll of 40 subtracts 32 to 8,
     * then 32 more to below zero, choosing the second species.
     */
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

        // The fall-through returns the last option.
        return Optional.of(options.getLast().species());
    }

    /**
     * Drops species PokemonSpecies.getByName does not know, so the pool and total weight cover
     * only installed species.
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
     * Thirteen base species with total weight 312, seventeen more from 50, six more from 150 and
     * five more from 300. Higher tiers add rarer species without removing common ones.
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
        // The search radius is effectRadius + 2, clamped to the range 2–7, with a vertical reach of
        // 3. An effectRadius of 1 gives 3. An effectRadius of 6 or more gives 7.
        int radius = Math.max(2, Math.min(7, effectRadius(blockRadius) + 2));
        // Candidates are collected over the whole box before one is picked at random.
        List<class_2338> candidates = new ArrayList<>();
        for (class_2338 pos : class_2338.method_25996(origin, radius, 3, radius)) {
            class_2338 candidate = pos.method_10062();
            if (canSpawnFlyingBugAt(world, player, candidate)) {
                candidates.add(candidate);
            }
        }
        // With no candidate, the player's own block position is tried as a fallback.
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
     * Needs method_8505, a floor passing method_26206 on its upward face, empty collision at feet
     * and head, and no fluid in either.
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
     * Underscores become spaces and each word is capitalised. Example: "tarountula" becomes
     * "Tarountula".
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
     * Drops are reported instead of leaves when both exist. Example: 3 drops and 1 cleared give
     * "Flying Pokemon shook loose 3 items and swept away 1 target."; three or more parts use
     * commas with a final ", and".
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
        String last = parts.removeLast();
        return "Flying Pokemon " + String.join(", ", parts) + ", and " + last + ".";
    }

    /**
     * Same block cases as extinguishNow but without entities, limited to surface positions.
     */
    private int blowOutLightBlocks(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int blownOut = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!world.method_8505(player, pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10036) || state.method_27852(class_2246.field_22089)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                blownOut++;
            } else if (state.method_26204() instanceof class_3922 && state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548)) {
                class_3922.method_29288(player, world, pos, state);
                world.method_8652(pos, state.method_11657(class_2741.field_12548, false), 3);
                blownOut++;
            } else if (state.method_26204() instanceof class_5540 && state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548)) {
                world.method_8652(pos, state.method_11657(class_2741.field_12548, false), 3);
                blownOut++;
            }
        }
        return blownOut;
    }

    /**
     * Tries the block beside the hit face, then the block above the hit, then all 100 offsets in a
     * 5x5 area from one below to two above the hit, nearest first. Positions are converted with
     * class_243.method_24955.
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
        // Sorted by squared distance to the exact hit point, so the landing stays close to where
        // the player aimed.
        candidates.sort((left, right) -> Double.compare(left.method_19770(hit.method_17784()), right.method_19770(hit.method_17784())));
        for (class_2338 candidate : candidates) {
            if (isSafePsychicLanding(player, pokemon, world, candidate)) {
                return Optional.of(class_243.method_24955(candidate));
            }
        }
        return Optional.empty();
    }

    /**
     * A species name and its relative weight for randomFlyingBugEncounterSpecies.
     */
    private record WeightedSpecies(String species, int weight) {
    }

    /**
     * Counts for the Dragon surface message; leaves only counts leaf positions visited, since
     * leaves are not changed.
     */
    private record DragonSurfaceResult(int transformedBlocks, int leaves, int fruit, int flowers) {
        private boolean hasVisibleEffect() {
            return transformedBlocks > 0
                || leaves > 0
                || fruit > 0
                || flowers > 0;
        }
    }

    /**
     * Item template and weight; picks return a copy so the template stays unchanged.
     */
    private record WeightedItem(class_1799 stack, int weight) {
    }

    /**
     * Checks the world border for feet and head, a non-air ground with a collision shape, no
     * hazards at ground, feet or head, and free space for the player's box at the landing. When
     * the player rides this Pokemon the mount's box must also fit.
     */
    private boolean isSafePsychicLanding(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_2338 feetPos) {
        class_2338 groundPos = feetPos.method_10074();
        class_2338 headPos = feetPos.method_10084();
        if (!world.method_8621().method_11952(feetPos) || !world.method_8621().method_11952(headPos)) {
            return false;
        }

        class_2680 groundState = world.method_8320(groundPos);
        if (groundState.method_26215()
            || groundState.method_26220(world, groundPos).method_1110()
            || isPsychicHazard(world, groundPos)) {
            return false;
        }

        if (isPsychicHazard(world, feetPos) || isPsychicHazard(world, headPos)) {
            return false;
        }

        // The box is the player's dimensions for its pose, moved to the landing.
        class_238 landingBox = player.method_18377(player.method_18376()).method_30757(class_243.method_24955(feetPos));
        if (!world.method_8587(player, landingBox)) {
            return false;
        }

        // Riding a different vehicle skips the mount check; blinkPlayerAndMount dismounts the
        // player then.
        class_1297 vehicle = player.method_5854();
        if (vehicle == pokemon.entity()) {
            class_238 vehicleBox = vehicle.method_18377(vehicle.method_18376()).method_30757(class_243.method_24955(feetPos));
            return world.method_8587(vehicle, vehicleBox);
        }

        return true;
    }

    /**
     * Hazards are four blocks, a lit class_3922, and any fluid in the field_15518 tag.
     */
    private boolean isPsychicHazard(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_27852(class_2246.field_10029)
            || state.method_27852(class_2246.field_27879)
            || state.method_27852(class_2246.field_10036)
            || state.method_27852(class_2246.field_22089)
            || state.method_26204() instanceof class_3922 && state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548)
            || world.method_8316(pos).method_15767(class_3486.field_15518);
    }

    /**
     * When riding this Pokemon, the mount is moved with method_48105 and the rider reattached with
     * method_24201; velocity and field_6017 are reset on both. Otherwise the player leaves any
     * other vehicle and is moved with method_14251. Only a refused mount move returns false.
     */
    private boolean blinkPlayerAndMount(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_243 landingPos) {
        class_1297 vehicle = player.method_5854();
        if (vehicle == pokemon.entity()) {
            Set<class_2709> flags = Set.of();
            if (!vehicle.method_48105(world, landingPos.field_1352, landingPos.field_1351, landingPos.field_1350, flags, vehicle.method_36454(), vehicle.method_36455())) {
                return false;
            }

            vehicle.method_18799(class_243.field_1353);
            vehicle.field_6017 = 0.0f;
            vehicle.method_24201(player);
            player.method_18799(class_243.field_1353);
            player.field_6017 = 0.0f;
            return true;
        }

        // The player dismounts first so method_14251 moves the player alone.
        if (player.method_5765()) {
            player.method_5848();
        }

        player.method_14251(world, landingPos.field_1352, landingPos.field_1351, landingPos.field_1350, player.method_36454(), player.method_36455());
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0f;
        return true;
    }

    /**
     * True when any tunnel position can be broken.
     */
    private boolean hasRockTunnelTarget(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        for (class_2338 pos : rockTunnelPositions(origin, direction, tunnelSize, tunnelDepth)) {
            if (canBreakUtilityBlock(world, pos, player, BlockBreakingSafety.Action.ROCK_TUNNEL)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called only after no action was found. Since no tunnel position was breakable, any position
     * that passes the base checks but is protected shows protection was the reason.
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

    /**
     * Counts blocks actually broken; each goes through tryBreakUtilityBlock's checks and hook.
     */
    private int breakRockTunnel(
        class_3218 world,
        class_3222 player,
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        int broken = 0;
        for (class_2338 pos : rockTunnelPositions(origin, direction, tunnelSize, tunnelDepth)) {
            if (tryBreakUtilityBlock(world, pos, player, BlockBreakingSafety.Action.ROCK_TUNNEL)) {
                broken++;
            }
        }

        return broken;
    }

    /**
     * Builds a size × size cross-section for each depth layer. Example: size 3 and depth 4 give 36
     * positions, starting at the hit block.
     */
    private List<class_2338> rockTunnelPositions(
        class_2338 origin,
        class_2350 direction,
        int tunnelSize,
        int tunnelDepth
    ) {
        List<class_2338> positions = new ArrayList<>();
        // Java division truncates, so size 3 gives -1 and offsets run -1 to 1, centred.
        int startOffset = -tunnelSize / 2;
        class_2350.class_2351 axis = direction.method_10166();
        int sign = direction.method_10171().method_10181();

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

    /**
     * Depth runs along the look axis with its sign, and the two offsets fill the other two
     * coordinates.
     */
    private class_2338 tunnelPosition(
        class_2338 origin,
        class_2350.class_2351 axis,
        int sign,
        int depth,
        int offsetA,
        int offsetB
    ) {
        return switch (axis) {
            case field_11048 -> origin.method_10069(depth * sign, offsetA, offsetB);
            case field_11052 -> origin.method_10069(offsetA, depth * sign, offsetB);
            case field_11051 -> origin.method_10069(offsetA, offsetB, depth * sign);
        };
    }

    /**
     * Ties favour vertical, then x. Example: a look of (0.6, -0.7, 0.2) has the largest |y| and a
     * negative y, giving field_11033.
     */
    private class_2350 dominantLookDirection(class_3222 player) {
        class_243 look = player.method_5828(1.0f);
        double absX = Math.abs(look.field_1352);
        double absY = Math.abs(look.field_1351);
        double absZ = Math.abs(look.field_1350);

        if (absY >= absX && absY >= absZ) {
            return look.field_1351 >= 0.0D ? class_2350.field_11036 : class_2350.field_11033;
        } else if (absX >= absZ) {
            return look.field_1352 >= 0.0D ? class_2350.field_11034 : class_2350.field_11039;
        } else {
            return look.field_1350 >= 0.0D ? class_2350.field_11035 : class_2350.field_11043;
        }
    }

    /**
     * Rechecked at apply time, then the platform hook, then method_8651 with true.
     */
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
        if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, blockPos, state, blockEntity)) {
            return false;
        }

        return world.method_8651(blockPos, true, player);
    }

    /**
     * Base checks plus BlockBreakingSafety.isProtected for the given action.
     */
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

    /**
     * Rejects air, field_9987 and the field_17754 tag, and requires method_8505.
     */
    private boolean canBreakBaseUtilityBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        class_2680 state = world.method_8320(blockPos);
        if (state.method_26215()
            || state.method_27852(class_2246.field_9987)
            || state.method_26164(class_3481.field_17754)) {
            return false;
        }

        // Negative method_26214 hardness excludes the block.
        float hardness = state.method_26214(world, blockPos);
        return hardness >= 0.0f && world.method_8505(player, blockPos);
    }

    /**
     * The mirror of canBreakUtilityBlock: base checks pass but protection refuses.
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

    /**
     * Plans repairing anvils in the 3x3 Steel column.
     */
    private Optional<UtilityAction> repairAnvilsAction(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        if (!hasRepairableAnvilTarget(world, player, origin, steelDepth)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int repaired = repairAnvils(world, player, origin, steelDepth);
            String noun = repaired == 1 ? "anvil" : "anvils";
            return new UtilityActionResult(repaired > 0, "Steel Pokemon repaired " + repaired + " " + noun + ".");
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
     * One step per use: field_10414 to field_10105 to field_10535, keeping the field_12481 facing.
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
     * Copies field_12481 only when both states define it.
     */
    private class_2680 copyAnvilFacing(class_2680 source, class_2680 replacement) {
        if (source.method_28498(class_2741.field_12481) && replacement.method_28498(class_2741.field_12481)) {
            return replacement.method_11657(class_2741.field_12481, source.method_11654(class_2741.field_12481));
        }

        return replacement;
    }

    /**
     * True when any column position can be broken for prospecting.
     */
    private boolean hasSteelProspectingTarget(class_3218 world, class_3222 player, class_2338 origin, int steelDepth) {
        for (class_2338 pos : steelAreaPositions(origin, steelDepth)) {
            if (canBreakSteelProspectingBlock(world, pos, player)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called only after no Steel action was found; any ore or protected block passing the base
     * checks explains the failure.
     */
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

    /**
     * Breaks column positions top to bottom; each broken block may roll one bonus until itemLimit
     * bonuses exist.
     */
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
            // Example: itemLimit 2 stops bonus rolls after the second bonus, while breaking
            // continues.
            if (bonusDrops >= itemLimit) {
                continue;
            }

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
     * Ores are excluded by BlockBreakingSafety.isOre independently of the protection config.
     */
    private boolean canBreakSteelProspectingBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        if (!canBreakUtilityBlock(world, blockPos, player, BlockBreakingSafety.Action.STEEL_PROSPECTING)) {
            return false;
        }

        return !BlockBreakingSafety.isOre(world.method_8320(blockPos));
    }

    /**
     * Ore counts as preserved here, as does any protected block.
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

    /**
     * Uses the world's random source. Rolls method_43058 against the config chance, then a
     * weighted pick.
     */
    private Optional<class_1799> steelProspectingBonus(class_3218 world, int steelStat) {
        if (world.method_8409().method_43058() >= steelProspectingChance(steelStat)) {
            return Optional.empty();
        }

        List<WeightedItem> drops = steelProspectingDrops(steelStat);
        int totalWeight = 0;
        for (WeightedItem drop : drops) {
            totalWeight += drop.weight();
        }

        int roll = world.method_8409().method_43048(totalWeight);
        for (WeightedItem drop : drops) {
            roll -= drop.weight();
            if (roll < 0) {
                return Optional.of(drop.stack().method_7972());
            }
        }

        return Optional.empty();
    }

    private double steelProspectingChance(int steelStat) {
        return config.steelProspectingChance(steelProspectingChanceCurvePoint(steelStat));
    }

    /**
     * Maps the stat to a 1–100 curve point as ceil(stat / 3). Example: 150 gives 50; 0 gives 1;
     * 400 gives 134, clamped to 100.
     */
    private int steelProspectingChanceCurvePoint(int steelStat) {
        return Math.max(1, Math.min(100, (int) Math.ceil(Math.max(1, steelStat) / 3.0D)));
    }

    /**
     * Total weight 82 below 50, 100 from 50, 108 from 150, and 114 from 300, where one weight
     * rises from 1 to 3.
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

    /**
     * Plans converting surface field_10219 with air above, and field_46282 blocks.
     */
    private Optional<UtilityAction> transformGrassToSculkAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int ghostStat) {
        if (!hasGrassToSculkTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformGrassToSculk(world, player, origin, blockRadius, ghostStat);
            String noun = transformed == 1 ? "block" : "blocks";
            return new UtilityActionResult(transformed > 0, "Ghost Pokemon haunted " + transformed + " " + noun + ".");
        }));
    }

    private boolean hasGrassToSculkTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTurnGrassToSculk(world, player, pos) && !canTurnPumpkinToJackOLantern(world, player, pos)) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Converted grass positions with free, permitted space above become pumpkin candidates. After
     * the scan at most one field_46282 block is placed on a random candidate, with chance from
     * ghostPumpkinChance.
     */
    private int transformGrassToSculk(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int ghostStat) {
        int transformed = 0;
        int radius = effectRadius(blockRadius);
        List<class_2338> pumpkinCandidates = new ArrayList<>();
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTurnPumpkinToJackOLantern(world, player, pos)) {
                world.method_8652(pos, class_2246.field_10009.method_9564(), 3);
                transformed++;
                continue;
            }

            if (canTurnGrassToSculk(world, player, pos)) {
                world.method_8652(pos, class_2246.field_37568.method_9564(), 3);
                transformed++;

                class_2338 pumpkinPos = pos.method_10084();
                if (world.method_8320(pumpkinPos).method_26215() && world.method_8505(player, pumpkinPos)) {
                    pumpkinCandidates.add(pumpkinPos);
                }
            }
        }

        // A placed field_46282 block becomes a target for canTurnPumpkinToJackOLantern on a later
        // use.
        if (ghostPumpkinSpawnLimit() > 0
            && !pumpkinCandidates.isEmpty()
            && random.nextDouble() < ghostPumpkinChance(ghostStat)) {
            class_2338 pumpkinPos = pumpkinCandidates.get(random.nextInt(pumpkinCandidates.size()));
            if (world.method_8320(pumpkinPos).method_26215() && world.method_8505(player, pumpkinPos)) {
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

    /**
     * Plans the Dragon surface pass; success is any transformed block, leaf, fruit or flower.
     */
    private Optional<UtilityAction> dragonSurfaceAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int dragonStat) {
        if (!hasDragonSurfaceTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            DragonSurfaceResult result = applyDragonSurface(world, player, origin, blockRadius, dragonStat);
            return new UtilityActionResult(result.hasVisibleEffect(), dragonSurfaceMessage(result));
        }));
    }

    private boolean hasDragonSurfaceTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformDragonBlock(world, player, pos) && !canInfuseDragonLeaves(world, player, pos)) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Transforms blocks and treats leaves as sources of field_8710 and field_8233 items; leaf
     * blocks remain.
     */
    private DragonSurfaceResult applyDragonSurface(class_3218 world, class_3222 player, class_2338 origin, int blockRadius, int dragonStat) {
        int transformed = 0;
        int leaves = 0;
        int fruit = 0;
        int flowers = 0;
        boolean flowerPlaced = false;
        int radius = effectRadius(blockRadius);

        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canTransformDragonBlock(world, player, pos)) {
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
                // Fruit rolls independently on every leaf position.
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

    /**
     * field_10540 becomes field_22423 and the three blocks of isDragonCobbledStoneBlock become
     * field_10471.
     */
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
     * Percent per leaf position: 6, 10, 15 or 20 by stat tier.
     */
    private int dragonChorusFruitChance(int dragonStat) {
        if (dragonStat >= 300) return 20;
        if (dragonStat >= 150) return 15;
        if (dragonStat >= 50) return 10;
        return 6;
    }

    /**
     * Percent for the single chorus flower: 1 to 4 by tier, rolled per leaf until one spawns.
     */
    private int dragonChorusFlowerChance(int dragonStat) {
        if (dragonStat >= 300) return 4;
        if (dragonStat >= 150) return 3;
        if (dragonStat >= 50) return 2;
        return 1;
    }

    /**
     * Returns DRAGON_SCUTES_PER_SHULKER_SHELL.
     */
    private int dragonScutesPerShulkerShell() {
        return DRAGON_SCUTES_PER_SHULKER_SHELL;
    }

    private int ghostAmethystPerEchoShard() {
        return GHOST_AMETHYST_PER_ECHO_SHARD;
    }

    /**
     * Gate used in transformGrassToSculk; a value of 0 would stop pumpkin placement.
     */
    private int ghostPumpkinSpawnLimit() {
        return 1;
    }

    private int dragonBreathPerShulkerShell() {
        return DRAGON_BREATH_PER_SHULKER_SHELL;
    }

    private int dragonEndStonePerShulkerShell() {
        return DRAGON_END_STONE_PER_SHULKER_SHELL;
    }

    /**
     * Fruit is reported instead of leaves when both exist. Example: 2 blocks and 1 fruit give
     * "Dragon Pokemon infused 2 blocks and shaped 1 chorus fruit."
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

    /**
     * Each of the three Dark transforms is a separate action; only the first with a target runs
     * per use.
     */
    private Optional<UtilityAction> transformDarkSoulLightAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkSoulLightState, "Dark Pokemon haunted ");
    }

    private Optional<UtilityAction> transformDarkGroundAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkGroundState, "Dark Pokemon corrupted ");
    }

    private Optional<UtilityAction> transformDarkBlackstoneAction(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        return transformDarkBlocksAction(world, player, origin, blockRadius, this::darkBlackstoneState, "Dark Pokemon blackened ");
    }

    /**
     * Shared planner for the three Dark block transforms; each supplies its own state mapping and
     * message prefix.
     */
    private Optional<UtilityAction> transformDarkBlocksAction(class_3218 world, class_3222 player, class_2338 origin,
                                                               int blockRadius, Function<class_2680, Optional<class_2680>> transform,
                                                               String messagePrefix) {
        if (!hasDarkBlockTarget(world, player, origin, blockRadius, transform)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int transformed = transformDarkBlocks(world, player, origin, blockRadius, transform);
            String noun = transformed == 1 ? "block" : "blocks";
            return new UtilityActionResult(transformed > 0, messagePrefix + transformed + " " + noun + ".");
        }));
    }

    private boolean hasDarkBlockTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius,
                                       Function<class_2680, Optional<class_2680>> transform) {
        // Must use the same effectRadius conversion as transformDarkBlocks. Otherwise an action
        // could be offered for positions the apply pass never visits.
        int radius = effectRadius(blockRadius);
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
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canTransformDarkBlock(world, player, pos, transform)) {
                continue;
            }
            world.method_8652(pos, transform.apply(world.method_8320(pos)).get(), 3);
            transformed++;
        }
        return transformed;
    }

    /**
     * The mapped state must also pass method_26184 at the position.
     */
    private boolean canTransformDarkBlock(class_3218 world, class_3222 player, class_2338 pos,
                                          Function<class_2680, Optional<class_2680>> transform) {
        Optional<class_2680> transformed = transform.apply(world.method_8320(pos));
        return world.method_8505(player, pos)
                && transformed.isPresent()
                && transformed.get().method_26184(world, pos);
    }

    /**
     * Six mappings carrying properties: facing via copyDirection, and field_16561, field_12548 and
     * field_12508 via copyBoolean where both states have them.
     */
    private Optional<class_2680> darkSoulLightState(class_2680 state) {
        if (state.method_27852(class_2246.field_10336)) {
            return Optional.of(class_2246.field_22092.method_9564());
        }
        if (state.method_27852(class_2246.field_10099)) {
            return Optional.of(copyDirection(class_2246.field_22093.method_9564(), state));
        }
        if (state.method_27852(class_2246.field_16541)) {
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

    /**
     * Two blocks become field_10114 and four soil blocks become field_22090.
     */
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

    /**
     * Two blocks become field_23869 and field_10056 becomes field_23874.
     */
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
     * Copies one boolean property only when both states define it; otherwise target is unchanged.
     */
    private class_2680 copyBoolean(class_2680 target, class_2680 source, class_2746 property) {
        if (target.method_28498(property) && source.method_28498(property)) {
            return target.method_11657(property, source.method_11654(property));
        }
        return target;
    }

    /**
     * Prefers field_12525, falling back to the horizontal field_12481.
     */
    private class_2680 copyDirection(class_2680 target, class_2680 source) {
        if (target.method_28498(class_2741.field_12525) && source.method_28498(class_2741.field_12525)) {
            return target.method_11657(class_2741.field_12525, source.method_11654(class_2741.field_12525));
        }
        return copyHorizontalFacing(target, source);
    }

    /**
     * Used for anything whose facing is only horizontal.
     */
    private class_2680 copyHorizontalFacing(class_2680 target, class_2680 source) {
        if (target.method_28498(class_2741.field_12481) && source.method_28498(class_2741.field_12481)) {
            return target.method_11657(class_2741.field_12481, source.method_11654(class_2741.field_12481));
        }
        return target;
    }

    /**
     * The config chance is keyed by the Ghost block radius, not the raw stat.
     */
    private double ghostPumpkinChance(int ghostStat) {
        return config.ghostPumpkinChance(blockRadius(ghostStat));
    }

    /**
     * Plans one random flower above each free field_10219 surface block.
     */
    private Optional<UtilityAction> spawnFlowersAction(class_3218 world, class_3222 player, class_2338 origin,
                                                        int blockRadius) {
        if (!hasFlowerTarget(world, player, origin, blockRadius)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(origin), () -> {
            int flowers = spawnFlowers(world, player, origin, blockRadius);
            return new UtilityActionResult(flowers > 0, "Fairy Pokemon grew " + flowers + " flowers.");
        }));
    }

    private boolean hasFlowerTarget(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (canGrowFlower(world, player, pos)) {
                return true;
            }
        }
        return false;
    }

    private int spawnFlowers(class_3218 world, class_3222 player, class_2338 origin, int blockRadius) {
        int flowers = 0;
        int radius = effectRadius(blockRadius);
        for (class_2338 pos : surfaceSphericalPositions(world, origin, radius)) {
            if (!canGrowFlower(world, player, pos)) {
                continue;
            }

            class_2338 flowerPos = pos.method_10084();
            class_2680 flowerState = randomFlower().method_9564();
            // A flower that does not fit leaves the position empty; no other flower is tried.
            if (!flowerState.method_26184(world, flowerPos)) {
                continue;
            }
            world.method_8652(flowerPos, flowerState, 3);
            flowers++;
        }
        return flowers;
    }

    /**
     * Both the grass and the space above must pass method_8505, and the space must be
     * method_26215.
     */
    private boolean canGrowFlower(class_3218 world, class_3222 player, class_2338 grassPos) {
        class_2338 flowerPos = grassPos.method_10084();
        return world.method_8505(player, grassPos)
                && world.method_8505(player, flowerPos)
                && world.method_8320(grassPos).method_27852(class_2246.field_10219)
                && world.method_8320(flowerPos).method_26215();
    }

    /**
     * Uniform pick among twelve flower blocks.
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
     * Weighted pick. Example below stat 50: weights 30, 25, 20, 15 total 90; roll 50 subtracts 30
     * to 20, then 25 to below zero, giving the second food.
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

        return class_1802.field_8229.method_7854();
    }

    /**
     * Total weight 90 below 50, 154 from 50, 224 from 150 and 243 from 300. field_8071 appears
     * twice at the top tier for a combined weight 16.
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
     * Lit means a class_3922 with field_12548 true.
     */
    private boolean isLitCampfire(class_2680 state) {
        return state.method_26204() instanceof class_3922
                && state.method_28498(class_2741.field_12548)
                && state.method_11654(class_2741.field_12548);
    }

    /**
     * Splits the count into stacks no larger than method_7914. Example: 70 items with a 64 limit
     * spawn 64 and then 6. Each copy takes the source's position and velocity.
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

    /**
     * Spawns at the block centre, 0.75 up.
     */
    private void spawnItemAt(class_3218 world, class_2338 pos, class_1799 stack) {
        class_1542 entity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.75, pos.method_10260() + 0.5, stack);
        world.method_8649(entity);
    }

    /**
     * Fixed mapping first, then any cooking recipe.
     */
    private Optional<class_1799> fireDroppedItemTransform(class_1799 stack, class_3218 world) {
        Optional<class_1799> fireTransform = fireItemTransform(stack);
        return fireTransform.isPresent() ? fireTransform : cook(stack, world);
    }

    // Tries each cooking recipe type in turn until one matches
    private Optional<class_1799> cook(class_1799 stack, class_3218 world) {
        return cookWithRecipeType(stack, world, class_3956.field_17546)
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17547))
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17548))
                .or(() -> cookWithRecipeType(stack, world, class_3956.field_17549));
    }

    /**
     * Looks up the first recipe of the type for the single-stack input and builds its result with
     * the world's registry access; empty results count as no match.
     */
    private <T extends class_1874> Optional<class_1799> cookWithRecipeType(class_1799 stack, class_3218 world, class_3956<T> recipeType) {
        class_9696 input = new class_9696(stack);
        Optional<class_8786<T>> recipe = world.method_8433().method_8132(recipeType, input, world);
        if (recipe.isEmpty()) {
            return Optional.empty();
        }

        class_1799 result = recipe.get().comp_1933().method_59982(input, world.method_30349());
        if (result.method_7960()) {
            return Optional.empty();
        }
        return Optional.of(result);
    }

    /**
     * Collects every stonecutting result except those method_31577 considers the same as the
     * input.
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
     * Needs a target passing method_50011 and an empty, permitted neighbour on the hit face where
     * the class_4770.method_24416 state fits.
     */
    private Optional<UtilityAction> placeFire(class_3218 world, class_3222 player, class_2338 targetPos, class_2350 side) {
        class_2680 targetState = world.method_8320(targetPos);
        if (!targetState.method_50011()) {
            return Optional.empty();
        }

        class_2338 firePos = targetPos.method_10093(side);
        if (!world.method_8505(player, targetPos) || !world.method_8505(player, firePos) || !world.method_8320(firePos).method_26215()) {
            return Optional.empty();
        }

        // The fire state is chosen at planning and reused, so the re-check tests that same state.
        class_2680 fireState = class_4770.method_24416(world, firePos);
        if (!fireState.method_26184(world, firePos)) {
            return Optional.empty();
        }

        return Optional.of(new UtilityAction(class_243.method_24953(targetPos), () -> {
            // Re-check the target since the world may have changed before the action runs
            if (!world.method_8505(player, targetPos) || !world.method_8505(player, firePos)
                    || !world.method_8320(targetPos).method_50011()
                    || !world.method_8320(firePos).method_26215()
                    || !fireState.method_26184(world, firePos)) {
                return new UtilityActionResult(false, "Fire target changed.");
            }

            world.method_8652(firePos, fireState, 3);
            return new UtilityActionResult(true, "Fire Pokemon started a fire.");
        }));
    }

    /**
     * Water uses the enclosed-hole rule shared with lava, powder snow, moss and gravel.
     */
    private Optional<UtilityAction> placeWaterSource(class_3218 world, class_3222 player, class_2338 targetPos, class_2350 side) {
        return placeSingleBlockInHole(world, player, targetPos, side, class_2246.field_10382.method_9564(), "Water", "filled a small hole");
    }

    /**
     * Fills the neighbour on the hit face only when it is an enclosed one-block hole. The supplier
     * repeats the check before placing and reports "<type> target changed." otherwise.
     */
    private Optional<UtilityAction> placeSingleBlockInHole(class_3218 world, class_3222 player, class_2338 targetPos,
                                                            class_2350 side, class_2680 fillState, String typeName, String actionMessage) {
        class_2338 fillPos = targetPos.method_10093(side);
        if (world.method_8505(player, targetPos) && isSingleBlockFillHole(world, player, fillPos, fillState)) {
            return Optional.of(new UtilityAction(class_243.method_24953(fillPos), () -> {
                if (!world.method_8505(player, targetPos) || !isSingleBlockFillHole(world, player, fillPos, fillState)) {
                    return new UtilityActionResult(false, typeName + " target changed.");
                }

                world.method_8652(fillPos, fillState, 3);
                return new UtilityActionResult(true, typeName + " Pokemon " + actionMessage + ".");
            }));
        }
        return Optional.empty();
    }

	// An empty, fillable position enclosed below and on all four horizontal sides.
	private boolean isSingleBlockFillHole(class_3218 world, class_3222 player, class_2338 fillPos, class_2680 fillState) {
		if (world.method_8505(player, fillPos)
			&& world.method_8320(fillPos).method_26215()
			&& fillState.method_26184(world, fillPos)) {
			// The block below is checked before the four sides.
			if (!isFillContainmentBlock(world, fillPos.method_10074())) {
				return false;
			}
			for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
				if (!isFillContainmentBlock(world, fillPos.method_10093(direction))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Containment needs a non-air block without fluid and with a non-empty collision shape.
	 */
	private boolean isFillContainmentBlock(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		return !state.method_26215()
			&& state.method_26227().method_15769()
			&& !state.method_26220(world, pos).method_1110();
	}

	/**
	 * Delegates to VisualTargetEntities.spawn at the target point.
	 */
	private class_1297 spawnVisualTarget(class_3218 world, class_243 target) {
		return VisualTargetEntities.spawn(world, target);
	}

	/**
	 * Spawns a visual target only when Cobblemon visuals are enabled. Fallback particles and sound
	 * play when vanilla visuals are on or no Cobblemon effect started. A target without an effect
	 * is discarded at once.
	 */
	private VisualPlayback playVisual(class_1297 pokemonEntity, class_3218 world, class_243 target, EnvironmentInteractionConfig.MoveVisual visual) {
		class_1297 visualTarget = visual.cobblemonEnabled() ? spawnVisualTarget(world, target) : null;
		Optional<CompletableFuture<?>> cobblemonVisual = visual.cobblemonEnabled()
			? CobblemonMoveVisuals.playMoveEffect(visual.moveName(), pokemonEntity, visualTarget, world)
			: Optional.empty();
		if (visual.vanillaEnabled() || cobblemonVisual.isEmpty()) {
			// 24 particles with a 0.35 spread on each axis and speed 0.05.
			world.method_14199(visual.fallbackParticle(), target.field_1352, target.field_1351, target.field_1350, 24, 0.35D, 0.35D, 0.35D, 0.05D);
			world.method_8396(null, class_2338.method_49638(target), visual.fallbackSound(), class_3419.field_15248, 0.6F, 1.2F);
		}
		// A discarded target still goes into VisualPlayback, but executeAction only queues when an
		// effect is present.
		if (cobblemonVisual.isEmpty()) {
			VisualTargetEntities.discard(visualTarget);
		}
		return new VisualPlayback(visualTarget, cobblemonVisual);
	}

	/**
	 * Default raycast without fluids.
	 */
	private class_239 utilityRaycast(class_3222 player, double range) {
		return utilityRaycast(player, range, false);
	}

	/**
	 * A soft target along the ray replaces the normal hit when one is found.
	 */
	private class_239 utilityRaycast(class_3222 player, double range, boolean includeFluids) {
		class_239 normalHit = player.method_5745(range, 1.0F, includeFluids);
		return softUtilityTarget(player, range, normalHit).map(hit -> (class_239) hit).orElse(normalHit);
	}

	// Steps along the look ray, slightly past the normal hit, to catch soft targets the raycast passes through.
	private Optional<class_3965> softUtilityTarget(class_3222 player, double range, class_239 normalHit) {
		class_3218 world = player.method_51469();
		class_243 start = player.method_5836(1.0F);
		class_243 look = player.method_5828(1.0F);
		// Without a block hit the full range is scanned.
		double normalDistance = normalHit.method_17783() == class_239.class_240.field_1332
			? normalHit.method_17784().method_1022(start)
			: range;
		// Example: a block hit at 4.2 with 1.0 extra and range 6 scans up to 5.2; with step 0.25
		// the samples run 0.25, 0.5 … 5.0.
		double maxDistance = Math.min(range, normalDistance + config.softTargetExtraDistance());
		class_2338 lastPos = null;
		for (double distance = config.softTargetStepDistance(); distance <= maxDistance; distance += config.softTargetStepDistance()) {
			class_243 sample = start.method_1019(look.method_1021(Math.min(distance, maxDistance)));
			class_2338 pos = class_2338.method_49638(sample);
			// Consecutive samples in the same block are skipped.
			if (pos.equals(lastPos)) {
				continue;
			}
			lastPos = pos;
			if (isSoftUtilityTarget(world, player, pos)) {
				return Optional.of(new class_3965(sample, oppositeLookSide(look), pos, false));
			}
		}
		return Optional.empty();
	}

	/**
	 * Soft targets are non-air permitted blocks that are class_2256, gust-clearable,
	 * extinguishable, or one of three fixed blocks.
	 */
	private boolean isSoftUtilityTarget(class_3218 world, class_3222 player, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		return !state.method_26215()
			&& world.method_8505(player, pos)
			&& (state.method_26204() instanceof class_2256
				|| isGustClearableBlock(state)
				|| isExtinguishableBlock(state)
				|| state.method_27852(class_2246.field_10251)
				|| state.method_27852(class_2246.field_10559)
				|| state.method_27852(class_2246.field_9974));
	}

	// The block face pointing back toward the viewer along the dominant look axis.
	private static class_2350 oppositeLookSide(class_243 direction) {
		double absX = Math.abs(direction.field_1352);
		double absY = Math.abs(direction.field_1351);
		double absZ = Math.abs(direction.field_1350);
		// Same tie rule as dominantLookDirection, with each face reversed.
		if (absY >= absX && absY >= absZ) {
			return direction.field_1351 >= 0.0D ? class_2350.field_11033 : class_2350.field_11036;
		}
		if (absX >= absZ) {
			return direction.field_1352 >= 0.0D ? class_2350.field_11039 : class_2350.field_11034;
		}
		return direction.field_1350 >= 0.0D ? class_2350.field_11043 : class_2350.field_11035;
	}

	/**
	 * method_17682 times the multiplier, added to the entity's y.
	 */
	private static class_243 projectileOrigin(class_1297 pokemonEntity, double heightMultiplier) {
		return pokemonEntity.method_19538().method_1031(0.0D, pokemonEntity.method_17682() * heightMultiplier, 0.0D);
	}

	/**
	 * Sets yaw and pitch from a direction. Example: (0, 0, 1) gives yaw 0 and (1, 0, 0) gives yaw
	 * -90. A direction with almost no horizontal part leaves the entity unchanged.
	 */
	private static void lookAt(class_1297 entity, class_243 direction) {
		class_243 horizontal = new class_243(direction.field_1352, 0.0D, direction.field_1350);
		if (horizontal.method_1027() < 1.0E-6D) {
			return;
		}
		double horizontalLength = horizontal.method_1033();
		float yaw = (float) (Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0D);
		float pitch = (float) -Math.toDegrees(Math.atan2(direction.field_1351, horizontalLength));
		entity.method_36456(yaw);
		entity.method_36457(pitch);
		entity.method_5847(yaw);
		entity.method_5636(yaw);
	}

	/**
	 * Speed-tiered base, without any long multiplier.
	 */
	private int cooldownTicks(int speed) {
		return baseCooldownTicks(speed);
	}

	/**
	 * Flying uses the long cooldown as its base; other types use the speed tiers directly.
	 */
	private int cooldownTicks(int speed, PokemonElementType type) {
		if (type == PokemonElementType.FLYING) {
			return flyingGustCooldownTicks(speed);
		}
		return cooldownTicks(speed);
	}

	/**
	 * Wrappers around longUtilityCooldownTicks; flyingGustCooldownTicks is the one reached from
	 * cooldownTicks.
	 */
	private int bugBeehiveCooldownTicks(int speed) {
		return longUtilityCooldownTicks(speed);
	}

	private int normalCampfireCooldownTicks(int speed) {
		return longUtilityCooldownTicks(speed);
	}

	private int fightingRepairCooldownTicks(int speed) {
		return longUtilityCooldownTicks(speed);
	}

	private int flyingGustCooldownTicks(int speed) {
		return longUtilityCooldownTicks(speed);
	}

	private int dragonShulkerShellCooldownTicks(int speed) {
		return longUtilityCooldownTicks(speed);
	}

	/**
	 * Example: a base of 60 gives 60 × 10 + 200 = 800 ticks.
	 */
	private int longUtilityCooldownTicks(int speed) {
		return cooldownTicks(speed) * LONG_UTILITY_COOLDOWN_MULTIPLIER + LONG_UTILITY_COOLDOWN_EXTRA_TICKS;
	}

	/**
	 * If the config maximum is below the minimum, the minimum is used for both ends.
	 */
	private int baseCooldownTicks(int speed) {
		int minCooldownTicks = config.minUtilityCooldownTicks();
		int maxCooldownTicks = Math.max(minCooldownTicks, config.maxUtilityCooldownTicks());
		if (speed < UTILITY_SMALL_SPEED_LIMIT) {
			return maxCooldownTicks;
		}
		if (speed < UTILITY_LARGE_SPEED_LIMIT) {
			return scaledCooldownTicks(minCooldownTicks, maxCooldownTicks, UTILITY_SMALL_COOLDOWN_FRACTION);
		}
		if (speed < UTILITY_MAX_SPEED_LIMIT) {
			return scaledCooldownTicks(minCooldownTicks, maxCooldownTicks, UTILITY_LARGE_COOLDOWN_FRACTION);
		}
		return minCooldownTicks;
	}

	/**
	 * Rounds the scaled gap up.
	 */
	private int scaledCooldownTicks(int minCooldownTicks, int maxCooldownTicks, double fraction) {
		return minCooldownTicks + (int) Math.ceil((maxCooldownTicks - minCooldownTicks) * fraction);
	}

	/**
	 * Negative durations become 0, making the use available immediately.
	 */
	private void startCooldown(UUID playerId, PokemonElementType utilityType, class_3218 world, int cooldownTicks) {
		nextUseTicks.put(new UtilityCooldownKey(playerId, utilityType), world.method_8510() + Math.max(0, cooldownTicks));
	}

	/**
	 * Shared base range before the Psychic bonus.
	 */
	private double utilityRange() {
		return config.utilityRange();
	}

	private double psychicRangeBonus(int bestOffensiveStat) {
		return config.psychicRangeBonus(bestOffensiveStat);
	}

	/**
	 * Item cap scaled by the config curve for the stat.
	 */
	private int itemLimit(int bestOffensiveStat) {
		return config.itemLimit(bestOffensiveStat);
	}

	private int blockRadius(int bestOffensiveStat) {
		return config.blockAoeRadius(bestOffensiveStat);
	}

	/**
	 * Example: blockRadius 2 gives 3 layers.
	 */
	private int steelAreaDepth(int bestOffensiveStat) {
		return blockRadius(bestOffensiveStat) + 1;
	}

	/**
	 * Example: blockRadius 2 gives 4.
	 */
	private int flyingGustRadius(int bestOffensiveStat) {
		return blockRadius(bestOffensiveStat) + 2;
	}

	/**
	 * Passed through oddTunnelSize so the tunnel centres on the hit block.
	 */
	private int rockTunnelSize(int effectiveRockStat) {
		return oddTunnelSize(config.rockTunnelSize(effectiveRockStat));
	}

	private int rockTunnelDepth(int effectiveRockStat) {
		return config.rockTunnelDepth(effectiveRockStat);
	}

	/**
	 * Example: 0 becomes 1, 4 becomes 5, 3 stays 3.
	 */
	private int oddTunnelSize(int size) {
		int safeSize = Math.max(1, size);
		return safeSize % 2 == 0 ? safeSize + 1 : safeSize;
	}

	/**
	 * Durability points for repairDroppedItems.
	 */
	private int repairBudget(int bestOffensiveStat) {
		return config.repairBudget(bestOffensiveStat);
	}

	private int enchantmentLimit(int bestOffensiveStat) {
		return config.enchantmentLimit(bestOffensiveStat);
	}

	/**
	 * Delegates to TypeHeldItemBoosts.boostedStat with the boost flag.
	 */
	private int typeBoostedStat(int stat, boolean boosted) {
		return TypeHeldItemBoosts.boostedStat(stat, boosted);
	}

	/**
	 * Converts the stat to a curve point before asking the config.
	 */
	private double poisonNetherWartChance(int poisonStat) {
		return config.poisonNetherWartChance(poisonNetherWartChanceCurvePoint(poisonStat));
	}

	/**
	 * Crafts per use: 1, 2, 3 or 4 by tier.
	 */
	private int fairyEnchantedAppleCraftLimit(int fairyStat) {
		if (fairyStat >= 300) {
			return 4;
		}
		if (fairyStat >= 150) {
			return 3;
		}
		return fairyStat >= 50 ? 2 : 1;
	}

	/**
	 * Curve points 1, 17, 50 and 100 for the four stat tiers.
	 */
	private int poisonNetherWartChanceCurvePoint(int poisonStat) {
		if (poisonStat >= 300) {
			return 100;
		}
		if (poisonStat >= 150) {
			return 50;
		}
		if (poisonStat >= 50) {
			return 17;
		}
		return 1;
	}

	/**
	 * Negative radii become 0, leaving just the origin.
	 */
	private int effectRadius(int blockRadius) {
		return Math.max(0, blockRadius);
	}

	/**
	 * Entity box radius is never below 1.
	 */
	private double waterEntityRadius(int blockRadius) {
		return Math.max(1.0D, effectRadius(blockRadius));
	}

	/**
	 * Positions within Euclidean distance radius. Example: radius 1 gives 7 positions and radius 2
	 * gives 33.
	 */
	private Iterable<class_2338> sphericalPositions(class_2338 origin, int radius) {
		int safeRadius = Math.max(0, radius);
		int radiusSquared = safeRadius * safeRadius;
		List<class_2338> positions = new ArrayList<>();
		for (class_2338 pos : class_2338.method_25996(origin, safeRadius, safeRadius, safeRadius)) {
			int x = pos.method_10263() - origin.method_10263();
			int y = pos.method_10264() - origin.method_10264();
			int z = pos.method_10260() - origin.method_10260();
			if (x * x + y * y + z * z <= radiusSquared) {
				positions.add(pos.method_10062());
			}
		}
		return positions;
	}

	/**
	 * Every position in the (2r + 1)^3 cube, e.g. 27 for radius 1.
	 */
	private Iterable<class_2338> cubePositions(class_2338 origin, int radius) {
		int safeRadius = Math.max(0, radius);
		List<class_2338> positions = new ArrayList<>();
		for (class_2338 pos : class_2338.method_25996(origin, safeRadius, safeRadius, safeRadius)) {
			positions.add(pos.method_10062());
		}
		return positions;
	}

	/**
	 * Nine positions per layer from the origin downward. Example: depth 3 gives 27; depth 0 or
	 * less is treated as 1.
	 */
	private Iterable<class_2338> steelAreaPositions(class_2338 origin, int depth) {
		int safeDepth = Math.max(1, depth);
		List<class_2338> positions = new ArrayList<>();
		for (int y = 0; y < safeDepth; y++) {
			for (int x = -1; x <= 1; x++) {
				for (int z = -1; z <= 1; z++) {
					positions.add(origin.method_10069(x, -y, z).method_10062());
				}
			}
		}
		return positions;
	}

	/**
	 * Filters the sphere to positions with at least one open neighbour.
	 */
	private Iterable<class_2338> surfaceSphericalPositions(class_3218 world, class_2338 origin, int radius) {
		List<class_2338> positions = new ArrayList<>();
		for (class_2338 pos : sphericalPositions(origin, radius)) {
			if (isUtilityAoeSurfaceBlock(world, pos)) {
				positions.add(pos.method_10062());
			}
		}
		return positions;
	}

	// A block counts as surface when any neighbour is air, fluid or has an empty collision shape.
	private boolean isUtilityAoeSurfaceBlock(class_3218 world, class_2338 pos) {
		// Checks all six faces, including up and down.
		for (class_2350 direction : class_2350.values()) {
			class_2338 adjacentPos = pos.method_10093(direction);
			class_2680 adjacentState = world.method_8320(adjacentPos);
			if (adjacentState.method_26215()
				|| !adjacentState.method_26227().method_15769()
				|| adjacentState.method_26220(world, adjacentPos).method_1110()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shared dropped-item search radius.
	 */
	private double droppedItemRadius() {
		return config.droppedItemRadius();
	}

	/**
	 * Example: 45 ticks gives ceil(2.25) = 3 seconds.
	 */
	private String cooldownMessage(long ticksRemaining) {
		long seconds = (long) Math.ceil(Math.max(0L, ticksRemaining) / 20.0D);
		return "Utility cooling down: " + seconds + "s";
	}

	/**
	 * Blank messages return before the throttle, so they do not delay a later real message.
	 */
	private void sendFailureMessage(class_3222 player, String message) {
		if (message.isBlank()) {
			return;
		}
		long currentTick = player.method_51469().method_8510();
		long nextTick = nextFailureMessageTicks.getOrDefault(player.method_5667(), 0L);
		if (currentTick < nextTick) {
			return;
		}
		nextFailureMessageTicks.put(player.method_5667(), currentTick + config.failureMessageCooldownTicks());
		player.method_7353(class_2561.method_43470(message), true);
	}

	/**
	 * Six types have specific texts; the rest use typeLabel. Example: ICE gives "No valid Ice
	 * target."
	 */
	private String noValidTargetMessage(PokemonElementType type) {
		return switch (type) {
			case NORMAL -> "Normal camp cooking needs a lit campfire.";
			case PSYCHIC -> "Psychic needs dropped items or a safe landing.";
			case FLYING -> "No clearable Flying target.";
			case GROUND -> "No usable Ground terrain target.";
			case ROCK -> "No breakable Rock tunnel target.";
			case STEEL -> "No breakable Steel target.";
			default -> "No valid " + typeLabel(type) + " target.";
		};
	}

	/**
	 * Example: FIRE becomes "Fire".
	 */
	private String typeLabel(PokemonElementType type) {
		String lower = type.name().toLowerCase(Locale.ROOT);
		return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}

	// A held type item wins when the Pokemon has that type and a handler exists for it.
	private PokemonElementType selectedUtilityType(MountPokemonContext pokemon) {
		// A held type the Pokemon lacks, or one without a handler, falls back to the primary type.
		Optional<PokemonElementType> heldType = TypeHeldItemBoosts.heldItemType(pokemon);
		if (heldType.isPresent() && pokemon.types().contains(heldType.get()) && handlers.containsKey(heldType.get())) {
			return heldType.get();
		}
		return pokemon.primaryType();
	}

	/**
	 * Boosted only when the selected type and the held item's type are both the requested type.
	 */
	private boolean hasHeldBoost(MountPokemonContext pokemon, PokemonElementType type) {
		if (selectedUtilityType(pokemon) != type) {
			return false;
		}
		return TypeHeldItemBoosts.heldItemType(pokemon).map(type::equals).orElse(false);
	}

	/**
	 * A queued action tied to a player and Pokemon; the outer tick drives it from creation to
	 * removal.
	 */
	private static final class PendingUtilityAction {
		private final UUID playerId;
		private final PokemonElementType utilityType;
		/**
		 * Stored as an id and looked up in world each tick.
		 */
		private final int pokemonEntityId;
		private final class_3218 world;
		private final class_1297 visualTarget;
		/**
		 * Present for every entry executeAction creates.
		 */
		private final Optional<CompletableFuture<?>> visual;
		private final UtilityAction action;
		private final int cooldownTicks;
		/**
		 * Upper bound on waiting, from config.
		 */
		private final int maxAgeTicks;
		private final double projectileOriginHeightMultiplier;
		/**
		 * Incremented once per outer tick.
		 */
		private int ageTicks;

		/**
		 * Negative cooldowns are clamped to 0.
		 */
		private PendingUtilityAction(
			UUID playerId,
			int pokemonEntityId,
			class_3218 world,
			class_1297 visualTarget,
			Optional<CompletableFuture<?>> visual,
			PokemonElementType utilityType,
			UtilityAction action,
			int cooldownTicks,
			int maxAgeTicks,
			double projectileOriginHeightMultiplier
		) {
			this.playerId = playerId;
			this.utilityType = utilityType;
			this.pokemonEntityId = pokemonEntityId;
			this.world = world;
			this.visualTarget = visualTarget;
			this.visual = visual;
			this.action = action;
			this.cooldownTicks = Math.max(0, cooldownTicks);
			this.maxAgeTicks = maxAgeTicks;
			this.projectileOriginHeightMultiplier = projectileOriginHeightMultiplier;
		}

		private void tick() {
			ageTicks++;
		}

		/**
		 * Looks the player up via method_8503().method_3760().method_14602; requires the player
		 * present, not removed and in the same world, and the Pokemon present and not removed.
		 */
		private boolean hasActorContext() {
			class_3222 player = world.method_8503().method_3760().method_14602(playerId);
			class_1297 pokemonEntity = world.method_8469(pokemonEntityId);
			return player != null
				&& !player.method_31481()
				&& player.method_51469() == world
				&& pokemonEntity != null
				&& !pokemonEntity.method_31481();
		}

		/**
		 * Re-aims the Pokemon every tick while the visual plays.
		 */
		private void keepPokemonFacingTarget() {
			class_1297 pokemonEntity = world.method_8469(pokemonEntityId);
			if (pokemonEntity != null && !pokemonEntity.method_31481()) {
				lookAt(pokemonEntity, action.target().method_1020(projectileOrigin(pokemonEntity, projectileOriginHeightMultiplier)));
			}
		}

		// Ready once the visual target is gone, the age limit is hit, or the move visual has finished.
		private boolean isReady() {
			// Example: with maxAgeTicks 40 an action whose future never completes runs on its 40th
			// tick.
			return (visualTarget != null && visualTarget.method_31481())
				|| ageTicks >= maxAgeTicks
				|| visual.map(CompletableFuture::isDone).orElse(ageTicks > 1);
		}

		private UtilityActionResult apply() {
			return action.apply();
		}

		/**
		 * Cancels the future with false as the interrupt flag.
		 */
		private void cancelVisual() {
			visual.ifPresent(visualFuture -> visualFuture.cancel(false));
		}

		/**
		 * Looks the player up again; a missing player gets no message, and no throttle applies.
		 */
		private void sendMessage(String message) {
			if (message.isBlank()) {
				return;
			}
			class_3222 player = world.method_8503().method_3760().method_14602(playerId);
			if (player != null) {
				player.method_7353(class_2561.method_43470(message), true);
			}
		}

		/**
		 * Delegates to VisualTargetEntities.discard for the stored target.
		 */
		private void discardVisualTarget() {
			VisualTargetEntities.discard(visualTarget);
		}
	}

}
