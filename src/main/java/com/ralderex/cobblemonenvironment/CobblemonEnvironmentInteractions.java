/*
 * Entry point for the server-side interactions, built around one static instance that holds the
 * loaded config and the interaction registry built from it. init creates the instance once,
 * onServerTick forwards each tick to the registry, and reloadConfig swaps in a fresh config and
 * registry. The mining and utility entry points pick the Pokemon to act with, either the ridden
 * one or the single owned one near a sneaking player, then pass it to the registry and show any
 * result message on the player's action bar. Every public hook except onServerStarted does nothing
 * until init has run.
 */
package com.ralderex.cobblemonenvironment;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteractionRegistry;
import com.ralderex.cobblemonenvironment.interaction.effects.VisualTargetEntities;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobblemonEnvironmentInteractions {
    public static final String MOD_ID = "cobblemon-environment-interactions";
    public static final String NEOFORGE_MOD_ID = "cobblemon_environment_interactions";

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Stays null until init, which is why each public hook checks it before touching config or
     * interactions.
     */
    private static CobblemonEnvironmentInteractions instance;

    private EnvironmentInteractionConfig config;
    private PokemonEnvironmentInteractionRegistry interactions;

    /**
     * Repeated calls are ignored, so config is read and the registry is built only on the first
     * call.
     */
    public static void init() {
        if (instance != null) {
            return;
        }

        instance = new CobblemonEnvironmentInteractions();
        instance.config = EnvironmentInteractionConfig.load();
        instance.interactions = new PokemonEnvironmentInteractionRegistry(instance.config);
        LOGGER.info("Cobblemon Environment Interactions initialized.");
    }

    public static void onServerTick(MinecraftServer server) {
        if (instance == null || instance.interactions == null) {
            return;
        }

        instance.interactions.tick(server);
    }

    /**
     * Does not depend on init, so orphaned visual target entities are cleared in every loaded
     * world even if init never ran.
     */
    public static void onServerStarted(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            VisualTargetEntities.discardOrphaned(world);
        }
    }

    public static void useMiningInteraction(class_3222 player) {
        if (instance != null) {
            instance.useEnvironmentInteraction(player, false);
        }
    }

    public static void useUtilityInteraction(class_3222 player) {
        if (instance != null) {
            instance.useEnvironmentInteraction(player, true);
        }
    }

    /**
     * Pending actions are cleared on the old registry before it is replaced, since the new
     * registry starts with none and nothing would tick the old one again.
     */
    public static void reloadConfig() {
        if (instance == null) {
            return;
        }

        instance.config = EnvironmentInteractionConfig.load();
        if (instance.interactions != null) {
            instance.interactions.clearPendingActions();
        }
        instance.interactions = new PokemonEnvironmentInteractionRegistry(instance.config);
        LOGGER.info("Cobblemon Environment Interactions config reloaded.");
    }

    /**
     * When no Pokemon is found and the player is sneaking, findNearestPartnerPokemon has already
     * sent a more specific message, so only the non-sneaking case gets the generic hint here.
     */
    private void useEnvironmentInteraction(class_3222 player, boolean utility) {
        Optional<MountPokemonContext> pokemon = findActionPokemon(player);
        if (pokemon.isEmpty()) {
            if (!player.method_5715()) {
                player.method_7353(class_2561.method_43470("Ride a Pokemon or sneak with exactly one owned Pokemon nearby."), true);
            }
            return;
        }

        MountPokemonContext pokemonContext = pokemon.get();
        PokemonEnvironmentInteraction.InteractionResult result = utility
            ? interactions.useUtilityInteraction(player, pokemonContext)
            : interactions.useMiningInteraction(player, pokemonContext);
        if (!result.message().isBlank()) {
            player.method_7353(class_2561.method_43470(result.message()), true);
        }
    }

    /**
     * A ridden Cobblemon always wins; the nearby search only runs while sneaking.
     */
    private Optional<MountPokemonContext> findActionPokemon(class_3222 player) {
        class_1297 vehicle = player.method_5854();
        if (MountPokemonContext.isCobblemon(vehicle)) {
            return Optional.of(MountPokemonContext.from(vehicle));
        }

        if (!player.method_5715()) {
            return Optional.empty();
        }

        return findNearestPartnerPokemon(player);
    }

    private Optional<MountPokemonContext> findNearestPartnerPokemon(class_3222 player) {
        // The search box uses the larger of the two ranges so it can tell "no owned Pokemon" apart
        // from "owned but too far". With the defaults of 64 and 12, entities out to 64 blocks are
        // collected and only those within 12 can act.
        double statusRange = Math.max(companionStatusRange(), companionActionRange());
        List<class_1297> visiblePokemon = player.method_51469().method_8333(
                player,
                player.method_5829().method_1014(statusRange),
            entity -> MountPokemonContext.isCobblemon(entity)
                    && entity.method_5858(player) <= statusRange * statusRange
        );
        List<MountPokemonContext> visiblePokemonContexts = visiblePokemon.stream()
            .map(MountPokemonContext::from)
            .toList();
        List<MountPokemonContext> ownedVisiblePokemon = visiblePokemonContexts.stream()
            .filter(pokemon -> pokemon.isOwnedBy(player))
            .toList();
        List<MountPokemonContext> ownedNearbyPokemon = ownedVisiblePokemon.stream()
            .filter(pokemon -> pokemon.entity().method_5858(player) <= companionActionRange() * companionActionRange())
            .toList();

        // Exactly one owned Pokemon in action range is required; zero or several both fail with a
        // message chosen below.
        if (ownedNearbyPokemon.size() == 1) {
            return Optional.of(ownedNearbyPokemon.getFirst());
        }

        if (ownedNearbyPokemon.isEmpty()) {
            if (ownedVisiblePokemon.isEmpty()) {
                player.method_7353(class_2561.method_43470("Send out exactly one owned Pokemon nearby."), true);
            } else {
                player.method_7353(class_2561.method_43470("Pokemon too far. Stay within " + companionActionRangeText() + " blocks."), true);
            }
        } else {
            player.method_7353(class_2561.method_43470("Keep exactly one owned Pokemon within " + companionActionRangeText() + " blocks."), true);
        }
        return Optional.empty();
    }

    private double companionActionRange() {
        // Fallback values for when config is null.
        return config == null ? 12.0 : config.companionActionRange();
    }

    private double companionStatusRange() {
        return config == null ? 64.0 : config.companionStatusRange();
    }

    private String companionActionRangeText() {
        double range = companionActionRange();
        // Whole ranges print without decimals and others with one, so 12.0 shows as "12" and 12.5
        // as "12.5".
        return range == Math.rint(range)
                ? Integer.toString((int) range)
                : String.format(Locale.ROOT, "%.1f", range);
    }
}
