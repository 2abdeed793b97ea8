package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Dispatches the utility move for the rider's selected type to one handler per type. Cooldowns are
 * tracked per player and type. When an action has a running visual, it is held in a pending list
 * until the visual is ready.
 */
public final class UtilityInteraction implements PokemonEnvironmentInteraction {
    private static final int UTILITY_SMALL_SPEED_LIMIT = 50;
    private static final int UTILITY_LARGE_SPEED_LIMIT = 150;
    private static final int UTILITY_MAX_SPEED_LIMIT = 300;
    private static final double UTILITY_SMALL_COOLDOWN_FRACTION = 0.5;
    private static final double UTILITY_LARGE_COOLDOWN_FRACTION = 0.2;
    private static final int LONG_UTILITY_COOLDOWN_MULTIPLIER = 10;
    private static final int LONG_UTILITY_COOLDOWN_EXTRA_TICKS = 200;
    private static final double FLYING_LEAF_STICK_CHANCE = 0.08;
    private static final double FLYING_LEAF_SAPLING_CHANCE = 0.02;
    private static final double FLYING_LEAF_APPLE_CHANCE = 0.015;
    private static final double FLYING_LEAF_COCOA_CHANCE = 0.015;
    private static final double PSYCHIC_ITEM_PULL_SPEED = 0.9;
    private static final double PSYCHIC_ITEM_PULL_UPWARD_VELOCITY = 0.15;
    private static final int GHOST_AMETHYST_PER_ECHO_SHARD = 9;
    private static final int DRAGON_SCUTES_PER_SHULKER_SHELL = 5;
    private static final int DRAGON_BREATH_PER_SHULKER_SHELL = 8;
    private static final int DRAGON_END_STONE_PER_SHULKER_SHELL = 16;
    private static final int BEACON_WEATHER_DURATION_TICKS = 6000;
    private static final String DISABLED_BEACON_WEATHER_MESSAGE = "Beacon weather interactions are off. Enable beaconWeatherInteractions in the config to use beacons.";
    private static final String INACTIVE_BEACON_WEATHER_MESSAGE = "Activate the beacon with at least a level 1 pyramid first.";
    private static final class_2350[] HORIZONTAL_DIRECTIONS = {
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    /**
     * An empty or blank message is treated as "nothing to report" by both the immediate and the
     * deferred paths.
     */
    private record FireHeatResult(boolean success, String message) {
    }

    /**
     * The shorter constructors default to multiplier 1 and no extra ticks, which leaves the type's
     * base cooldown unchanged.
     */
    private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
            this(target, action, 1, 0);
        }

        private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
            this(target, action, cooldownMultiplier, 0);
        }

        /**
         * Clamping keeps the multiplier at least 1 and the extra ticks at least 0. An action can
         * therefore lengthen the base cooldown from cooldownTicks but never shorten or negate it.
         */
        private FireHeatAction {
            cooldownMultiplier = Math.max(1, cooldownMultiplier);
            cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
        }

        private FireHeatResult apply() {
            return this.action.get();
        }
    }

    private record UtilityCooldownKey(UUID playerId, PokemonElementType utilityType) {
    }

    /**
     * A present future means a visual is running, and the action waits for it. An empty one means
     * the action applies at once.
     */
    private record VisualPlayback(class_1297 visualTarget, Optional<CompletableFuture<?>> cobblemonVisual) {
    }

    /**
     * The key combines player and utility type, so a cooldown on one type never blocks the same
     * player's other types.
     */
    private final Map<UtilityCooldownKey, Long> nextUseTicks = new HashMap<>();
    /**
     * This map is keyed by player alone, not by type.
     */
    private final Map<UUID, Long> nextFailureMessageTicks = new HashMap<>();
    /**
     * One handler per type. Registering a second handler for the same type replaces the first.
     */
    private final Map<PokemonElementType, UtilityTypeHandler> handlers = new EnumMap<>(PokemonElementType.class);
    private final List<PendingUtilityAction> pendingActions = new ArrayList<>();
    private final Random random = new Random();
    private final EnvironmentInteractionConfig config;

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

    private void register(UtilityTypeHandler handler) {
        handlers.put(handler.type(), handler);
    }

    /**
     * For each pending action, in order: drop it if its actor is gone, advance it, keep the
     * Pokemon turned to the target, then apply it once ready. Each finished or dropped entry is
     * removed through the iterator, which is the only safe removal during this loop.
     */
    public void tick() {
        Iterator<PendingUtilityAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PendingUtilityAction pending = iterator.next();
            // Actions whose actor context is gone are dropped without applying and without
            // starting a cooldown, so the player can use the type again at once.
            if (!pending.hasActorContext()) {
                pending.discardVisualTarget();
                iterator.remove();
                continue;
            }
            // Facing is refreshed every tick so the Pokemon keeps pointing at the target while the
            // visual plays.
            pending.tick();
            pending.keepPokemonFacingTarget();
            if (pending.isReady()) {
                FireHeatResult result = pending.apply();
                // A blank result message means there is nothing to tell the player, so no text is
                // sent.
                if (!result.message().isBlank()) {
                    pending.sendMessage(result.message());
                }
                // The cooldown starts when the effect lands, not when the move was requested. A
                // long visual therefore does not eat into the cooldown.
                startCooldown(pending.playerId, pending.utilityType, pending.world, pending.cooldownTicks);
                pending.discardVisualTarget();
                iterator.remove();
            }
        }
    }

    /**
     * Pending actions are cancelled without being applied, so none of them starts a cooldown.
     * Their visuals are stopped and their visual targets discarded before the list is emptied.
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
        // canUse only checks that a handler is registered for the selected type, so types without
        // a handler always fail here with this message.
        if (!canUse(pokemon)) {
            return new InteractionResult(false, "This Pokemon type has no utility interaction yet.");
        }

        class_3218 world = player.method_51469();
        PokemonElementType utilityType = selectedUtilityType(pokemon);
        long currentTick = world.method_8510();
        long nextUseTick = nextUseTicks.getOrDefault(new UtilityCooldownKey(player.method_5667(), utilityType), 0L);
        // The pending check must run before the cooldown check. A deferred action only starts its
        // cooldown once it applies, so without this check a player could queue a second action of
        // the same type during the first one's visual.
        if (hasPendingAction(player.method_5667(), utilityType)) {
            sendFailureMessage(player, "Utility move is still finishing.");
            return new InteractionResult(false, "");
        }
        // With no recorded cooldown the default of 0 applies, so a player's first use of a type is
        // only blocked by a pending action.
        if (currentTick < nextUseTick) {
            sendFailureMessage(player, cooldownMessage(nextUseTick - currentTick));
            return new InteractionResult(false, "");
        }

        UtilityTypeHandler handler = handlers.get(utilityType);
        return handler == null
                ? new InteractionResult(false, "This Pokemon type has no utility interaction yet.")
                : handler.use(player, pokemon, this);
    }

    /**
     * There is at most one entry per player and type, because use() refuses while one is pending.
     * A linear scan over the small list is enough.
     */
    private boolean hasPendingAction(UUID playerId, PokemonElementType utilityType) {
        for (PendingUtilityAction pending : pendingActions) {
            if (pending.playerId.equals(playerId) && pending.utilityType == utilityType) {
                return true;
            }
        }
        return false;
    }

    InteractionResult useNormalCampCooking(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        // The stronger of the two offensive stats drives the move. A held boost for the move's
        // type raises it further before the limits are derived.
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int normalStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.NORMAL));
        Optional<FireHeatAction> action = findNormalCampCookingAction(player, world, hit, normalStat);
        return executeAction(player, pokemon, PokemonElementType.NORMAL, action);
    }

    InteractionResult useSteelProspecting(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int steelStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.STEEL));
        int itemLimit = smeltItemLimit(steelStat);
        int steelDepth = steelAreaDepth(steelStat);
        Optional<FireHeatAction> action = findSteelProspectingAction(player, world, hit, steelDepth, itemLimit, steelStat);
        // The protected-target check only runs when nothing usable was found. It lets the player
        // tell "blocks were spared on purpose" apart from "nothing to prospect here".
        if (action.isEmpty() && hasOnlyProtectedSteelProspectingTargets(world, player, hit, steelDepth)) {
            sendFailureMessage(player, "Steel prospecting preserved ore or protected blocks.");
            return new InteractionResult(false, "");
        }
        return executeAction(player, pokemon, PokemonElementType.STEEL, action);
    }

    InteractionResult useDarkCorruption(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int darkStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.DARK));
        int itemLimit = smeltItemLimit(darkStat);
        int blockRadius = blockRadius(darkStat);
        Optional<FireHeatAction> action = findDarkCorruptionAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.DARK, action);
    }

    /**
     * On failure the message goes to the player directly and the returned result carries an empty
     * message, so callers must not expect text from it.
     */
    private InteractionResult executeAction(class_3222 player, MountPokemonContext pokemon, PokemonElementType visualType, Optional<FireHeatAction> action) {
        if (action.isEmpty()) {
            sendFailureMessage(player, noValidTargetMessage(visualType));
            return new InteractionResult(false, "");
        }

        class_3218 world = player.method_51469();
        // The base cooldown is scaled and then padded by the action. For example, a base of 40
        // ticks with multiplier 10 and 200 extra ticks gives 40 * 10 + 200 = 600 ticks.
        int cooldownTicks = cooldownTicks(pokemon.stats().speed(), visualType) * action.get().cooldownMultiplier() + action.get().cooldownExtraTicks();
        EnvironmentInteractionConfig.MoveVisual visual = config.visualFor(visualType);
        // The Pokemon is turned toward the target, measured from its projectile origin, before the
        // visual starts. The visual then launches facing the right way.
        lookAt(pokemon.entity(), action.get().target().method_1020(projectileOrigin(pokemon.entity(), config.utilityProjectileOriginHeightMultiplier())));
        VisualPlayback playback = playVisual(pokemon.entity(), world, action.get().target(), visual);
        // With a running visual the action is deferred until the visual finishes; otherwise it applies at once.
        if (playback.cobblemonVisual().isPresent()) {
            // The action, its cooldown and the facing data are captured now. Applying and starting
            // the cooldown happen later in tick().
            pendingActions.add(new PendingUtilityAction(
                    player.method_5667(),
                    pokemon.entity().method_5628(),
                    world,
                    playback.visualTarget(),
                    playback.cobblemonVisual(),
                    visualType,
                    action.get(),
                    cooldownTicks,
                    config.utilityVisualTargetMaxAgeTicks(),
                    config.utilityProjectileOriginHeightMultiplier()
            ));
        } else {
            // Without a visual the effect applies immediately and the cooldown starts in the same
            // call. The outcome matches the deferred path in tick(), minus the wait.
            FireHeatResult immediateResult = action.get().apply();
            if (!immediateResult.message().isBlank()) {
                player.method_7353(class_2561.method_43470(immediateResult.message()), true);
            }
            startCooldown(player.method_5667(), visualType, world, cooldownTicks);
        }
        return new InteractionResult(true, "");
    }

    InteractionResult useDragonEssence(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int dragonStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.DRAGON));
        int itemLimit = smeltItemLimit(dragonStat);
        int blockRadius = blockRadius(dragonStat);
        Optional<FireHeatAction> action = findDragonEssenceAction(player, world, hit, target, itemLimit, blockRadius, dragonStat);
        return executeAction(player, pokemon, PokemonElementType.DRAGON, action);
    }

    InteractionResult useGhostHaunt(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int ghostStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.GHOST));
        int itemLimit = smeltItemLimit(ghostStat);
        int blockRadius = blockRadius(ghostStat);
        Optional<FireHeatAction> action = findGhostHauntAction(player, world, hit, target, itemLimit, blockRadius, ghostStat);
        return executeAction(player, pokemon, PokemonElementType.GHOST, action);
    }

    InteractionResult useRockTunnel(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int rockStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.ROCK));
        int tunnelSize = rockTunnelSize(rockStat);
        int tunnelDepth = rockTunnelDepth(rockStat);
        Optional<FireHeatAction> action = findRockTunnelAction(player, world, hit, target, tunnelSize, tunnelDepth);
        // As with steel, this separates targets skipped because they are protected from an empty
        // target area.
        if (action.isEmpty() && hasOnlyProtectedRockTunnelTargets(world, player, hit, tunnelSize, tunnelDepth)) {
            sendFailureMessage(player, "Rock tunnel preserved ore or protected blocks.");
            return new InteractionResult(false, "");
        }
        return executeAction(player, pokemon, PokemonElementType.ROCK, action);
    }

    InteractionResult usePsychicBlink(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        int psychicStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.PSYCHIC));
        int itemLimit = smeltItemLimit(psychicStat);
        // The psychic bonus is added before the raycast, so a stronger Pokemon can reach targets
        // beyond the normal utility range.
        double range = utilityRange() + psychicRangeBonus(psychicStat);
        class_239 hit = utilityRaycast(player, range);
        class_243 target = hit.method_17784();
        Optional<FireHeatAction> action = findPsychicAction(player, pokemon, world, hit, target, itemLimit);
        return executeAction(player, pokemon, PokemonElementType.PSYCHIC, action);
    }

    InteractionResult useFlyingGust(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int flyingStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FLYING));
        int blockRadius = flyingGustRadius(flyingStat);
        Optional<FireHeatAction> action = findFlyingGustAction(player, world, hit, blockRadius, flyingStat);
        return executeAction(player, pokemon, PokemonElementType.FLYING, action);
    }

    InteractionResult useGroundTilling(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int groundStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.GROUND));
        int itemLimit = smeltItemLimit(groundStat);
        int blockRadius = blockRadius(groundStat);
        Optional<FireHeatAction> action = findGroundTillingAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.GROUND, action);
    }

    InteractionResult usePoisonCorruption(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int poisonStat = typeBoostedStat(Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack()), hasHeldBoost(pokemon, PokemonElementType.POISON));
        int itemLimit = smeltItemLimit(poisonStat);
        int blockRadius = blockRadius(poisonStat);
        Optional<FireHeatAction> action = findPoisonCorruptionAction(player, world, hit, target, itemLimit, blockRadius, poisonStat);
        return executeAction(player, pokemon, PokemonElementType.POISON, action);
    }

    InteractionResult useFightingTraining(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int fightingStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FIGHTING));
        int itemLimit = smeltItemLimit(fightingStat);
        int repairBudget = repairBudget(fightingStat);
        int blockRadius = blockRadius(fightingStat);
        Optional<FireHeatAction> action = findFightingTrainingAction(world, player, hit, target, itemLimit, repairBudget, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.FIGHTING, action);
    }

    InteractionResult useIceFreeze(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange(), true);
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int iceStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.ICE));
        int itemLimit = smeltItemLimit(iceStat);
        int blockRadius = blockRadius(iceStat);
        Optional<FireHeatAction> action = findIceFreezeAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.ICE, action);
    }

    InteractionResult useElectricCharge(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        // A rejected beacon-weather attempt returns before any stats or actions are computed. No
        // cooldown starts and no visual plays.
        Optional<InteractionResult> rejectedBeaconWeather = rejectedBeaconWeatherAttempt(player, world, hit, PokemonElementType.ELECTRIC);
        if (rejectedBeaconWeather.isPresent()) {
            return rejectedBeaconWeather.get();
        }
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int electricStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.ELECTRIC));
        int itemLimit = smeltItemLimit(electricStat);
        int blockRadius = blockRadius(electricStat);
        Optional<FireHeatAction> action = findElectricChargeAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.ELECTRIC, action);
    }

    InteractionResult useBugSwarm(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int bugStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.BUG));
        int itemLimit = smeltItemLimit(bugStat);
        int blockRadius = blockRadius(bugStat);
        Optional<FireHeatAction> action = findBugSwarmAction(player, world, hit, target, itemLimit, blockRadius);
        return executeAction(player, pokemon, PokemonElementType.BUG, action);
    }

    InteractionResult useGrassGrowth(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        class_239 hit = utilityRaycast(player, utilityRange());
        class_243 target = hit.method_17784();
        int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        int grassStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.GRASS));
        int itemLimit = smeltItemLimit(grassStat);
        int blockRadius = blockRadius(grassStat);
        Optional<FireHeatAction> action = findGrassGrowthAction(player, world, hit, target, itemLimit, blockRadius, grassStat);
        return executeAction(player, pokemon, PokemonElementType.GRASS, action);
    }

}
