/*
 * Plays Cobblemon move animations on the server by normalizing a move name, finding its
 * ActionEffectTimeline in the ActionEffects registry and running it through reflection with the
 * user and target wrapped in a fresh ActionEffectContext. It also reads the move's action-effect
 * JSON from the classpath and resends each target-side particle keyframe as a packet at the
 * target's position, timed by the timeline's accumulated delays. Registry lookups and JSON lookups
 * both fall back to generic_move entries when a move has none of its own. Every failure path
 * returns an empty Optional instead of throwing.
 */
package com.ralderex.cobblemonenvironment.interaction.visual;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.api.moves.animations.ActionEffectContext;
import com.cobblemon.mod.common.api.moves.animations.ActionEffectTimeline;
import com.cobblemon.mod.common.api.moves.animations.ActionEffects;
import com.cobblemon.mod.common.api.moves.animations.TargetsProvider;
import com.cobblemon.mod.common.api.moves.animations.UsersProvider;
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonMoveVisuals {
    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon-environment-interactions");

    private CobblemonMoveVisuals() {
    }

    /**
     * True only when run() returned a CompletableFuture; a run that returns anything else reports
     * false even though its particles were still scheduled.
     */
    public static boolean tryPlayMoveEffect(String moveName, class_1297 user, class_1937 world) {
        return playMoveEffect(moveName, user, world).isPresent();
    }

    /**
     * Uses the user as its own target.
     */
    public static Optional<CompletableFuture<?>> playMoveEffect(String moveName, class_1297 user, class_1937 world) {
        return playMoveEffect(moveName, user, user, world);
    }

    /**
     * Returns empty for null or blank names, a null user or world, a non-server world, no matching
     * timeline or any error; otherwise returns the future from the timeline's run method.
     */
    public static Optional<CompletableFuture<?>> playMoveEffect(String moveName, class_1297 user, class_1297 target, class_1937 world) {
        if (moveName == null || moveName.isBlank() || user == null || world == null) {
            return Optional.empty();
        }
        if (!(world instanceof class_3218)) {
            LOGGER.debug("Skipping Cobblemon move visual '{}' outside a server world", moveName);
            return Optional.empty();
        }

        ActionEffectTimeline actionEffect = findActionEffect(moveName);
        if (actionEffect == null) {
            LOGGER.info("No Cobblemon action effect found for move '{}' in {} registered effects",
                    moveName,
                    ActionEffects.INSTANCE.getActionEffects().size());
            return Optional.empty();
        }

        try {
            // A null target falls back to the user, so the particles then appear at the user's
            // position.
            class_1297 resolvedTarget = target == null ? user : target;
            ActionEffectContext context = new ActionEffectContext(
                    actionEffect,
                    new HashSet<>(),
                    List.of(
                            new UsersProvider(user),
                            new TargetsProvider(resolvedTarget)
                    ),
                    new MoLangRuntime(),
                    true,
                    false,
                    new ArrayList<>(),
                    world
            );
            // run is looked up on the timeline's runtime class; if it is missing the
            // NoSuchMethodException is caught below, and exceptions thrown inside run arrive
            // wrapped in InvocationTargetException.
            Object visualFuture = actionEffect.getClass()
                    .getMethod("run", ActionEffectContext.class)
                    .invoke(actionEffect, context);
            // The target position is read once, right after starting the timeline, so delayed
            // particles stay where the target was at this moment even if it moves.
            playTargetPositionParticles(moveName, resolvedTarget.method_19538(), (class_3218) world);
            if (visualFuture instanceof CompletableFuture<?> future) {
                return Optional.of(future);
            }
            return Optional.empty();
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.warn("Could not play Cobblemon move visual '{}': {}", moveName, error.toString());
            return Optional.empty();
        }
    }

    /**
     * Tries the six ids from candidateIds in order and returns the first registered one; for
     * example "Water Gun" becomes "watergun" and is tried as
     * cobblemon:action_effects/moves/watergun, then cobblemon:moves/watergun, then
     * cobblemon:watergun, before the generic_move ids.
     */
    private static ActionEffectTimeline findActionEffect(String moveName) {
        String normalized = normalizeMoveName(moveName);
        Map<class_2960, ActionEffectTimeline> actionEffects = ActionEffects.INSTANCE.getActionEffects();
        for (class_2960 id : candidateIds(normalized)) {
            ActionEffectTimeline actionEffect = actionEffects.get(id);
            if (actionEffect != null) {
                return actionEffect;
            }
        }
        return null;
    }

    /**
     * Walks the keyframes in order, adding each keyframe's delay to a running clock; for example a
     * pause of 0.5 followed by a target-side entity_particles keyframe with delay 0.25 sends that
     * particle at 0.75 seconds, and the clock then reads 0.75.
     */
    private static void playTargetPositionParticles(String moveName, class_243 target, class_3218 world) {
        if (moveName == null || moveName.isBlank()) {
            return;
        }

        Optional<JsonObject> effectJson = findActionEffectJson(normalizeMoveName(moveName));
        if (effectJson.isEmpty()) {
            return;
        }

        // Absent "timeline" key gives null and nothing is sent.
        JsonArray timeline = effectJson.get().getAsJsonArray("timeline");
        if (timeline == null) {
            return;
        }

        double elapsedSeconds = 0;
        for (JsonElement element : timeline) {
            // Non-object entries are skipped and add no time.
            if (!element.isJsonObject()) {
                continue;
            }

            JsonObject keyframe = element.getAsJsonObject();
            // A missing or non-primitive type becomes "", which falls through to the plain delay
            // branch at the end.
            String type = stringValue(keyframe, "type").orElse("");
            double keyframeDelaySeconds = keyframeDelaySeconds(keyframe, type);
            if ("pause".equals(type)) {
                elapsedSeconds += keyframeDelaySeconds;
                continue;
            }

            // Only target-side particle keyframes that name an effect are sent here; the time
            // still advances whether or not one is scheduled.
            if ("entity_particles".equals(type) && isTargetSideKeyframe(keyframe)) {
                Optional<String> effect = stringValue(keyframe, "effect");
                if (effect.isPresent()) {
                    schedulePositionParticle(world, target, class_2960.method_60654(effect.get()), elapsedSeconds + keyframeDelaySeconds);
                }
                elapsedSeconds += keyframeDelaySeconds;
                continue;
            }

            elapsedSeconds += keyframeDelaySeconds;
        }
    }

    /**
     * Tries each path with this class's class loader and returns the first resource that parses to
     * a JSON object; missing files, non-object JSON and read or parse errors move on to the next
     * path.
     */
    private static Optional<JsonObject> findActionEffectJson(String normalizedMoveName) {
        for (String path : candidateResourcePaths(normalizedMoveName)) {
            try (InputStream input = CobblemonMoveVisuals.class.getClassLoader().getResourceAsStream(path)) {
                if (input == null) {
                    continue;
                }
                JsonElement json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8));
                if (!json.isJsonObject()) {
                    continue;
                }
                return Optional.of(json.getAsJsonObject());
            } catch (RuntimeException | IOException error) {
                LOGGER.debug("Could not read Cobblemon action effect JSON '{}': {}", path, error.toString());
            }
        }
        return Optional.empty();
    }

    /**
     * Move-specific paths come first and the generic_move files last, so a move without its own
     * file uses the generic particles if that file exists.
     */
    private static List<String> candidateResourcePaths(String normalizedMoveName) {
        return List.of(
                "data/cobblemon/action_effects/moves/" + normalizedMoveName + ".json",
                "data/cobblemon/moves/" + normalizedMoveName + ".json",
                "data/cobblemon/action_effects/moves/generic_move.json",
                "data/cobblemon/moves/generic_move.json"
        );
    }

    /**
     * A plain substring test, so any condition text containing exactly "is_user == false", with
     * that spacing, counts as target-side.
     */
    private static boolean isTargetSideKeyframe(JsonObject keyframe) {
        Optional<String> condition = stringValue(keyframe, "entityCondition");
        return condition.isPresent() && condition.get().contains("is_user == false");
    }

    /**
     * Pause keyframes take their length from "pause" and all others from "delay"; missing or
     * non-numeric values count as 0.
     */
    private static double keyframeDelaySeconds(JsonObject keyframe, String type) {
        if ("pause".equals(type)) {
            return doubleValue(keyframe, "pause").orElse(0D);
        }
        return doubleValue(keyframe, "delay").orElse(0D);
    }

    /**
     * Each send hops onto the server executor, so the player query and packet run there even when
     * started from the delayed executor's thread.
     */
    private static void schedulePositionParticle(class_3218 world, class_243 target, class_2960 effect, double delaySeconds) {
        Runnable send = () -> {
            if (world.method_8503() == null) {
                return;
            }
            world.method_8503().execute(() -> {
                // Only players whose method_5707 value to the target is at most 40000, that is 200
                // squared, receive the packet.
                List<class_3222> players = world.method_18766(player -> player.method_5707(target) <= 200L * 200L);
                if (!players.isEmpty()) {
                    new SpawnSnowstormParticlePacket(effect, target).sendToPlayers(players);
                }
            });
        };

        // Seconds become whole milliseconds, clamped at zero: 0.75 gives 750, negative delays give
        // 0, and 0.0004 rounds to 0 and is sent at once.
        long delayMillis = Math.max(0, Math.round(delaySeconds * 1000));
        if (delayMillis == 0) {
            send.run();
            return;
        }

        // The delayed send is not tied to the returned future and cannot be cancelled from here.
        CompletableFuture.delayedExecutor(delayMillis, TimeUnit.MILLISECONDS).execute(send);
    }

    /**
     * Numbers and booleans come back as their string form; objects, arrays and JSON null give
     * empty.
     */
    private static Optional<String> stringValue(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element != null && element.isJsonPrimitive()) {
            return Optional.of(element.getAsString());
        }
        return Optional.empty();
    }

    /**
     * Strings that do not parse as numbers give empty instead of throwing.
     */
    private static Optional<Double> doubleValue(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element != null && element.isJsonPrimitive()) {
            try {
                return Optional.of(element.getAsDouble());
            } catch (NumberFormatException | UnsupportedOperationException error) {
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    private static List<class_2960> candidateIds(String normalizedMoveName) {
        return List.of(
                class_2960.method_60655("cobblemon", "action_effects/moves/" + normalizedMoveName),
                class_2960.method_60655("cobblemon", "moves/" + normalizedMoveName),
                class_2960.method_60655("cobblemon", normalizedMoveName),
                class_2960.method_60655("cobblemon", "action_effects/moves/generic_move"),
                class_2960.method_60655("cobblemon", "moves/generic_move"),
                class_2960.method_60655("cobblemon", "generic_move")
        );
    }

    /**
     * Trims, lowercases and strips spaces, underscores and hyphens: " Water_Gun " and
     * "Will-O-Wisp" become "watergun" and "willowisp".
     */
    private static String normalizeMoveName(String moveName) {
        return moveName.trim()
                .toLowerCase()
                .replace(" ", "")
                .replace("_", "")
                .replace("-", "");
    }
}
