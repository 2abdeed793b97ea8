package com.ralderex.cobblemonenvironment.interaction.effects;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.interaction.TypeHeldItemBoosts;
import com.ralderex.cobblemonenvironment.interaction.visual.CobblemonMoveVisuals;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

public final class UtilityInteraction implements PokemonEnvironmentInteraction {
	private static final class_2350[] HORIZONTAL_DIRECTIONS = new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};
	/**
	 * Cooldowns are tracked separately for each player and utility type, so one type's cooldown
	 * does not block the others.
	 */
	private final Map<UtilityCooldownKey, Long> nextUseTicks = new HashMap<>();
	/**
	 * Throttles failure messages for each player, whatever utility produced them.
	 */
	private final Map<UUID, Long> nextFailureMessageTicks = new HashMap<>();
	private final Map<PokemonElementType, UtilityTypeHandler> handlers = new EnumMap<>(PokemonElementType.class);
	private final EnvironmentInteractionConfig config;

	// An empty, fillable position enclosed below and on all four horizontal sides.
	private boolean isSingleBlockFillHole(class_3218 world, class_3222 player, class_2338 fillPos, class_2680 fillState) {
		// Permission, emptiness and placement are checked before any neighbours are read.
		if (world.method_8505(player, fillPos)
			&& world.method_8320(fillPos).method_26215()
			&& fillState.method_26184(world, fillPos)) {
			// The floor and all four horizontal sides must be solid, fluid-free and have a
			// non-empty collision shape; the block above is not checked.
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

	private boolean isFillContainmentBlock(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		return !state.method_26215()
			&& state.method_26227().method_15769()
			&& !state.method_26220(world, pos).method_1110();
	}

	private class_1297 spawnVisualTarget(class_3218 world, class_243 target) {
		return VisualTargetEntities.spawn(world, target);
	}

	private VisualPlayback playVisual(class_1297 pokemonEntity, class_3218 world, class_243 target, EnvironmentInteractionConfig.MoveVisual visual) {
		class_1297 visualTarget = visual.cobblemonEnabled() ? spawnVisualTarget(world, target) : null;
		Optional<CompletableFuture<?>> cobblemonVisual = visual.cobblemonEnabled()
			? CobblemonMoveVisuals.playMoveEffect(visual.moveName(), pokemonEntity, visualTarget, world)
			: Optional.empty();
		// Fallback particles and sound play when vanilla visuals are on, and also when the
		// Cobblemon effect was off or produced nothing.
		if (visual.vanillaEnabled() || cobblemonVisual.isEmpty()) {
			world.method_14199(visual.fallbackParticle(), target.field_1352, target.field_1351, target.field_1350, 24, 0.35D, 0.35D, 0.35D, 0.05D);
			world.method_8396(null, class_2338.method_49638(target), visual.fallbackSound(), class_3419.field_15248, 0.6F, 1.2F);
		}
		// Without a running Cobblemon effect the spawned visual target has nothing to wait for, so
		// it is removed at once.
		if (cobblemonVisual.isEmpty()) {
			VisualTargetEntities.discard(visualTarget);
		}
		return new VisualPlayback(visualTarget, cobblemonVisual);
	}

	private class_239 utilityRaycast(class_3222 player, double range) {
		return utilityRaycast(player, range, false);
	}

	private class_239 utilityRaycast(class_3222 player, double range, boolean includeFluids) {
		class_239 normalHit = player.method_5745(range, 1.0F, includeFluids);
		// A soft target found along the ray replaces the normal hit, even when that hit is closer.
		return softUtilityTarget(player, range, normalHit).map(hit -> (class_239) hit).orElse(normalHit);
	}

	// Steps along the look ray, slightly past the normal hit, to catch soft targets the raycast passes through.
	private Optional<class_3965> softUtilityTarget(class_3222 player, double range, class_239 normalHit) {
		class_3218 world = player.method_51469();
		class_243 start = player.method_5836(1.0F);
		class_243 look = player.method_5828(1.0F);
		// Only a hit of this type limits the search; any other result lets the soft search cover
		// the whole range.
		double normalDistance = normalHit.method_17783() == class_239.class_240.field_1332
			? normalHit.method_17784().method_1022(start)
			: range;
		// For example, range 5, a hit at 3 and an extra distance of 1.5 give a search limit of
		// 4.5, which is still capped at the range.
		double maxDistance = Math.min(range, normalDistance + config.softTargetExtraDistance());
		class_2338 lastPos = null;
		// Samples start one step out and repeat one step at a time until maxDistance; a zero step
		// would never advance.
		for (double distance = config.softTargetStepDistance(); distance <= maxDistance; distance += config.softTargetStepDistance()) {
			class_243 sample = start.method_1019(look.method_1021(Math.min(distance, maxDistance)));
			class_2338 pos = class_2338.method_49638(sample);
			// A step shorter than a block lands in the same position several times, so repeats are
			// skipped to test each block only once.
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
		// Ties go to the vertical axis, then to X over Z.
		if (absY >= absX && absY >= absZ) {
			return direction.field_1351 >= 0.0D ? class_2350.field_11033 : class_2350.field_11036;
		}
		if (absX >= absZ) {
			return direction.field_1352 >= 0.0D ? class_2350.field_11039 : class_2350.field_11034;
		}
		return direction.field_1350 >= 0.0D ? class_2350.field_11043 : class_2350.field_11035;
	}

	private static class_243 projectileOrigin(class_1297 pokemonEntity, double heightMultiplier) {
		return pokemonEntity.method_19538().method_1031(0.0D, pokemonEntity.method_17682() * heightMultiplier, 0.0D);
	}

	private static void lookAt(class_1297 entity, class_243 direction) {
		class_243 horizontal = new class_243(direction.field_1352, 0.0D, direction.field_1350);
		// Looking almost straight up or down leaves no usable horizontal heading, so the entity's
		// rotation is left as it is.
		if (horizontal.method_1027() < 1.0E-6D) {
			return;
		}
		double horizontalLength = horizontal.method_1033();
		// The heading angle is shifted by 90 degrees; direction (0, 0, 1) gives atan2 = 90 and a
		// yaw of 0, and (1, 0, 0) gives -90.
		float yaw = (float) (Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0D);
		// Negated so that aiming upward gives a negative pitch; (1, 1, 0) gives -45.
		float pitch = (float) -Math.toDegrees(Math.atan2(direction.field_1351, horizontalLength));
		entity.method_36456(yaw);
		entity.method_36457(pitch);
		entity.method_5847(yaw);
		entity.method_5636(yaw);
	}

	private int cooldownTicks(int speed) {
		return baseCooldownTicks(speed);
	}

	private int cooldownTicks(int speed, PokemonElementType type) {
		// Flying always uses the long cooldown instead of the base one.
		if (type == PokemonElementType.FLYING) {
			return flyingGustCooldownTicks(speed);
		}
		return cooldownTicks(speed);
	}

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

	private int longUtilityCooldownTicks(int speed) {
		// For example, a base of 20 ticks becomes 20 * 10 + 200 = 400 ticks.
		return cooldownTicks(speed) * 10 + 200;
	}

	private int baseCooldownTicks(int speed) {
		int minCooldownTicks = config.minUtilityCooldownTicks();
		// The max is raised to at least the min, so a misconfigured max never gives a cooldown
		// below the min or a negative span.
		int maxCooldownTicks = Math.max(minCooldownTicks, config.maxUtilityCooldownTicks());
		// With min 20 and max 100: speed 40 gives 100, speed 100 gives 60, speed 200 gives 36, and
		// speed 300 or more gives 20.
		if (speed < 50) {
			return maxCooldownTicks;
		}
		if (speed < 150) {
			return scaledCooldownTicks(minCooldownTicks, maxCooldownTicks, 0.5D);
		}
		if (speed < 300) {
			return scaledCooldownTicks(minCooldownTicks, maxCooldownTicks, 0.2D);
		}
		return minCooldownTicks;
	}

	private int scaledCooldownTicks(int minCooldownTicks, int maxCooldownTicks, double fraction) {
		// Rounds up, so any fraction of a tick counts toward the longer cooldown.
		return minCooldownTicks + (int) Math.ceil((maxCooldownTicks - minCooldownTicks) * fraction);
	}

	private void startCooldown(UUID playerId, PokemonElementType utilityType, class_3218 world, int cooldownTicks) {
		// A negative cooldown is stored as zero, which makes the utility usable again on the same
		// tick.
		nextUseTicks.put(new UtilityCooldownKey(playerId, utilityType), world.method_8510() + Math.max(0, cooldownTicks));
	}

	private double utilityRange() {
		return config.utilityRange();
	}

	private double psychicRangeBonus(int bestOffensiveStat) {
		return config.psychicRangeBonus(bestOffensiveStat);
	}

	private int smeltItemLimit(int bestOffensiveStat) {
		return config.itemLimit(bestOffensiveStat);
	}

	private int blockRadius(int bestOffensiveStat) {
		return config.blockAoeRadius(bestOffensiveStat);
	}

	private int steelAreaDepth(int bestOffensiveStat) {
		// The column reaches one layer deeper than the radius, so radius 0 still covers one layer.
		return blockRadius(bestOffensiveStat) + 1;
	}

	private int flyingGustRadius(int bestOffensiveStat) {
		return blockRadius(bestOffensiveStat) + 2;
	}

	private int rockTunnelSize(int attack) {
		return oddTunnelSize(config.rockTunnelSize(attack));
	}

	private int rockTunnelDepth(int specialAttack) {
		return config.rockTunnelDepth(specialAttack);
	}

	private int oddTunnelSize(int size) {
		// Sizes below 1 become 1, and even sizes grow by one so the tunnel has a centre block: 4
		// becomes 5 and 0 becomes 1.
		int safeSize = Math.max(1, size);
		return safeSize % 2 == 0 ? safeSize + 1 : safeSize;
	}

	private int repairBudget(int bestOffensiveStat) {
		return config.repairBudget(bestOffensiveStat);
	}

	private int enchantmentLimit(int bestOffensiveStat) {
		return config.enchantmentLimit(bestOffensiveStat);
	}

	private int typeBoostedStat(int stat, boolean boosted) {
		return TypeHeldItemBoosts.boostedStat(stat, boosted);
	}

	private double poisonNetherWartChance(int poisonStat) {
		return config.poisonNetherWartChance(poisonNetherWartChanceCurvePoint(poisonStat));
	}

	private int fairyEnchantedAppleCraftLimit(int fairyStat) {
		// Thresholds at 50, 150 and 300 give a limit of 1 to 4.
		if (fairyStat >= 300) {
			return 4;
		}
		if (fairyStat >= 150) {
			return 3;
		}
		return fairyStat >= 50 ? 2 : 1;
	}

	private int poisonNetherWartChanceCurvePoint(int poisonStat) {
		// Maps the stat to the curve point passed to the config: below 50 gives 1, then 17, 50 and
		// 100.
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

	private int heatRadius(int blockRadius) {
		return Math.max(0, blockRadius);
	}

	private double waterEntityRadius(int blockRadius) {
		// Entities are searched at least one block out, even when the block radius is zero.
		return Math.max(1.0D, heatRadius(blockRadius));
	}

	private Iterable<class_2338> sphericalPositions(class_2338 origin, int radius) {
		int safeRadius = Math.max(0, radius);
		int radiusSquared = safeRadius * safeRadius;
		List<class_2338> positions = new ArrayList<>();
		for (class_2338 pos : class_2338.method_25996(origin, safeRadius, safeRadius, safeRadius)) {
			int x = pos.method_10263() - origin.method_10263();
			int y = pos.method_10264() - origin.method_10264();
			int z = pos.method_10260() - origin.method_10260();
			// Inclusive squared distance: with radius 2, offset (2, 0, 0) is kept and (1, 1, 2) is
			// dropped because 6 > 4.
			if (x * x + y * y + z * z <= radiusSquared) {
				positions.add(pos.method_10062());
			}
		}
		return positions;
	}

	private Iterable<class_2338> cubePositions(class_2338 origin, int radius) {
		int safeRadius = Math.max(0, radius);
		List<class_2338> positions = new ArrayList<>();
		for (class_2338 pos : class_2338.method_25996(origin, safeRadius, safeRadius, safeRadius)) {
			positions.add(pos.method_10062());
		}
		return positions;
	}

	private Iterable<class_2338> steelAreaPositions(class_2338 origin, int depth) {
		// Depth is at least 1, so the origin layer is always included.
		int safeDepth = Math.max(1, depth);
		List<class_2338> positions = new ArrayList<>();
		// Stacks 3x3 layers from the origin downward; depth 3 yields 27 positions covering origin
		// y down to y - 2.
		for (int y = 0; y < safeDepth; y++) {
			for (int x = -1; x <= 1; x++) {
				for (int z = -1; z <= 1; z++) {
					positions.add(origin.method_10069(x, -y, z).method_10062());
				}
			}
		}
		return positions;
	}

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

	private double droppedItemRadius() {
		return config.droppedItemRadius();
	}

	private String cooldownMessage(long ticksRemaining) {
		// 20 ticks per second, rounded up, so 21 remaining ticks show as 2s and a single tick
		// shows as 1s.
		long seconds = (long) Math.ceil(Math.max(0L, ticksRemaining) / 20.0D);
		return "Utility cooling down: " + seconds + "s";
	}

	private void sendFailureMessage(class_3222 player, String message) {
		// A blank message sends nothing and does not start the throttle window.
		if (message.isBlank()) {
			return;
		}
		long currentTick = player.method_51469().method_8510();
		// A player with no entry counts as due from tick 0, and each message sent blocks the next
		// one for the configured number of ticks.
		long nextTick = nextFailureMessageTicks.getOrDefault(player.method_5667(), 0L);
		if (currentTick < nextTick) {
			return;
		}
		nextFailureMessageTicks.put(player.method_5667(), currentTick + config.failureMessageCooldownTicks());
		player.method_7353(class_2561.method_43470(message), true);
	}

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

	private String typeLabel(PokemonElementType type) {
		String lower = type.name().toLowerCase(Locale.ROOT);
		// Turns an enum name into a label, for example FIRE into Fire.
		return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}

	private enum BeaconWeather {
		CLEAR,
		RAIN,
		THUNDER
	}

	// A held type item wins when the Pokemon has that type and a handler exists for it.
	private PokemonElementType selectedUtilityType(MountPokemonContext pokemon) {
		Optional<PokemonElementType> heldType = TypeHeldItemBoosts.heldItemType(pokemon);
		// A held type item only counts if the Pokemon has that type and a handler exists for it;
		// otherwise the primary type is used.
		if (heldType.isPresent() && pokemon.types().contains(heldType.get()) && handlers.containsKey(heldType.get())) {
			return heldType.get();
		}
		return pokemon.primaryType();
	}

	private boolean hasHeldBoost(MountPokemonContext pokemon, PokemonElementType type) {
		// The boost applies only when the held item is what selected this type, not when the
		// primary type merely matches.
		if (selectedUtilityType(pokemon) != type) {
			return false;
		}
		return TypeHeldItemBoosts.heldItemType(pokemon).map(type::equals).orElse(false);
	}

	private record FireHeatResult(boolean success, String message) {
	}

	private record FlyingShakeResult(int leaves, int drops) {
	}

	private record FlyingClearResult(int cleared, int vegetation) {
	}

	private record FlyingEncounterResult(boolean spawned, String species) {
		private static FlyingEncounterResult none() {
			return new FlyingEncounterResult(false, "");
		}
	}

	private record FlyingGustResult(int leaves, int drops, int harvested, int cleared, int vegetationCleared, int blownOut,
			FlyingEncounterResult encounter) {
		private boolean hasVisibleEffect() {
			return leaves > 0 || drops > 0 || harvested > 0 || cleared > 0 || blownOut > 0 || encounter.spawned();
		}
	}

	private record DragonSurfaceResult(int transformedBlocks, int leaves, int fruit, int flowers) {
		private boolean hasVisibleEffect() {
			return transformedBlocks > 0 || leaves > 0 || fruit > 0 || flowers > 0;
		}
	}

	private record FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier, int cooldownExtraTicks) {
		/**
		 * Clamps the values so the multiplier is at least 1 and the extra ticks are never
		 * negative.
		 */
		private FireHeatAction {
			cooldownMultiplier = Math.max(1, cooldownMultiplier);
			cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
		}

		private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
			this(target, action, 1, 0);
		}

		private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
			this(target, action, cooldownMultiplier, 0);
		}

		private FireHeatResult apply() {
			return action.get();
		}
	}
	private record UtilityCooldownKey(UUID playerId, PokemonElementType utilityType) {
	}
	private record FarmAidTargets(Set<class_2338> harvest, Set<class_2338> grow, Set<class_2338> plant) {
		private boolean isEmpty() {
			return harvest.isEmpty() && grow.isEmpty() && plant.isEmpty();
		}
	}

	private record WildGrowthResult(boolean placed, boolean rare) {
		private static WildGrowthResult empty() {
			return new WildGrowthResult(false, false);
		}
	}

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
	private record WeightedItem(class_1799 stack, int weight) {
	}

	private record WeightedSpecies(String species, int weight) {
	}

	private record SteelProspectingResult(int brokenBlocks, int bonusDrops) {
	}

	private record VisualPlayback(class_1297 visualTarget, Optional<CompletableFuture<?>> cobblemonVisual) {
	}

	private static final class PendingUtilityAction {
		private final UUID playerId;
		private final PokemonElementType utilityType;
		private final int pokemonEntityId;
		private final class_3218 world;
		private final class_1297 visualTarget;
		private final Optional<CompletableFuture<?>> visual;
		private final FireHeatAction action;
		private final int cooldownTicks;
		private final int maxAgeTicks;
		private final double projectileOriginHeightMultiplier;
		private int ageTicks;

		private PendingUtilityAction(
			UUID playerId,
			int pokemonEntityId,
			class_3218 world,
			class_1297 visualTarget,
			Optional<CompletableFuture<?>> visual,
			PokemonElementType utilityType,
			FireHeatAction action,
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
			// Clamped so that a negative cooldown is stored as zero.
			this.cooldownTicks = Math.max(0, cooldownTicks);
			this.maxAgeTicks = maxAgeTicks;
			this.projectileOriginHeightMultiplier = projectileOriginHeightMultiplier;
		}

		private void tick() {
			ageTicks++;
		}

		private boolean hasActorContext() {
			// The player must still be online and in the same world, and the Pokemon entity must
			// still exist, before the action may apply.
			class_3222 player = world.method_8503().method_3760().method_14602(playerId);
			class_1297 pokemonEntity = world.method_8469(pokemonEntityId);
			return player != null
				&& !player.method_31481()
				&& player.method_51469() == world
				&& pokemonEntity != null
				&& !pokemonEntity.method_31481();
		}

		private void keepPokemonFacingTarget() {
			class_1297 pokemonEntity = world.method_8469(pokemonEntityId);
			if (pokemonEntity != null && !pokemonEntity.method_31481()) {
				lookAt(pokemonEntity, action.target().method_1020(projectileOrigin(pokemonEntity, projectileOriginHeightMultiplier)));
			}
		}

		// Ready once the visual target is gone, the age limit is hit, or the move visual has finished.
		private boolean isReady() {
			// Without a visual future the action waits until the second tick; a maxAgeTicks of
			// zero or less makes it ready at once.
			return (visualTarget != null && visualTarget.method_31481())
				|| ageTicks >= maxAgeTicks
				|| visual.map(CompletableFuture::isDone).orElse(ageTicks > 1);
		}

		private FireHeatResult apply() {
			return action.apply();
		}

		private void cancelVisual() {
			// Cancels without interrupting; any work the effect has already started is not
			// stopped.
			visual.ifPresent(visualFuture -> visualFuture.cancel(false));
		}

		private void sendMessage(String message) {
			if (message.isBlank()) {
				return;
			}
			class_3222 player = world.method_8503().method_3760().method_14602(playerId);
			if (player != null) {
				player.method_7353(class_2561.method_43470(message), true);
			}
		}

		private void discardVisualTarget() {
			VisualTargetEntities.discard(visualTarget);
		}
	}

}
