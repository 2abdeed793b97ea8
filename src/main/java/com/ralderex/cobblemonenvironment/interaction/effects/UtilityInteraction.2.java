package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2580;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3965;

/**
 * Each find method returns the first applicable action in a fixed priority order, or empty when
 * nothing applies to the aimed block or nearby items.
 */
public final class UtilityInteraction implements PokemonEnvironmentInteraction {
	// Weather a beacon interaction can set; each element type maps to at most one.
	private enum BeaconWeather {
		CLEAR,
		RAIN,
		THUNDER
	}

	private final EnvironmentInteractionConfig config;


	/*
	 * INTERACTION ENTRYPOINTS
	 *
	 * Each entrypoint raycasts from the player, scales its limits by the Pokemon's best
	 * offensive stat (boosted by a matching held item) and runs the first action that applies.
	 */

	PokemonEnvironmentInteraction.InteractionResult useFairyBlessing(class_3222 player, MountPokemonContext pokemon) {
		class_3218 world = player.method_51469();
		class_239 hit = utilityRaycast(player, utilityRange());
		class_243 target = hit.method_17784();
		// The higher of attack and special attack drives every limit. For example, 80 attack and
		// 120 special attack use 120 before any held-item boost.
		int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
		int fairyStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.FAIRY));
		int itemLimit = smeltItemLimit(fairyStat);
		int blockRadius = blockRadius(fairyStat);
		int enchantmentLimit = enchantmentLimit(fairyStat);
		Optional<FireHeatAction> action = findFairyBlessingAction(player, world, hit, target, itemLimit, blockRadius,
				enchantmentLimit, fairyStat);
		return executeAction(player, pokemon, PokemonElementType.FAIRY, action);
	}

	PokemonEnvironmentInteraction.InteractionResult useWaterSoak(class_3222 player, MountPokemonContext pokemon) {
		class_3218 world = player.method_51469();
		// Fairy calls the two-argument raycast, while Water and Fire pass true.
		class_239 hit = utilityRaycast(player, utilityRange(), true);
		// This runs before any stat or action work, so a rejected beacon costs only the raycast.
		Optional<PokemonEnvironmentInteraction.InteractionResult> rejectedBeaconWeather = rejectedBeaconWeatherAttempt(player,
				world, hit, PokemonElementType.WATER);
		if (rejectedBeaconWeather.isPresent()) {
			return rejectedBeaconWeather.get();
		}
		class_243 target = hit.method_17784();
		int bestOffensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
		int waterStat = typeBoostedStat(bestOffensiveStat, hasHeldBoost(pokemon, PokemonElementType.WATER));
		int itemLimit = smeltItemLimit(waterStat);
		int blockRadius = blockRadius(waterStat);
		Optional<FireHeatAction> action = findWaterSoakAction(player, world, hit, target, itemLimit, blockRadius);
		return executeAction(player, pokemon, PokemonElementType.WATER, action);
	}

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
		int itemLimit = smeltItemLimit(fireStat);
		int blockRadius = blockRadius(fireStat);
		Optional<FireHeatAction> action = findFireHeatAction(player, world, hit, target, itemLimit, blockRadius);
		return executeAction(player, pokemon, PokemonElementType.FIRE, action);
	}

	/**
	 * Empty means the caller should go on. A present result stops the Water or Fire interaction
	 * when the player aims at a beacon that cannot change weather, so the later actions in the
	 * chain never touch the beacon.
	 */
	private Optional<PokemonEnvironmentInteraction.InteractionResult> rejectedBeaconWeatherAttempt(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			PokemonElementType type) {
		Optional<class_2338> target = beaconWeatherTargetPos(world, hit, type);
		if (target.isEmpty()) {
			return Optional.empty();
		}
		if (!config.beaconWeatherInteractions()) {
			sendFailureMessage(player, "Beacon weather interactions are off. Enable beaconWeatherInteractions in the config to use beacons.");
			// The message is empty because the player has already been told why through
			// sendFailureMessage.
			return Optional.of(new PokemonEnvironmentInteraction.InteractionResult(false, ""));
		}
		if (!isActiveBeaconForWeather(world, target.get())) {
			sendFailureMessage(player, "Activate the beacon with at least a level 1 pyramid first.");
			return Optional.of(new PokemonEnvironmentInteraction.InteractionResult(false, ""));
		}
		// An enabled, active beacon is not handled here. beaconWeatherAction picks it up first in
		// the find chain.
		return Optional.empty();
	}

	private Optional<class_2338> beaconWeatherTargetPos(class_3218 world, class_239 hit, PokemonElementType type) {
		// Types with no weather mapping never target a beacon. The cast below is valid only
		// because the block-hit check comes first.
		if (beaconWeatherForType(type).isEmpty() || hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}
		class_2338 pos = ((class_3965) hit).method_17777();
		return world.method_8320(pos).method_27852(class_2246.field_10327) ? Optional.of(pos) : Optional.empty();
	}

	private Optional<FireHeatAction> findNormalCampCookingAction(class_3222 player, class_3218 world, class_239 hit, int normalStat) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}
		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos) || !isLitCampfire(world.method_8320(pos))) {
			return Optional.empty();
		}

		// Multiplier 10 with 200 extra ticks gives this action a longer cooldown than the
		// two-argument default of (1, 0).
		return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
			// The campfire is re-read when the supplier runs, because it may have gone out since
			// the search.
			if (!isLitCampfire(world.method_8320(pos))) {
				return new FireHeatResult(false, "Normal camp cooking failed.");
			}
			spawnItemAt(world, pos, randomNormalCampfireFood(normalStat));
			return new FireHeatResult(true, "Normal Pokemon prepared food at the campfire.");
		}, 10, 200));
	}

	private Optional<FireHeatAction> findFireHeatAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius) {
		// A miss works only on dropped items around the raycast end point.
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return fireDroppedItemsAction(world, target, itemLimit);
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		class_2350 side = blockHit.method_17780();
		// If this check fails, no action is offered at all, not even the dropped-item one further
		// down the chain.
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		// Each step runs only if every earlier one returned empty, so order decides priority. The
		// beacon comes first, and placeFire is the last fallback. Here dropped items are gathered
		// around the block centre, not the hit point.
		return beaconWeatherAction(player, world, pos, PokemonElementType.FIRE)
				.or(() -> placeSingleBlockInHole(world, player, pos, side,
						class_2246.field_10164.method_9564(), "Fire", "filled a small hole with lava"))
				.or(() -> lightExistingBlock(world, player, pos))
				.or(() -> fireDroppedItemsAction(world, class_243.method_24953(pos), itemLimit))
				.or(() -> transformHeatSensitiveBlocks(world, player, pos, blockRadius))
				.or(() -> placeFire(world, player, pos, side));
	}

	private Optional<FireHeatAction> findWaterSoakAction(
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

	private Optional<FireHeatAction> findFairyBlessingAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int enchantmentLimit,
			int fairyStat) {
		// Item actions are tried before the permission check. So on a block hit they still run
		// when method_8505 rejects the block, and a miss can only ever produce an item action.
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		Optional<FireHeatAction> itemAction = enchantDroppedItemsAction(world, center, itemLimit, enchantmentLimit, fairyStat)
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

	private Optional<FireHeatAction> findGrassGrowthAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int grassStat) {
		// The centre is the block centre on a hit and the raycast end point on a miss. Both
		// branches below use it.
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return transformDroppedItemsAction(world, center, itemLimit, this::grassItemTransform, "Grass Pokemon grew ");
		}

		class_3965 blockHit = (class_3965) hit;
		class_2338 pos = blockHit.method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		// Filling a hole with moss comes first, and planting a single wild growth is the last
		// resort after the item transform.
		return placeSingleBlockInHole(world, player, pos, blockHit.method_17780(), class_2246.field_28681.method_9564(),
				"Grass", "grew moss in a small hole")
				.or(() -> farmAidAction(world, player, pos, blockRadius))
				.or(() -> transformMossyStoneAction(world, player, pos, blockRadius))
				.or(() -> transformGrassSoilAction(world, player, pos, blockRadius))
				.or(() -> growWildPlantsAction(world, player, pos, blockRadius, grassStat))
				.or(() -> transformDroppedItemsAction(world, center, itemLimit, this::grassItemTransform, "Grass Pokemon grew "))
				.or(() -> placeSingleWildGrowth(world, player, pos, blockHit.method_17780(), grassStat));
	}

	private Optional<FireHeatAction> findBugSwarmAction(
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

		// The single cobweb is the fallback, placed only when no hive, leaves or dropped items
		// apply.
		return harvestBeehivesAction(world, player, pos, blockRadius)
				.or(() -> transformLeavesToCobwebsAction(world, player, pos, blockRadius))
				.or(() -> bugDroppedItemsAction(world, center, itemLimit))
				.or(() -> placeSingleCobweb(world, player, pos, blockHit.method_17780()));
	}

	private Optional<FireHeatAction> findElectricChargeAction(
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

	private Optional<FireHeatAction> beaconWeatherAction(
			class_3222 player,
			class_3218 world,
			class_2338 pos,
			PokemonElementType type) {
		Optional<BeaconWeather> weather = beaconWeatherForType(type);
		if (!config.beaconWeatherInteractions() || weather.isEmpty() || !isActiveBeaconForWeather(world, pos)) {
			return Optional.empty();
		}

		return Optional.of(new FireHeatAction(class_243.method_24953(pos), () -> {
			// The beacon is checked again when the supplier runs, not taken from the search,
			// because the block or its base may have changed in between. Permission is rechecked
			// here too.
			if (!isActiveBeaconForWeather(world, pos) || !world.method_8505(player, pos)) {
				return new FireHeatResult(false, "Weather beacon interaction failed.");
			}
			// The dimension is checked only at execution. A beacon in any other dimension still
			// yields an action, which then fails with this message instead of falling through to
			// other actions.
			if (!world.method_27983().equals(class_1937.field_25179)) {
				return new FireHeatResult(false, "Weather beacon interactions only work in the Overworld.");
			}
			applyBeaconWeather(world, weather.get());
			return new FireHeatResult(true, beaconWeatherMessage(type));
		}, 10, 200));
	}

	private boolean isActiveBeaconForWeather(class_3218 world, class_2338 pos) {
		if (!world.method_8320(pos).method_27852(class_2246.field_10327)
				|| !(world.method_8321(pos) instanceof class_2580 beacon)) {
			return false;
		}
		// Active means a full level 1 base plus a non-empty result from the beacon block entity. A
		// bare beacon block on a pyramid is not enough.
		return hasBeaconBaseLevelOne(world, pos) && !beacon.method_10937().isEmpty();
	}

	// A level 1 pyramid: the full 3x3 layer under the beacon must be beacon base blocks.
	private boolean hasBeaconBaseLevelOne(class_3218 world, class_2338 beaconPos) {
		// Checks the nine positions one level below. A beacon at (10, 64, -3) checks x 9..11 and z
		// -4..-2 at y 63. A single block without the base tag fails the whole check.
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

	private static Optional<BeaconWeather> beaconWeatherForType(PokemonElementType type) {
		// This is the single mapping from types to weather. Adding a case here enables both the
		// beacon rejection check and beaconWeatherAction for that type.
		return switch (type) {
			case FIRE -> Optional.of(BeaconWeather.CLEAR);
			case WATER -> Optional.of(BeaconWeather.RAIN);
			case ELECTRIC -> Optional.of(BeaconWeather.THUNDER);
			default -> Optional.empty();
		};
	}

	private static void applyBeaconWeather(class_3218 world, BeaconWeather weather) {
		switch (weather) {
			// CLEAR puts 6000 in the first argument and 0 in the second. RAIN and THUNDER swap
			// them, and differ from each other only in the last flag.
			case CLEAR -> world.method_27910(6000, 0, false, false);
			case RAIN -> world.method_27910(0, 6000, true, false);
			case THUNDER -> world.method_27910(0, 6000, true, true);
			// Every enum constant is covered above, so this branch does nothing.
			default -> {
			}
		}
	}

	private static String beaconWeatherMessage(PokemonElementType type) {
		return switch (type) {
			case FIRE -> "Fire Pokemon cleared the weather through the beacon.";
			case WATER -> "Water Pokemon called rain through the beacon.";
			case ELECTRIC -> "Electric Pokemon called a thunderstorm through the beacon.";
			// Types with no beacon weather get an empty message. beaconWeatherAction never builds
			// an action for them, so the empty message is not reached that way.
			default -> "";
		};
	}

	private Optional<FireHeatAction> findIceFreezeAction(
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

	private Optional<FireHeatAction> findPoisonCorruptionAction(
			class_3222 player,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit,
			int blockRadius,
			int poisonStat) {
		class_243 center = hit.method_17783() == class_239.class_240.field_1332 ? class_243.method_24953(((class_3965) hit).method_17777()) : target;
		// Dropped items win over all block actions. The permission check below guards only the
		// block actions.
		Optional<FireHeatAction> itemAction = transformDroppedItemsAction(world, center, itemLimit,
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

	private Optional<FireHeatAction> findGroundTillingAction(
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

		// Tilling runs twice. The pass with false comes before the item transform, and the pass
		// with true comes only after every other option is empty.
		return placeSingleBlockInHole(world, player, pos, blockHit.method_17780(), class_2246.field_10255.method_9564(),
				"Ground", "filled a small hole with gravel")
				.or(() -> compactGroundBlocksAction(world, player, pos, blockRadius))
				.or(() -> tillFarmlandAction(world, player, pos, blockRadius, false))
				.or(() -> transformDroppedItemsAction(world, class_243.method_24953(pos), itemLimit, this::groundItemTransform, "Ground Pokemon compacted "))
				.or(() -> tillFarmlandAction(world, player, pos, blockRadius, true));
	}

	private Optional<FireHeatAction> findFlyingGustAction(class_3222 player, class_3218 world, class_239 hit, int blockRadius, int flyingStat) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}

		class_2338 pos = ((class_3965) hit).method_17777();
		if (!world.method_8505(player, pos)) {
			return Optional.empty();
		}

		return flyingGustAction(world, player, pos, blockRadius, flyingStat);
	}

	private Optional<FireHeatAction> findPsychicAction(
			class_3222 player,
			MountPokemonContext pokemon,
			class_3218 world,
			class_239 hit,
			class_243 target,
			int itemLimit) {
		// Items are pulled around the raycast end point, not a block centre, even on a block hit.
		// The blink is tried only when no items were found.
		Optional<FireHeatAction> itemAction = psychicPullDroppedItemsAction(world, target, player, itemLimit);
		if (itemAction.isPresent()) {
			return itemAction;
		}
		return findPsychicBlinkAction(player, pokemon, world, hit);
	}

	private Optional<FireHeatAction> findPsychicBlinkAction(class_3222 player, MountPokemonContext pokemon, class_3218 world, class_239 hit) {
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return Optional.empty();
		}

		class_3965 blockHit = (class_3965) hit;
		Optional<class_243> landing = findPsychicLanding(player, pokemon, world, blockHit);
		if (landing.isEmpty()) {
			return Optional.empty();
		}

		class_243 landingPos = landing.get();
		return Optional.of(new FireHeatAction(landingPos, () -> {
			// The landing is checked again at execution, since blocks or entities may have moved
			// since the search. A success returns an empty message.
			if (!isSafePsychicLanding(player, pokemon, world, class_2338.method_49638(landingPos))) {
				return new FireHeatResult(false, "Psychic blink failed.");
			}
			if (!blinkPlayerAndMount(player, pokemon, world, landingPos)) {
				return new FireHeatResult(false, "Psychic blink failed.");
			}
			return new FireHeatResult(true, "");
		}));
	}

	/**
	 * An action found during the search together with the point it targets. The work is deferred
	 * in the supplier, and apply() runs it, so the world state it sees is the state at execution
	 * time.
	 */
	private record FireHeatAction(
			class_243 target,
			Supplier<FireHeatResult> action,
			int cooldownMultiplier,
			int cooldownExtraTicks) {
		private FireHeatAction(class_243 target, Supplier<FireHeatResult> action) {
			this(target, action, 1, 0);
		}

		private FireHeatAction(class_243 target, Supplier<FireHeatResult> action, int cooldownMultiplier) {
			this(target, action, cooldownMultiplier, 0);
		}

		private FireHeatAction {
			// Clamps the cooldown fields so a caller can never pass a zero or negative multiplier
			// or negative extra ticks. For example, (0, -5) becomes (1, 0). The shorter
			// constructors default to (1, 0).
			cooldownMultiplier = Math.max(1, cooldownMultiplier);
			cooldownExtraTicks = Math.max(0, cooldownExtraTicks);
		}

		private FireHeatResult apply() {
			return action.get();
		}
	}

	private record FireHeatResult(boolean success, String message) {
	}
}
