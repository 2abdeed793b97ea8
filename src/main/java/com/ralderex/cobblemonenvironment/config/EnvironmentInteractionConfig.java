/*
 * Loads, normalizes and saves a JSON settings file for environment interactions, then answers
 * typed queries about cooldowns, ranges, stat-scaled limits, chances, block-breaking rules and
 * per-type visuals. Every read path, whether load, the editable getters or the two save methods,
 * runs the user JSON through the same pipeline. First the user JSON is overlaid key by key onto a
 * freshly built default tree, then it is parsed into ConfigFile, and then each field is checked
 * against its allowed range, with the default used when the check fails. load() builds one
 * instance from the result and rewrites the file when any default key is absent. The instance
 * getters re-apply the same fallbacks, and visualFor turns the stored strings for a type into
 * particle and sound objects, with the type's default entry used when a value is missing or fails
 * to resolve.
 */
package com.ralderex.cobblemonenvironment.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor is private, so instances come only from load(); the static editable methods work
 * on ConfigFile objects and never touch an instance.
 */
public final class EnvironmentInteractionConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon-environment-interactions");
    /**
     * Pretty printing applies to everything written: the config file on disk and the strings
     * returned by editableJson and defaultEditableJson.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "cobblemon-environment-interactions.json";

    /**
     * Only types whose JSON key PokemonElementType.fromName recognized are present; visualFor
     * falls back to defaultEntry for any type missing here.
     */
    private final EnumMap<PokemonElementType, TypeVisualConfig> visuals;
    /**
     * This and the next two fields hold the merged ConfigFile sections as they are, and the
     * getters below read them field by field.
     */
    private final UtilityInteractionConfig utilityInteractions;
    private final MiningInteractionConfig miningInteraction;
    private final BlockBreakingSafetyConfig blockBreakingSafety;
    /**
     * Resolved once at load time, where a missing value becomes true.
     */
    private final boolean autoDisableInteractionsOnRecall;

    private EnvironmentInteractionConfig(
            EnumMap<PokemonElementType, TypeVisualConfig> visuals,
            UtilityInteractionConfig utilityInteractions,
            MiningInteractionConfig miningInteraction,
            BlockBreakingSafetyConfig blockBreakingSafety,
            boolean autoDisableInteractionsOnRecall
    ) {
        this.visuals = visuals;
        this.utilityInteractions = utilityInteractions;
        this.miningInteraction = miningInteraction;
        this.blockBreakingSafety = blockBreakingSafety;
        this.autoDisableInteractionsOnRecall = autoDisableInteractionsOnRecall;
    }

    /**
     * The file is read as a raw JsonObject first so that missing keys can be told apart from Java
     * default zeros. The merged result is used only if the whole read and merge succeed; otherwise
     * the local defaults stay in effect and the file on disk is left as it is.
     */
    public static EnvironmentInteractionConfig load() {
        Path configPath = configPath();
        ConfigFile file = defaultFile();

        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                // Gson returns null for an empty file, in which case the defaults are used and
                // nothing is rewritten.
                JsonObject loadedJson = GSON.fromJson(reader, JsonObject.class);
                if (loadedJson != null) {
                    // This plain parse is used only for the null check inside shouldRewriteConfig;
                    // the values actually used come from the normalized copy on the next line.
                    ConfigFile loaded = GSON.fromJson(loadedJson, ConfigFile.class);
                    file = normalizeLoadedConfig(loadedJson);
                    // The rewritten file is the merged config, so user values survive while any
                    // default key that was absent or null is added back.
                    if (shouldRewriteConfig(loadedJson, loaded)) {
                        writeDefaultConfig(configPath, file);
                    }
                }
            } catch (IOException | RuntimeException error) {
                LOGGER.warn("Could not read {}, using defaults: {}", configPath, error.toString());
            }
        } else {
            // First run: the defaults are written so the user has a file to edit, and a write
            // failure is only logged.
            writeDefaultConfig(configPath, file);
        }

        // Both defaultFile and mergeWithDefaults set this field, and a null would map to true, the
        // same value as the default.
        boolean autoDisableOnRecall = file.autoDisableInteractionsOnRecall != null
                ? file.autoDisableInteractionsOnRecall
                : true;

        return new EnvironmentInteractionConfig(
                toEnumMap(file.typeVisuals),
                file.utilityInteractions,
                file.miningInteraction,
                file.blockBreakingSafety,
                autoDisableOnRecall
        );
    }

    public static Path configPath() {
        return CobblemonEnvironmentPlatform.configDir().resolve(CONFIG_FILE_NAME);
    }

    /**
     * Unlike load, I/O errors and JSON errors propagate to the caller here and the file is never
     * rewritten.
     */
    public static String editableJson() throws IOException {
        return GSON.toJson(editableConfig());
    }

    /**
     * Applies the same normalization as load, so the editor sees every default key filled in and
     * only recognized type entries.
     */
    public static ConfigFile editableConfig() throws IOException {
        ConfigFile file = defaultFile();
        Path configPath = configPath();
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                JsonObject loadedJson = GSON.fromJson(reader, JsonObject.class);
                if (loadedJson != null) {
                    file = normalizeLoadedConfig(loadedJson);
                }
            }
        }
        return file;
    }

    /**
     * Each call builds a fresh default tree, so callers may modify the result freely.
     */
    public static String defaultEditableJson() {
        return GSON.toJson(defaultEditableConfig());
    }

    public static ConfigFile defaultEditableConfig() {
        return defaultFile();
    }

    /**
     * JsonParser throws on malformed text, and JSON null or a top-level array or primitive is
     * rejected before anything is written. The text is merged with defaults before writing, so the
     * saved file always contains every default key, and unknown keys in typeVisuals are dropped.
     */
    public static void saveEditableJson(String json) throws IOException {
        JsonElement loaded = JsonParser.parseString(json);
        if (loaded == null || loaded.isJsonNull()) {
            throw new IllegalArgumentException("Config JSON is empty.");
        }
        if (!loaded.isJsonObject()) {
            throw new IllegalArgumentException("Config JSON must be an object.");
        }

        writeConfig(configPath(), normalizeLoadedConfig(loaded.getAsJsonObject()));
    }

    /**
     * Goes through the JSON-tree overload of normalizeLoadedConfig, so an edited object and an
     * edited string end up saved by the same rules.
     */
    public static void saveEditableConfig(ConfigFile config) throws IOException {
        writeConfig(configPath(), normalizeLoadedConfig(config));
    }

    /**
     * The move, particle and sound each fall back to the type's default when blank or
     * unresolvable. A negative sound cooldown falls back as well, but zero is kept. For example,
     * FIRE with move "" and soundCooldownTicks -1 yields "flamethrower" and 20.
     */
    public MoveVisual visualFor(PokemonElementType type) {
        TypeVisualConfig config = visuals.getOrDefault(type, defaultEntry(type));
        TypeVisualConfig fallback = defaultEntry(type);
        // A null, blank or unrecognized mode becomes COBBLEMON, which enables Cobblemon visuals
        // only.
        VisualMode mode = VisualMode.from(config.mode);

        return new MoveVisual(
                resolvedMoveName(type, config, fallback),
                resolveParticle(config, fallback),
                resolveSound(config, fallback),
                config.soundCooldownTicks >= 0 ? config.soundCooldownTicks : fallback.soundCooldownTicks,
                mode.cobblemonEnabled(),
                mode.vanillaEnabled()
        );
    }

    // Moves from older default configs are replaced by the current default move of the type.
    private static String resolvedMoveName(PokemonElementType type, TypeVisualConfig config, TypeVisualConfig fallback) {
        String moveName = firstNonBlank(config.move, fallback.move);
        // A move is compared after trimming and lowercasing, so FAIRY with " MoonBlast " becomes
        // the default "sing", while any other move name is kept as written.
        if (type == PokemonElementType.FAIRY && isOldFairyMove(moveName)) return fallback.move;
        if (type == PokemonElementType.GRASS && isOldGrassMove(moveName)) return fallback.move;
        if (type == PokemonElementType.GROUND && isOldGroundMove(moveName)) return fallback.move;
        if (type == PokemonElementType.ROCK && isOldRockMove(moveName)) return fallback.move;
        if (type == PokemonElementType.STEEL && isOldSteelMove(moveName)) return fallback.move;
        if (type == PokemonElementType.BUG && isOldBugMove(moveName)) return fallback.move;
        return moveName;
    }

    /**
     * A null move normalizes to "" and never matches, and the same trim-and-lowercase rule is used
     * by each of the isOld checks below.
     */
    private static boolean isOldFairyMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "moonblast".equals(normalized) || "magicalleaf".equals(normalized);
    }

    private static boolean isOldGrassMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "razorleaf".equals(normalized);
    }

    private static boolean isOldGroundMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "mudbomb".equals(normalized);
    }

    private static boolean isOldRockMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "rockthrow".equals(normalized);
    }

    private static boolean isOldSteelMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "flashcannon".equals(normalized);
    }

    private static boolean isOldBugMove(String moveName) {
        String normalized = moveName == null ? "" : moveName.trim().toLowerCase(Locale.ROOT);
        return "leechlife".equals(normalized);
    }

    /**
     * The overlay onto defaults happens at the JSON level so that fields the user omitted keep
     * their default values rather than Java zeros. Without it, a utilityInteractions object
     * holding only maxCooldownTicks would parse projectileOriginHeightMultiplier as 0.0, which the
     * >= 0 check would accept in place of 0.72.
     */
    private static ConfigFile normalizeLoadedConfig(JsonObject loadedJson) {
        ConfigFile loaded = GSON.fromJson(loadedJson, ConfigFile.class);
        if (loaded == null) {
            throw new IllegalArgumentException("Config JSON is empty.");
        }

        // Parsing the merged tree gives a complete ConfigFile, and mergeWithDefaults then replaces
        // any value that is out of range.
        ConfigFile mergedInput = GSON.fromJson(mergedJsonWithDefaults(loadedJson), ConfigFile.class);
        return mergeWithDefaults(mergedInput);
    }

    private static ConfigFile normalizeLoadedConfig(ConfigFile loaded) {
        if (loaded == null) {
            throw new IllegalArgumentException("Config JSON is empty.");
        }

        // Gson's default serializer leaves out null fields, so a null section in the edited object
        // is filled from the defaults by the JSON merge.
        return normalizeLoadedConfig(GSON.toJsonTree(loaded).getAsJsonObject());
    }

    private static JsonObject mergedJsonWithDefaults(JsonObject loadedJson) {
        // A new default tree is built on every call because mergeJsonObject mutates its target in
        // place.
        JsonObject merged = GSON.toJsonTree(defaultFile()).getAsJsonObject();
        mergeJsonObject(merged, loadedJson);
        return merged;
    }

    // Copies non-null values from source into target, merging nested objects key by key.
    private static void mergeJsonObject(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement value = entry.getValue();
            // An explicit JSON null is treated like an omitted key, so the default value stays.
            if (value == null || value.isJsonNull()) {
                continue;
            }

            JsonElement existing = target.get(entry.getKey());
            // Only object-into-object recurses; arrays such as allowlistedBlocks, and any value
            // whose shape differs from the default, replace the default whole.
            if (existing != null && existing.isJsonObject() && value.isJsonObject()) {
                mergeJsonObject(existing.getAsJsonObject(), value.getAsJsonObject());
            } else {
                // The deep copy keeps the merged tree independent of the caller's source object.
                target.add(entry.getKey(), value.deepCopy());
            }
        }
    }

    private static boolean shouldRewriteConfig(JsonObject loadedJson, ConfigFile loaded) {
        // loaded is non-null whenever load reaches this call, so in practice the decision rests on
        // the key walk.
        return loaded == null || isMissingDefaultKeys(loadedJson, GSON.toJsonTree(defaultFile()).getAsJsonObject());
    }

    /**
     * Walks the default keys recursively and ignores extra keys in the loaded JSON. A default key
     * that is missing or null, or a default object replaced by a non-object, counts as missing.
     * For example, a file without "dragon" under typeVisuals, or without
     * miningInteraction.targetMinTicks, returns true.
     */
    private static boolean isMissingDefaultKeys(JsonObject loaded, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> entry : defaults.entrySet()) {
            JsonElement defaultValue = entry.getValue();
            JsonElement loadedValue = loaded.get(entry.getKey());
            if (loadedValue == null || loadedValue.isJsonNull()) {
                return true;
            }

            if (defaultValue.isJsonObject()
                    && (!loadedValue.isJsonObject() || isMissingDefaultKeys(loadedValue.getAsJsonObject(), defaultValue.getAsJsonObject()))) {
                return true;
            }
        }
        return false;
    }

    private static ConfigFile mergeWithDefaults(ConfigFile loaded) {
        // Starts from fresh defaults, so the merge helpers below can mutate their defaults
        // argument without affecting shared state.
        ConfigFile merged = defaultFile();

        if (loaded.typeVisuals != null) {
            for (Map.Entry<String, TypeVisualConfig> entry : loaded.typeVisuals.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }

                // Keys that fromName does not recognize are dropped, and recognized ones are
                // stored under the lowercased enum name. A user entry replaces the default entry
                // whole, but its fields were already filled from the default by the JSON merge.
                PokemonElementType.fromName(entry.getKey()).ifPresent(type -> merged.typeVisuals.put(
                        type.name().toLowerCase(Locale.ROOT),
                        entry.getValue()
                ));
            }
        }

        if (loaded.utilityInteractions != null) {
            merged.utilityInteractions = mergeUtilityConfig(merged.utilityInteractions, loaded.utilityInteractions);
        }

        if (loaded.miningInteraction != null) {
            merged.miningInteraction = mergeMiningConfig(merged.miningInteraction, loaded.miningInteraction);
        }

        if (loaded.blockBreakingSafety != null) {
            merged.blockBreakingSafety = mergeBlockBreakingSafetyConfig(
                    merged.blockBreakingSafety,
                    loaded.blockBreakingSafety
            );
        }

        if (loaded.autoDisableInteractionsOnRecall != null) {
            merged.autoDisableInteractionsOnRecall = loaded.autoDisableInteractionsOnRecall;
        }

        return merged;
    }

    /**
     * Mutates and returns the defaults object from defaultFile. Each field takes the loaded value
     * only if it passes its range check; for example, maxCooldownTicks 0 keeps 200, while
     * minCooldownTicks 0 is accepted.
     */
    private static UtilityInteractionConfig mergeUtilityConfig(
            UtilityInteractionConfig defaults,
            UtilityInteractionConfig loaded
    ) {
        UtilityInteractionConfig merged = defaults;

        if (loaded.minCooldownTicks >= 0) {
            merged.minCooldownTicks = loaded.minCooldownTicks;
        }
        if (loaded.maxCooldownTicks > 0) {
            merged.maxCooldownTicks = loaded.maxCooldownTicks;
        }
        if (loaded.droppedItemRadius > 0.0D) {
            merged.droppedItemRadius = loaded.droppedItemRadius;
        }
        if (loaded.companionActionRange > 0.0D) {
            merged.companionActionRange = loaded.companionActionRange;
        }
        if (loaded.companionStatusRange > 0.0D) {
            merged.companionStatusRange = loaded.companionStatusRange;
        }
        if (loaded.failureMessageCooldownTicks > 0) {
            merged.failureMessageCooldownTicks = loaded.failureMessageCooldownTicks;
        }
        if (loaded.visualTargetMaxAgeTicks > 0) {
            merged.visualTargetMaxAgeTicks = loaded.visualTargetMaxAgeTicks;
        }
        if (loaded.fairyAppleCost > 0) {
            merged.fairyAppleCost = loaded.fairyAppleCost;
        }
        if (loaded.fairyGoldIngotCost > 0) {
            merged.fairyGoldIngotCost = loaded.fairyGoldIngotCost;
        }
        if (loaded.dragonGlassPerEnderPearl > 0) {
            merged.dragonGlassPerEnderPearl = loaded.dragonGlassPerEnderPearl;
        }
        // A null Boolean means absent, so an explicit false still overrides the default.
        if (loaded.beaconWeatherInteractions != null) {
            merged.beaconWeatherInteractions = loaded.beaconWeatherInteractions;
        }
        if (loaded.softTargetExtraDistance >= 0.0D) {
            merged.softTargetExtraDistance = loaded.softTargetExtraDistance;
        }
        if (loaded.softTargetStepDistance > 0.0D) {
            merged.softTargetStepDistance = loaded.softTargetStepDistance;
        }
        if (loaded.projectileOriginHeightMultiplier >= 0.0D) {
            merged.projectileOriginHeightMultiplier = loaded.projectileOriginHeightMultiplier;
        }
        if (loaded.range != null) {
            // The allow-zero merge keeps a 0 tier, which psychicRangeBonus reads as no bonus.
            merged.range = mergeDoubleScalingAllowZero(merged.range, loaded.range);
        }
        if (loaded.itemLimit != null) {
            // Strict merge: a 0 in any itemLimit field reverts that field to its default.
            merged.itemLimit = mergeScaling(merged.itemLimit, loaded.itemLimit);
        }
        if (loaded.rockTunnelSize != null) {
            merged.rockTunnelSize = mergeScaling(merged.rockTunnelSize, loaded.rockTunnelSize);
        }
        if (loaded.rockTunnelDepth != null) {
            merged.rockTunnelDepth = mergeScaling(merged.rockTunnelDepth, loaded.rockTunnelDepth);
        }
        if (loaded.repairBudget != null) {
            merged.repairBudget = mergeScaling(merged.repairBudget, loaded.repairBudget);
        }
        if (loaded.enchantmentLimit != null) {
            merged.enchantmentLimit = mergeScaling(merged.enchantmentLimit, loaded.enchantmentLimit);
        }
        if (loaded.blockAoeRadius != null) {
            // The radii may be 0, but the stat limits must be positive.
            merged.blockAoeRadius = mergeAoeRadius(merged.blockAoeRadius, loaded.blockAoeRadius);
        }
        if (loaded.poisonNetherWartChance != null) {
            merged.poisonNetherWartChance = mergeLevelChance(
                    merged.poisonNetherWartChance,
                    loaded.poisonNetherWartChance
            );
        }
        if (loaded.steelProspectingChance != null) {
            merged.steelProspectingChance = mergeLevelChance(
                    merged.steelProspectingChance,
                    loaded.steelProspectingChance
            );
        }
        if (loaded.ghostPumpkinChance != null) {
            merged.ghostPumpkinChance = mergeBlockLimitChance(
                    merged.ghostPumpkinChance,
                    loaded.ghostPumpkinChance
            );
        }

        return merged;
    }

    private static MiningInteractionConfig mergeMiningConfig(
            MiningInteractionConfig defaults,
            MiningInteractionConfig loaded
    ) {
        // Follows the same replace-only-if-valid rule as the utility merge, so mutating defaults
        // here affects only this freshly built config.
        MiningInteractionConfig merged = defaults;

        if (loaded.minCooldownTicks >= 0) {
            merged.minCooldownTicks = loaded.minCooldownTicks;
        }
        if (loaded.maxCooldownTicks > 0) {
            merged.maxCooldownTicks = loaded.maxCooldownTicks;
        }
        if (loaded.cooldownSpeedDivisor > 0) {
            merged.cooldownSpeedDivisor = loaded.cooldownSpeedDivisor;
        }
        if (loaded.cursorTargetRange > 0.0D) {
            merged.cursorTargetRange = loaded.cursorTargetRange;
        }
        if (loaded.impactRadius != null) {
            // Impact radius tiers may be 0, which matches the default base radius of 0 for low
            // stats.
            merged.impactRadius = mergeScalingAllowZero(merged.impactRadius, loaded.impactRadius);
        }
        if (loaded.range != null) {
            // Mining range uses the strict merge, so every tier must be positive.
            merged.range = mergeDoubleScaling(merged.range, loaded.range);
        }
        if (loaded.projectileOriginHeightMultiplier >= 0.0D) {
            merged.projectileOriginHeightMultiplier = loaded.projectileOriginHeightMultiplier;
        }
        // Gravity and drag accept 0 but reject negatives.
        if (loaded.projectileGravity >= 0.0D) {
            merged.projectileGravity = loaded.projectileGravity;
        }
        if (loaded.projectileDrag >= 0.0D) {
            merged.projectileDrag = loaded.projectileDrag;
        }
        if (loaded.projectileSpeedBase > 0.0D) {
            merged.projectileSpeedBase = loaded.projectileSpeedBase;
        }
        if (loaded.projectileSpeedMin > 0.0D) {
            merged.projectileSpeedMin = loaded.projectileSpeedMin;
        }
        if (loaded.projectileSpeedMax > 0.0D) {
            merged.projectileSpeedMax = loaded.projectileSpeedMax;
        }
        if (loaded.projectileSpeedSpeedDivisor > 0.0D) {
            merged.projectileSpeedSpeedDivisor = loaded.projectileSpeedSpeedDivisor;
        }
        if (loaded.projectileSpeedOffensiveStatDivisor > 0.0D) {
            merged.projectileSpeedOffensiveStatDivisor = loaded.projectileSpeedOffensiveStatDivisor;
        }
        if (loaded.projectileAgeExtraTicks >= 0) {
            merged.projectileAgeExtraTicks = loaded.projectileAgeExtraTicks;
        }
        if (loaded.projectileAgeMinTicks > 0) {
            merged.projectileAgeMinTicks = loaded.projectileAgeMinTicks;
        }
        if (loaded.projectileAgeMaxTicks > 0) {
            merged.projectileAgeMaxTicks = loaded.projectileAgeMaxTicks;
        }
        if (loaded.targetMinTicks > 0) {
            merged.targetMinTicks = loaded.targetMinTicks;
        }
        if (loaded.farTargetSpeedLimitRangeMultiplier > 0.0D) {
            merged.farTargetSpeedLimitRangeMultiplier = loaded.farTargetSpeedLimitRangeMultiplier;
        }
        if (loaded.cobblemonVisualBreakTimeoutTicks > 0) {
            merged.cobblemonVisualBreakTimeoutTicks = loaded.cobblemonVisualBreakTimeoutTicks;
        }
        // A start delay of 0 is allowed, unlike the break timeout, which must be positive.
        if (loaded.cobblemonVisualStartDelayTicks >= 0) {
            merged.cobblemonVisualStartDelayTicks = loaded.cobblemonVisualStartDelayTicks;
        }

        return merged;
    }

    private static BlockBreakingSafetyConfig mergeBlockBreakingSafetyConfig(
            BlockBreakingSafetyConfig defaults,
            BlockBreakingSafetyConfig loaded
    ) {
        // The Boolean fields use null for absent, so false from the file is kept.
        BlockBreakingSafetyConfig merged = defaults;

        if (loaded.skipBlockEntities != null) {
            merged.skipBlockEntities = loaded.skipBlockEntities;
        }
        if (loaded.skipContainers != null) {
            merged.skipContainers = loaded.skipContainers;
        }
        if (loaded.applyToMining != null) {
            merged.applyToMining = loaded.applyToMining;
        }
        if (loaded.applyToRockTunnels != null) {
            merged.applyToRockTunnels = loaded.applyToRockTunnels;
        }
        if (loaded.applyToSteelProspecting != null) {
            merged.applyToSteelProspecting = loaded.applyToSteelProspecting;
        }
        if (loaded.preserveOresForRockTunnels != null) {
            merged.preserveOresForRockTunnels = loaded.preserveOresForRockTunnels;
        }
        if (loaded.preserveOresForSteelProspecting != null) {
            merged.preserveOresForSteelProspecting = loaded.preserveOresForSteelProspecting;
        }
        if (loaded.allowlistedBlocks != null) {
            // Lists are rebuilt through copyStringList, so the config never holds the caller's
            // list and blank entries are removed.
            merged.allowlistedBlocks = copyStringList(loaded.allowlistedBlocks);
        }
        if (loaded.denylistedBlocks != null) {
            merged.denylistedBlocks = copyStringList(loaded.denylistedBlocks);
        }

        return merged;
    }

    private static int positiveOrDefault(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    private static int nonNegativeOrDefault(int value, int fallback) {
        return value >= 0 ? value : fallback;
    }

    private static double nonNegativeOrDefault(double value, double fallback) {
        return value >= 0.0D ? value : fallback;
    }

    private static double positiveOrDefault(double value, double fallback) {
        return value > 0.0D ? value : fallback;
    }

    /**
     * NaN maps to the fallback, and the result is then clamped to [0, 1]; for example, 1.5 gives
     * 1.0 and -0.2 gives 0.0.
     */
    private static double clampedChance(double value, double fallback) {
        double chance = Double.isNaN(value) ? fallback : value;
        return Math.max(0.0D, Math.min(1.0D, chance));
    }

    /**
     * These getters repeat the range checks and default numbers from defaultUtilityInteractions,
     * so they return a usable value even if a field somehow holds an invalid one.
     */
    public int minUtilityCooldownTicks() {
        return nonNegativeOrDefault(utilityInteractions.minCooldownTicks, 0);
    }

    public int maxUtilityCooldownTicks() {
        return positiveOrDefault(utilityInteractions.maxCooldownTicks, 200);
    }

    public double droppedItemRadius() {
        return positiveOrDefault(utilityInteractions.droppedItemRadius, 2.5D);
    }

    public double companionActionRange() {
        return positiveOrDefault(utilityInteractions.companionActionRange, 12.0D);
    }

    public double companionStatusRange() {
        return positiveOrDefault(utilityInteractions.companionStatusRange, 64.0D);
    }

    public boolean autoDisableInteractionsOnRecall() {
        return autoDisableInteractionsOnRecall;
    }

    public int failureMessageCooldownTicks() {
        return positiveOrDefault(utilityInteractions.failureMessageCooldownTicks, 20);
    }

    public int utilityVisualTargetMaxAgeTicks() {
        return positiveOrDefault(utilityInteractions.visualTargetMaxAgeTicks, 60);
    }

    public int fairyAppleCost() {
        return positiveOrDefault(utilityInteractions.fairyAppleCost, 1);
    }

    public int fairyGoldIngotCost() {
        return positiveOrDefault(utilityInteractions.fairyGoldIngotCost, 9);
    }

    public int dragonGlassPerEnderPearl() {
        return positiveOrDefault(utilityInteractions.dragonGlassPerEnderPearl, 64);
    }

    public boolean beaconWeatherInteractions() {
        return booleanOrDefault(utilityInteractions.beaconWeatherInteractions, false);
    }

    public double softTargetExtraDistance() {
        return nonNegativeOrDefault(utilityInteractions.softTargetExtraDistance, 0.05D);
    }

    public double softTargetStepDistance() {
        return positiveOrDefault(utilityInteractions.softTargetStepDistance, 0.125D);
    }

    public double utilityProjectileOriginHeightMultiplier() {
        return nonNegativeOrDefault(utilityInteractions.projectileOriginHeightMultiplier, 0.72D);
    }

    /**
     * This value is a fixed constant; no config field affects it.
     */
    public double utilityRange() {
        return 15.0D;
    }

    /**
     * With the default tiers (0.0, 5.0, 10.0, 15.0 at limits 50, 150, 300), a stat of 120 reaches
     * only the small limit and returns 5.0, and a stat of 20 returns 0.0.
     */
    public double psychicRangeBonus(int bestOffensiveStat) {
        return utilityInteractions.range.valueForAllowZero(bestOffensiveStat);
    }

    /**
     * With the defaults, a stat of 160 returns 32 and a stat of 10 returns 8.
     */
    public int itemLimit(int bestOffensiveStat) {
        return utilityInteractions.itemLimit.valueFor(bestOffensiveStat);
    }

    public int rockTunnelSize(int effectiveRockStat) {
        return utilityInteractions.rockTunnelSize.valueFor(effectiveRockStat);
    }

    public int rockTunnelDepth(int effectiveRockStat) {
        return utilityInteractions.rockTunnelDepth.valueFor(effectiveRockStat);
    }

    public int repairBudget(int bestOffensiveStat) {
        return utilityInteractions.repairBudget.valueFor(bestOffensiveStat);
    }

    public int enchantmentLimit(int bestOffensiveStat) {
        return utilityInteractions.enchantmentLimit.valueFor(bestOffensiveStat);
    }

    /**
     * The tiers are checked from highest to lowest, a non-positive limit uses 300, 150 or 50, and
     * a negative radius becomes 0. With the defaults, a stat of 300 gives 3, 149 gives 1 and 49
     * gives 0.
     */
    public int blockAoeRadius(int bestOffensiveStat) {
        AoeRadiusConfig radius = utilityInteractions.blockAoeRadius;
        if (bestOffensiveStat >= positiveOrDefault(radius.maxLimit, 300)) {
            return Math.max(0, radius.maxRadius);
        }
        if (bestOffensiveStat >= positiveOrDefault(radius.largeLimit, 150)) return Math.max(0, radius.largeRadius);
        if (bestOffensiveStat >= positiveOrDefault(radius.smallLimit, 50)) return Math.max(0, radius.smallRadius);
        return Math.max(0, radius.baseRadius);
    }

    /**
     * The curve point is clamped to 1..100 inside valueForCurvePoint, so out-of-range inputs take
     * the end chances.
     */
    public double poisonNetherWartChance(int chanceCurvePoint) {
        return utilityInteractions.poisonNetherWartChance.valueForCurvePoint(chanceCurvePoint);
    }

    public double steelProspectingChance(int chanceCurvePoint) {
        return utilityInteractions.steelProspectingChance.valueForCurvePoint(chanceCurvePoint);
    }

    /**
     * With the defaults, a blockRadius of 2 gives 0.075 and a blockRadius of 0 gives 0.025. Each
     * per-tier default is used only when the stored chance is NaN; otherwise the stored chance is
     * clamped to [0, 1].
     */
    public double ghostPumpkinChance(int blockRadius) {
        BlockLimitChanceConfig chance = utilityInteractions.ghostPumpkinChance;
        if (blockRadius >= positiveOrDefault(chance.tier3Limit, 3)) return clampedChance(chance.tier3Chance, 0.10D);
        if (blockRadius >= positiveOrDefault(chance.tier2Limit, 2)) return clampedChance(chance.tier2Chance, 0.075D);
        if (blockRadius >= positiveOrDefault(chance.tier1Limit, 1)) return clampedChance(chance.tier1Chance, 0.05D);
        return clampedChance(chance.baseChance, 0.025D);
    }

    public int miningMinCooldownTicks() {
        return nonNegativeOrDefault(miningInteraction.minCooldownTicks, 8);
    }

    public int miningMaxCooldownTicks() {
        return positiveOrDefault(miningInteraction.maxCooldownTicks, 42);
    }

    public int miningCooldownSpeedDivisor() {
        return positiveOrDefault(miningInteraction.cooldownSpeedDivisor, 4);
    }

    public double miningCursorTargetRange() {
        return positiveOrDefault(miningInteraction.cursorTargetRange, 128.0D);
    }

    /**
     * Zero is allowed here, so with the defaults a stat below 50 gives radius 0 and a stat of 200
     * gives 2.
     */
    public int miningImpactRadius(int effectiveMiningStat) {
        return miningInteraction.impactRadius.valueForAllowZero(effectiveMiningStat);
    }

    /**
     * With the defaults, a stat of 60 gives 11.0 and a stat of 300 gives 15.0.
     */
    public double miningRange(int effectiveMiningStat) {
        return miningInteraction.range.valueFor(effectiveMiningStat);
    }

    public double miningProjectileOriginHeightMultiplier() {
        return nonNegativeOrDefault(miningInteraction.projectileOriginHeightMultiplier, 0.72D);
    }

    public double miningProjectileGravity() {
        return nonNegativeOrDefault(miningInteraction.projectileGravity, 0.045D);
    }

    public double miningProjectileDrag() {
        return nonNegativeOrDefault(miningInteraction.projectileDrag, 1.0D);
    }

    public double miningProjectileSpeedBase() {
        return positiveOrDefault(miningInteraction.projectileSpeedBase, 0.65D);
    }

    public double miningProjectileSpeedMin() {
        return positiveOrDefault(miningInteraction.projectileSpeedMin, 0.65D);
    }

    public double miningProjectileSpeedMax() {
        return positiveOrDefault(miningInteraction.projectileSpeedMax, 1.9D);
    }

    public double miningProjectileSpeedSpeedDivisor() {
        return positiveOrDefault(miningInteraction.projectileSpeedSpeedDivisor, 180.0D);
    }

    public double miningProjectileSpeedOffensiveStatDivisor() {
        return positiveOrDefault(miningInteraction.projectileSpeedOffensiveStatDivisor, 320.0D);
    }

    public int miningProjectileAgeExtraTicks() {
        return nonNegativeOrDefault(miningInteraction.projectileAgeExtraTicks, 12);
    }

    public int miningProjectileAgeMinTicks() {
        return positiveOrDefault(miningInteraction.projectileAgeMinTicks, 12);
    }

    public int miningProjectileAgeMaxTicks() {
        return positiveOrDefault(miningInteraction.projectileAgeMaxTicks, 48);
    }

    public int miningTargetMinTicks() {
        return positiveOrDefault(miningInteraction.targetMinTicks, 3);
    }

    public double miningFarTargetSpeedLimitRangeMultiplier() {
        return positiveOrDefault(miningInteraction.farTargetSpeedLimitRangeMultiplier, 0.75D);
    }

    public int miningCobblemonVisualBreakTimeoutTicks() {
        return positiveOrDefault(miningInteraction.cobblemonVisualBreakTimeoutTicks, 45);
    }

    /**
     * Clamped rather than defaulted, so a negative value becomes 0 instead of 1.
     */
    public int miningCobblemonVisualStartDelayTicks() {
        return Math.max(0, miningInteraction.cobblemonVisualStartDelayTicks);
    }

    /**
     * Each safety flag defaults to true when null, matching defaultBlockBreakingSafety.
     */
    public boolean blockBreakingSafetyAppliesToMining() {
        return booleanOrDefault(blockBreakingSafety.applyToMining, true);
    }

    public boolean blockBreakingSafetyAppliesToRockTunnels() {
        return booleanOrDefault(blockBreakingSafety.applyToRockTunnels, true);
    }

    public boolean blockBreakingSafetyAppliesToSteelProspecting() {
        return booleanOrDefault(blockBreakingSafety.applyToSteelProspecting, true);
    }

    public boolean blockBreakingSafetySkipsBlockEntities() {
        return booleanOrDefault(blockBreakingSafety.skipBlockEntities, true);
    }

    public boolean blockBreakingSafetySkipsContainers() {
        return booleanOrDefault(blockBreakingSafety.skipContainers, true);
    }

    public boolean blockBreakingSafetyPreservesRockTunnelOres() {
        return booleanOrDefault(blockBreakingSafety.preserveOresForRockTunnels, true);
    }

    public boolean blockBreakingSafetyPreservesSteelProspectingOres() {
        return booleanOrDefault(blockBreakingSafety.preserveOresForSteelProspecting, true);
    }

    /**
     * Returns the stored list itself, not a copy, and an empty list when the field is null.
     */
    public List<String> blockBreakingSafetyAllowlistedBlocks() {
        return safeList(blockBreakingSafety.allowlistedBlocks);
    }

    public List<String> blockBreakingSafetyDenylistedBlocks() {
        return safeList(blockBreakingSafety.denylistedBlocks);
    }

    private static boolean booleanOrDefault(Boolean value, boolean fallback) {
        return value == null ? fallback : value;
    }

    private static List<String> safeList(List<String> values) {
        return values == null ? List.of() : values;
    }

    /**
     * Drops null and blank entries and trims the rest; for example, [" minecraft:chest ", "",
     * null] becomes ["minecraft:chest"].
     */
    private static List<String> copyStringList(List<String> values) {
        List<String> copy = new ArrayList<>();
        for (String value : values) {
            if (value != null && !value.isBlank()) {
                copy.add(value.trim());
            }
        }
        return copy;
    }

    /**
     * Strict merge: every limit and tier value must be greater than 0, or the default field is
     * kept.
     */
    private static ScalingConfig mergeScaling(ScalingConfig defaults, ScalingConfig loaded) {
        return new ScalingConfig(
                loaded.base > 0 ? loaded.base : defaults.base,
                loaded.smallLimit > 0 ? loaded.smallLimit : defaults.smallLimit,
                loaded.small > 0 ? loaded.small : defaults.small,
                loaded.largeLimit > 0 ? loaded.largeLimit : defaults.largeLimit,
                loaded.large > 0 ? loaded.large : defaults.large,
                loaded.maxLimit > 0 ? loaded.maxLimit : defaults.maxLimit,
                loaded.max > 0 ? loaded.max : defaults.max
        );
    }

    /**
     * Tier values may be 0, but negatives revert; the limits must still be positive, so a 0 limit
     * can never be stored.
     */
    private static ScalingConfig mergeScalingAllowZero(ScalingConfig defaults, ScalingConfig loaded) {
        return new ScalingConfig(
                loaded.base >= 0 ? loaded.base : defaults.base,
                loaded.smallLimit > 0 ? loaded.smallLimit : defaults.smallLimit,
                loaded.small >= 0 ? loaded.small : defaults.small,
                loaded.largeLimit > 0 ? loaded.largeLimit : defaults.largeLimit,
                loaded.large >= 0 ? loaded.large : defaults.large,
                loaded.maxLimit > 0 ? loaded.maxLimit : defaults.maxLimit,
                loaded.max >= 0 ? loaded.max : defaults.max
        );
    }

    private static DoubleScalingConfig mergeDoubleScaling(DoubleScalingConfig defaults, DoubleScalingConfig loaded) {
        return new DoubleScalingConfig(
                loaded.base > 0.0D ? loaded.base : defaults.base,
                loaded.smallLimit > 0 ? loaded.smallLimit : defaults.smallLimit,
                loaded.small > 0.0D ? loaded.small : defaults.small,
                loaded.largeLimit > 0 ? loaded.largeLimit : defaults.largeLimit,
                loaded.large > 0.0D ? loaded.large : defaults.large,
                loaded.maxLimit > 0 ? loaded.maxLimit : defaults.maxLimit,
                loaded.max > 0.0D ? loaded.max : defaults.max
        );
    }

    /**
     * The double counterpart of the allow-zero merge, used for the utility range bonus, where a
     * base of 0.0 means no bonus.
     */
    private static DoubleScalingConfig mergeDoubleScalingAllowZero(DoubleScalingConfig defaults, DoubleScalingConfig loaded) {
        return new DoubleScalingConfig(
                loaded.base >= 0.0D ? loaded.base : defaults.base,
                loaded.smallLimit > 0 ? loaded.smallLimit : defaults.smallLimit,
                loaded.small >= 0.0D ? loaded.small : defaults.small,
                loaded.largeLimit > 0 ? loaded.largeLimit : defaults.largeLimit,
                loaded.large >= 0.0D ? loaded.large : defaults.large,
                loaded.maxLimit > 0 ? loaded.maxLimit : defaults.maxLimit,
                loaded.max >= 0.0D ? loaded.max : defaults.max
        );
    }

    private static AoeRadiusConfig mergeAoeRadius(AoeRadiusConfig defaults, AoeRadiusConfig loaded) {
        return new AoeRadiusConfig(
                loaded.baseRadius >= 0 ? loaded.baseRadius : defaults.baseRadius,
                loaded.smallLimit > 0 ? loaded.smallLimit : defaults.smallLimit,
                loaded.smallRadius >= 0 ? loaded.smallRadius : defaults.smallRadius,
                loaded.largeLimit > 0 ? loaded.largeLimit : defaults.largeLimit,
                loaded.largeRadius >= 0 ? loaded.largeRadius : defaults.largeRadius,
                loaded.maxLimit > 0 ? loaded.maxLimit : defaults.maxLimit,
                loaded.maxRadius >= 0 ? loaded.maxRadius : defaults.maxRadius
        );
    }

    /**
     * Only negatives revert here, so a chance above 1 is stored and later clamped by
     * clampedChance.
     */
    private static LevelChanceConfig mergeLevelChance(LevelChanceConfig defaults, LevelChanceConfig loaded) {
        return new LevelChanceConfig(
                loaded.lowCurveChance >= 0.0D ? loaded.lowCurveChance : defaults.lowCurveChance,
                loaded.highCurveChance >= 0.0D ? loaded.highCurveChance : defaults.highCurveChance
        );
    }

    /**
     * Chances may be 0, but the tier limits must be positive.
     */
    private static BlockLimitChanceConfig mergeBlockLimitChance(
            BlockLimitChanceConfig defaults,
            BlockLimitChanceConfig loaded
    ) {
        return new BlockLimitChanceConfig(
                loaded.baseChance >= 0.0D ? loaded.baseChance : defaults.baseChance,
                loaded.tier1Limit > 0 ? loaded.tier1Limit : defaults.tier1Limit,
                loaded.tier1Chance >= 0.0D ? loaded.tier1Chance : defaults.tier1Chance,
                loaded.tier2Limit > 0 ? loaded.tier2Limit : defaults.tier2Limit,
                loaded.tier2Chance >= 0.0D ? loaded.tier2Chance : defaults.tier2Chance,
                loaded.tier3Limit > 0 ? loaded.tier3Limit : defaults.tier3Limit,
                loaded.tier3Chance >= 0.0D ? loaded.tier3Chance : defaults.tier3Chance
        );
    }

    /**
     * entries is never null when called from load because ConfigFile always comes from defaultFile
     * or the merge; unknown keys are skipped.
     */
    private static EnumMap<PokemonElementType, TypeVisualConfig> toEnumMap(Map<String, TypeVisualConfig> entries) {
        EnumMap<PokemonElementType, TypeVisualConfig> result = new EnumMap<>(PokemonElementType.class);
        for (Map.Entry<String, TypeVisualConfig> entry : entries.entrySet()) {
            PokemonElementType.fromName(entry.getKey()).ifPresent(type -> result.put(type, entry.getValue()));
        }
        return result;
    }

    /**
     * Swallows the IOException after logging, so load still returns a usable config when the
     * directory is read-only.
     */
    private static void writeDefaultConfig(Path configPath, ConfigFile file) {
        try {
            writeConfig(configPath, file);
        } catch (IOException error) {
            LOGGER.warn("Could not write default config {}: {}", configPath, error.toString());
        }
    }

    /**
     * The parent directory is created first, and Files.newBufferedWriter truncates an existing
     * file before Gson writes the whole config.
     */
    private static void writeConfig(Path configPath, ConfigFile file) throws IOException {
        Files.createDirectories(configPath.getParent());
        try (Writer writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(file, writer);
        }
    }

    /**
     * The configured particle id is looked up, and a class_2400 result is returned as is. Any
     * other type except class_2398.field_11217 uses the type's default particle. Only field_11217
     * takes a block state built from the configured block id, falling back to the default block
     * id. Any RuntimeException during lookup is logged and also yields the default particle.
     */
    private static net.minecraft.class_2394 resolveParticle(TypeVisualConfig config, TypeVisualConfig fallback) {
        String particleId = firstNonBlank(config.particle, fallback.particle);
        // The fallback is resolved before the try, so its result is ready for both the
        // non-simple-type branch and the catch branch.
        net.minecraft.class_2394 fallbackParticle = fallbackParticle(fallback);
        try {
            net.minecraft.class_2396<?> particleType = net.minecraft.class_7923.field_41180
                    .method_10223(net.minecraft.class_2960.method_60654(particleId));
            if (particleType instanceof net.minecraft.class_2400 simpleParticleType) {
                return simpleParticleType;
            }
            if (particleType != net.minecraft.class_2398.field_11217) {
                return fallbackParticle;
            }

            String blockId = firstNonBlank(config.block, fallback.block);
            net.minecraft.class_2680 blockState = net.minecraft.class_7923.field_41175
                    .method_10223(net.minecraft.class_2960.method_60654(blockId))
                    .method_9564();
            return new net.minecraft.class_2388(net.minecraft.class_2398.field_11217, blockState);
        } catch (RuntimeException error) {
            LOGGER.warn("Could not resolve particle '{}': {}", particleId, error.toString());
            return fallbackParticle;
        }
    }

    /**
     * Mirrors resolveParticle for the default entry alone. When the default particle string is
     * "minecraft:block", as for ROCK with "minecraft:stone", it builds the block particle.
     * Otherwise it looks up the default id and uses class_2398.field_11205 when the result is not
     * a class_2400.
     */
    private static net.minecraft.class_2394 fallbackParticle(TypeVisualConfig fallback) {
        if ("minecraft:block".equals(fallback.particle)) {
            return new net.minecraft.class_2388(
                    net.minecraft.class_2398.field_11217,
                    net.minecraft.class_7923.field_41175
                            .method_10223(net.minecraft.class_2960.method_60654(fallback.block))
                            .method_9564()
            );
        }

        net.minecraft.class_2396<?> particleType = net.minecraft.class_7923.field_41180
                .method_10223(net.minecraft.class_2960.method_60654(fallback.particle));
        return particleType instanceof net.minecraft.class_2400 simpleParticleType
                ? simpleParticleType
                : net.minecraft.class_2398.field_11205;
    }

    /**
     * Sound resolution falls back in three steps: the configured id, then the type's default id,
     * then the constant class_3417.field_14840.
     */
    private static net.minecraft.class_3414 resolveSound(TypeVisualConfig config, TypeVisualConfig fallback) {
        String soundId = firstNonBlank(config.sound, fallback.sound);
        try {
            return net.minecraft.class_3414.method_47908(net.minecraft.class_2960.method_60654(soundId));
        } catch (RuntimeException error) {
            LOGGER.warn("Could not resolve sound '{}': {}", soundId, error.toString());
            return fallbackSound(fallback);
        }
    }

    private static net.minecraft.class_3414 fallbackSound(TypeVisualConfig fallback) {
        try {
            return net.minecraft.class_3414.method_47908(net.minecraft.class_2960.method_60654(fallback.sound));
        } catch (RuntimeException ignored) {
            return net.minecraft.class_3417.field_14840;
        }
    }

    /**
     * Whitespace-only strings count as blank, so "  " returns the fallback.
     */
    private static String firstNonBlank(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    /**
     * Builds a new object graph on every call, and callers rely on that because the merge helpers
     * mutate it. LinkedHashMap keeps enum declaration order, so the written JSON lists types in
     * that order under lowercased enum names.
     */
    private static ConfigFile defaultFile() {
        ConfigFile file = new ConfigFile();
        file.typeVisuals = new LinkedHashMap<>();

        for (PokemonElementType type : PokemonElementType.values()) {
            file.typeVisuals.put(type.name().toLowerCase(Locale.ROOT), copy(defaultEntry(type)));
        }
        file.utilityInteractions = defaultUtilityInteractions();
        file.miningInteraction = defaultMiningInteraction();
        file.blockBreakingSafety = defaultBlockBreakingSafety();
        file.autoDisableInteractionsOnRecall = true;
        return file;
    }

    private static UtilityInteractionConfig defaultUtilityInteractions() {
        UtilityInteractionConfig config = new UtilityInteractionConfig();
        config.minCooldownTicks = 0;
        config.maxCooldownTicks = 200;
        config.droppedItemRadius = 2.5D;
        config.companionActionRange = 12.0D;
        config.companionStatusRange = 64.0D;
        config.failureMessageCooldownTicks = 20;
        config.visualTargetMaxAgeTicks = 60;
        config.fairyAppleCost = 1;
        config.fairyGoldIngotCost = 9;
        config.dragonGlassPerEnderPearl = 64;
        config.beaconWeatherInteractions = false;
        config.softTargetExtraDistance = 0.05D;
        config.softTargetStepDistance = 0.125D;
        config.projectileOriginHeightMultiplier = 0.72D;
        // Range tiers are 0.0 below stat 50, then 5.0, 10.0 and 15.0 from 50, 150 and 300.
        config.range = new DoubleScalingConfig(0.0D, 50, 5.0D, 150, 10.0D, 300, 15.0D);
        config.itemLimit = new ScalingConfig(8, 50, 16, 150, 32, 300, 64);
        config.rockTunnelSize = new ScalingConfig(1, 50, 3, 150, 5, 300, 5);
        config.rockTunnelDepth = new ScalingConfig(3, 50, 8, 150, 13, 300, 18);
        config.repairBudget = new ScalingConfig(64, 50, 128, 150, 512, 300, 1024);
        config.enchantmentLimit = new ScalingConfig(1, 50, 1, 150, 3, 300, 4);
        // Uses the seven-argument constructor, so the max tier starts at stat 300 with radius 3.
        config.blockAoeRadius = new AoeRadiusConfig(0, 50, 1, 150, 2, 300, 3);
        config.poisonNetherWartChance = new LevelChanceConfig(0.001D, 0.10D);
        config.steelProspectingChance = new LevelChanceConfig(0.02D, 0.12D);
        config.ghostPumpkinChance = new BlockLimitChanceConfig(0.025D, 1, 0.05D, 2, 0.075D, 3, 0.10D);
        return config;
    }

    private static BlockBreakingSafetyConfig defaultBlockBreakingSafety() {
        BlockBreakingSafetyConfig config = new BlockBreakingSafetyConfig();
        config.skipBlockEntities = true;
        config.skipContainers = true;
        config.applyToMining = true;
        config.applyToRockTunnels = true;
        config.applyToSteelProspecting = true;
        config.preserveOresForRockTunnels = true;
        config.preserveOresForSteelProspecting = true;
        config.allowlistedBlocks = new ArrayList<>();
        config.denylistedBlocks = new ArrayList<>();
        return config;
    }

    /**
     * Copies the fields one by one so that each default map entry is a separate object from the
     * one defaultEntry returned.
     */
    private static TypeVisualConfig copy(TypeVisualConfig source) {
        TypeVisualConfig copy = new TypeVisualConfig();
        copy.mode = source.mode;
        copy.move = source.move;
        copy.particle = source.particle;
        copy.block = source.block;
        copy.sound = source.sound;
        copy.soundCooldownTicks = source.soundCooldownTicks;
        return copy;
    }

    private static MiningInteractionConfig defaultMiningInteraction() {
        MiningInteractionConfig config = new MiningInteractionConfig();
        config.minCooldownTicks = 8;
        config.maxCooldownTicks = 42;
        config.cooldownSpeedDivisor = 4;
        config.cursorTargetRange = 128.0D;
        config.impactRadius = new ScalingConfig(0, 50, 1, 150, 2, 300, 2);
        // Mining range is 8.0 below stat 50 and grows to 15.0 from stat 150 on.
        config.range = new DoubleScalingConfig(8.0D, 50, 11.0D, 150, 15.0D, 300, 15.0D);
        config.projectileOriginHeightMultiplier = 0.72D;
        config.projectileGravity = 0.045D;
        config.projectileDrag = 1.0D;
        config.projectileSpeedBase = 0.65D;
        config.projectileSpeedMin = 0.65D;
        config.projectileSpeedMax = 1.9D;
        config.projectileSpeedSpeedDivisor = 180.0D;
        config.projectileSpeedOffensiveStatDivisor = 320.0D;
        config.projectileAgeExtraTicks = 12;
        config.projectileAgeMinTicks = 12;
        config.projectileAgeMaxTicks = 48;
        config.targetMinTicks = 3;
        config.farTargetSpeedLimitRangeMultiplier = 0.75D;
        config.cobblemonVisualBreakTimeoutTicks = 45;
        config.cobblemonVisualStartDelayTicks = 1;
        return config;
    }

    /**
     * Mode "cobblemon" and cooldown 20 are set before the switch, and each case then overrides the
     * cooldown. A type with no case keeps null move, particle, block and sound. Block is "" except
     * where the particle is "minecraft:block".
     */
    private static TypeVisualConfig defaultEntry(PokemonElementType type) {
        TypeVisualConfig config = new TypeVisualConfig();
        config.mode = "cobblemon";
        config.soundCooldownTicks = 20;

        switch (type) {
            case FIRE -> set(config, "flamethrower", "minecraft:flame", "", "minecraft:entity.blaze.shoot", 20);
            case WATER -> set(config, "watergun", "minecraft:bubble", "", "minecraft:entity.player.splash.high_speed", 20);
            case ELECTRIC -> set(config, "thunderbolt", "minecraft:electric_spark", "", "minecraft:entity.lightning_bolt.thunder", 40);
            case GRASS -> set(config, "leechseed", "minecraft:falling_spore_blossom", "", "minecraft:block.grass.break", 12);
            case ICE -> set(config, "icebeam", "minecraft:snowflake", "", "minecraft:block.snow.break", 12);
            case NORMAL -> set(config, "quickattack", "minecraft:crit", "", "minecraft:entity.player.attack.strong", 12);
            case FIGHTING -> set(config, "closecombat", "minecraft:crit", "", "minecraft:entity.player.attack.sweep", 12);
            case POISON -> set(config, "sludgebomb", "minecraft:raid_omen", "", "minecraft:block.lava.ambient", 30);
            case ROCK -> set(config, "hornattack", "minecraft:block", "minecraft:stone", "minecraft:block.tuff_bricks.break", 12);
            case GROUND -> set(config, "bulldoze", "minecraft:block", "minecraft:sand", "minecraft:block.gravel.hit", 12);
            case STEEL -> set(config, "hornattack", "minecraft:block", "minecraft:iron_block", "minecraft:block.anvil.land", 25);
            case FAIRY -> set(config, "sing", "minecraft:cherry_leaves", "", "minecraft:block.amethyst_block.chime", 30);
            case PSYCHIC -> set(config, "psybeam", "minecraft:flash", "", "minecraft:block.amethyst_block.chime", 30);
            case BUG -> set(config, "infestation", "minecraft:spore_blossom_air", "", "minecraft:entity.silverfish.ambient", 20);
            case FLYING -> set(config, "aerialace", "minecraft:small_gust", "", "minecraft:entity.phantom.flap", 12);
            case GHOST -> set(config, "shadowball", "minecraft:witch", "", "minecraft:entity.blaze.ambient", 30);
            case DARK -> set(config, "scaryface", "minecraft:soul", "", "minecraft:block.soul_sand.break", 20);
            case DRAGON -> set(config, "willowisp", "minecraft:sonic_boom", "", "minecraft:entity.ender_dragon.shoot", 30);
        }

        return config;
    }

    /**
     * Overwrites every visual field except mode.
     */
    private static void set(TypeVisualConfig config, String move, String particle, String block, String sound, int soundCooldownTicks) {
        config.move = move;
        config.particle = particle;
        config.block = block;
        config.sound = sound;
        config.soundCooldownTicks = soundCooldownTicks;
    }

    /**
     * The particle and sound components hold already-resolved objects, and the two flags come from
     * the parsed VisualMode.
     */
    public record MoveVisual(
            String moveName,
            net.minecraft.class_2394 fallbackParticle,
            net.minecraft.class_3414 fallbackSound,
            int soundCooldownTicks,
            boolean cobblemonEnabled,
            boolean vanillaEnabled
    ) {
    }

    /**
     * Parses the per-type mode string; BOTH enables Cobblemon and vanilla visuals together.
     */
    private enum VisualMode {
        COBBLEMON,
        VANILLA,
        BOTH;

        /**
         * Trimmed and matched case-insensitively, so " both " gives BOTH, and any unrecognized
         * text gives COBBLEMON.
         */
        private static VisualMode from(String value) {
            if (value == null || value.isBlank()) {
                return COBBLEMON;
            }

            try {
                return VisualMode.valueOf(value.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
                return COBBLEMON;
            }
        }

        private boolean cobblemonEnabled() {
            return this == COBBLEMON || this == BOTH;
        }

        private boolean vanillaEnabled() {
            return this == VANILLA || this == BOTH;
        }
    }

    /**
     * This class has the exact shape Gson reads and writes, with public mutable fields.
     * autoDisableInteractionsOnRecall is a Boolean so that an absent value can be told apart from
     * false.
     */
    public static final class ConfigFile {
        public Map<String, TypeVisualConfig> typeVisuals;
        public UtilityInteractionConfig utilityInteractions;
        public MiningInteractionConfig miningInteraction;
        public BlockBreakingSafetyConfig blockBreakingSafety;
        public Boolean autoDisableInteractionsOnRecall;
    }

    /**
     * mode is parsed by VisualMode, and block is used only when the particle type is the block
     * particle.
     */
    public static final class TypeVisualConfig {
        public String mode;
        public String move;
        public String particle;
        public String block;
        public String sound;
        public int soundCooldownTicks;
    }

    /**
     * Numeric fields are primitives, so an omitted key would read as 0, which is why the
     * JSON-level merge with defaults runs before this class is used.
     */
    public static final class UtilityInteractionConfig {
        public int minCooldownTicks;
        public int maxCooldownTicks;
        public double droppedItemRadius;
        public double companionActionRange;
        public double companionStatusRange;
        public int failureMessageCooldownTicks;
        public int visualTargetMaxAgeTicks;
        public int fairyAppleCost;
        public int fairyGoldIngotCost;
        public int dragonGlassPerEnderPearl;
        public Boolean beaconWeatherInteractions;
        public double softTargetExtraDistance;
        public double softTargetStepDistance;
        public double projectileOriginHeightMultiplier;
        public DoubleScalingConfig range;
        public ScalingConfig itemLimit;
        public ScalingConfig rockTunnelSize;
        public ScalingConfig rockTunnelDepth;
        public ScalingConfig repairBudget;
        public ScalingConfig enchantmentLimit;
        public AoeRadiusConfig blockAoeRadius;
        public LevelChanceConfig poisonNetherWartChance;
        public LevelChanceConfig steelProspectingChance;
        public BlockLimitChanceConfig ghostPumpkinChance;
    }

    public static final class MiningInteractionConfig {
        public int minCooldownTicks;
        public int maxCooldownTicks;
        public int cooldownSpeedDivisor;
        public double cursorTargetRange;
        public ScalingConfig impactRadius;
        public DoubleScalingConfig range;
        public double projectileOriginHeightMultiplier;
        public double projectileGravity;
        public double projectileDrag;
        public double projectileSpeedBase;
        public double projectileSpeedMin;
        public double projectileSpeedMax;
        public double projectileSpeedSpeedDivisor;
        /**
         * The alternate key is accepted when reading, but writing always uses the main name, so a
         * rewritten file switches to it.
         */
        @com.google.gson.annotations.SerializedName(
                value = "projectileSpeedOffensiveStatDivisor",
                alternate = {"projectileSpeedSpecialAttackDivisor"}
        )
        public double projectileSpeedOffensiveStatDivisor;
        public int projectileAgeExtraTicks;
        public int projectileAgeMinTicks;
        public int projectileAgeMaxTicks;
        public int targetMinTicks;
        public double farTargetSpeedLimitRangeMultiplier;
        public int cobblemonVisualBreakTimeoutTicks;
        public int cobblemonVisualStartDelayTicks;
    }

    public static final class BlockBreakingSafetyConfig {
        public Boolean skipBlockEntities;
        public Boolean skipContainers;
        public Boolean applyToMining;
        public Boolean applyToRockTunnels;
        public Boolean applyToSteelProspecting;
        public Boolean preserveOresForRockTunnels;
        public Boolean preserveOresForSteelProspecting;
        public List<String> allowlistedBlocks;
        public List<String> denylistedBlocks;
    }

    /**
     * Maps a stat to an int using a base value plus three tiers that start at smallLimit,
     * largeLimit and maxLimit. The alternate names are accepted when reading.
     */
    public static final class ScalingConfig {
        public int base;
        public int smallLimit;
        @com.google.gson.annotations.SerializedName(value = "small", alternate = {"at70"})
        public int small;
        public int largeLimit;
        @com.google.gson.annotations.SerializedName(value = "large", alternate = {"at130"})
        public int large;
        public int maxLimit;
        @com.google.gson.annotations.SerializedName(value = "max", alternate = {"at200", "at300"})
        public int max;

        /**
         * No-argument constructor used by Gson when it builds instances from JSON.
         */
        private ScalingConfig() {
        }

        private ScalingConfig(int base, int at70, int at130, int at200, int at300) {
            this(base, 70, at70, 130, at130, 300, at300);
        }

        private ScalingConfig(int base, int smallLimit, int small, int largeLimit, int large, int maxLimit, int max) {
            this.base = base;
            this.smallLimit = smallLimit;
            this.small = small;
            this.largeLimit = largeLimit;
            this.large = large;
            this.maxLimit = maxLimit;
            this.max = max;
        }

        /**
         * Tiers are checked from highest to lowest, and a non-positive limit is replaced by 300,
         * 150 or 50. A non-positive tier value falls back toward base, and a non-positive base
         * falls back to 1. For example, with base 8 and small 0, a stat of 60 returns 8.
         */
        private int valueFor(int stat) {
            if (stat >= positiveOrDefault(maxLimit, 300)) {
                return positiveOrDefault(max, positiveOrDefault(large, base));
            }
            if (stat >= positiveOrDefault(largeLimit, 150)) {
                return positiveOrDefault(large, base);
            }
            if (stat >= positiveOrDefault(smallLimit, 50)) {
                return positiveOrDefault(small, base);
            }
            return positiveOrDefault(base, 1);
        }

        /**
         * Same tier walk, but 0 is a valid result and only negatives fall back; a negative base
         * becomes 0.
         */
        private int valueForAllowZero(int stat) {
            if (stat >= positiveOrDefault(maxLimit, 300)) {
                return nonNegativeOrDefault(max, nonNegativeOrDefault(large, base));
            }
            if (stat >= positiveOrDefault(largeLimit, 150)) {
                return nonNegativeOrDefault(large, base);
            }
            if (stat >= positiveOrDefault(smallLimit, 50)) {
                return nonNegativeOrDefault(small, base);
            }
            return Math.max(0, base);
        }
    }

    /**
     * Double-valued version of ScalingConfig, with the same tier rules and alternate names.
     */
    public static final class DoubleScalingConfig {
        public double base;
        public int smallLimit;
        @com.google.gson.annotations.SerializedName(value = "small", alternate = {"at70"})
        public double small;
        public int largeLimit;
        @com.google.gson.annotations.SerializedName(value = "large", alternate = {"at130"})
        public double large;
        public int maxLimit;
        @com.google.gson.annotations.SerializedName(value = "max", alternate = {"at200", "at300"})
        public double max;

        private DoubleScalingConfig() {
        }

        private DoubleScalingConfig(double base, double at70, double at130, double at200, double at300) {
            this(base, 70, at70, 130, at130, 300, at300);
        }

        private DoubleScalingConfig(double base, int smallLimit, double small, int largeLimit, double large, int maxLimit, double max) {
            this.base = base;
            this.smallLimit = smallLimit;
            this.small = small;
            this.largeLimit = largeLimit;
            this.large = large;
            this.maxLimit = maxLimit;
            this.max = max;
        }

        /**
         * A non-positive base falls back to 1.0, so the strict variant never returns 0.
         */
        private double valueFor(int stat) {
            if (stat >= positiveOrDefault(maxLimit, 300)) {
                return positiveOrDefault(max, positiveOrDefault(large, base));
            }
            if (stat >= positiveOrDefault(largeLimit, 150)) {
                return positiveOrDefault(large, base);
            }
            if (stat >= positiveOrDefault(smallLimit, 50)) {
                return positiveOrDefault(small, base);
            }
            return positiveOrDefault(base, 1.0D);
        }

        /**
         * Used for ranges that may be 0, such as the psychic range bonus.
         */
        private double valueForAllowZero(int stat) {
            if (stat >= positiveOrDefault(maxLimit, 300)) {
                return nonNegativeOrDefault(max, nonNegativeOrDefault(large, base));
            }
            if (stat >= positiveOrDefault(largeLimit, 150)) {
                return nonNegativeOrDefault(large, base);
            }
            if (stat >= positiveOrDefault(smallLimit, 50)) {
                return nonNegativeOrDefault(small, base);
            }
            return Math.max(0.0D, base);
        }
    }

    /**
     * Tier data read by blockAoeRadius; unlike ScalingConfig, the radii may be 0 and
     * blockAoeRadius floors negatives at 0.
     */
    public static final class AoeRadiusConfig {
        public int baseRadius;
        public int smallLimit;
        public int smallRadius;
        public int largeLimit;
        public int largeRadius;
        public int maxLimit;
        public int maxRadius;

        private AoeRadiusConfig() {
        }

        private AoeRadiusConfig(int baseRadius, int smallLimit, int smallRadius, int largeLimit, int largeRadius) {
            this(baseRadius, smallLimit, smallRadius, largeLimit, largeRadius, Integer.MAX_VALUE, largeRadius);
        }

        private AoeRadiusConfig(int baseRadius, int smallLimit, int smallRadius, int largeLimit, int largeRadius, int maxLimit, int maxRadius) {
            this.baseRadius = baseRadius;
            this.smallLimit = smallLimit;
            this.smallRadius = smallRadius;
            this.largeLimit = largeLimit;
            this.largeRadius = largeRadius;
            this.maxLimit = maxLimit;
            this.maxRadius = maxRadius;
        }
    }

    /**
     * The two chances are the ends of a straight line over curve points 1 to 100, and the
     * alternate names are accepted when reading.
     */
    public static final class LevelChanceConfig {
        @com.google.gson.annotations.SerializedName(value = "lowCurveChance", alternate = {"level1"})
        public double lowCurveChance;
        @com.google.gson.annotations.SerializedName(value = "highCurveChance", alternate = {"level100"})
        public double highCurveChance;

        private LevelChanceConfig() {
        }

        private LevelChanceConfig(double lowCurveChance, double highCurveChance) {
            this.lowCurveChance = lowCurveChance;
            this.highCurveChance = highCurveChance;
        }

        // Linear interpolation between the low and high chance over curve points 1 to 100.
        private double valueForCurvePoint(int curvePoint) {
            int clampedCurvePoint = Math.max(1, Math.min(100, curvePoint));
            // With poison defaults 0.001 and 0.10, point 50 gives 0.001 + 49 × (0.099 / 99) =
            // 0.050. With steel defaults, point 0 is clamped to 1 and gives 0.02.
            double chance = lowCurveChance + ((clampedCurvePoint - 1) * ((highCurveChance - lowCurveChance) / 99.0D));
            // Clamps the result to [0, 1]; a NaN, such as one coming from a NaN end value, falls
            // back to lowCurveChance, which is clamped too.
            return clampedChance(chance, lowCurveChance);
        }
    }

    /**
     * Tier data read by ghostPumpkinChance, which checks tier3 first and works down to baseChance.
     */
    public static final class BlockLimitChanceConfig {
        public double baseChance;
        public int tier1Limit;
        public double tier1Chance;
        public int tier2Limit;
        public double tier2Chance;
        public int tier3Limit;
        public double tier3Chance;

        private BlockLimitChanceConfig() {
        }

        private BlockLimitChanceConfig(
                double baseChance,
                int tier1Limit,
                double tier1Chance,
                int tier2Limit,
                double tier2Chance,
                int tier3Limit,
                double tier3Chance
        ) {
            this.baseChance = baseChance;
            this.tier1Limit = tier1Limit;
            this.tier1Chance = tier1Chance;
            this.tier2Limit = tier2Limit;
            this.tier2Chance = tier2Chance;
            this.tier3Limit = tier3Limit;
            this.tier3Chance = tier3Chance;
        }
    }
}
