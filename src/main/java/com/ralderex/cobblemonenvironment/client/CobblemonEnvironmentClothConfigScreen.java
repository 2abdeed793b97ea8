/*
 * Builds the Cloth Config settings screen for the environment-interaction config. create loads the
 * editable config, or falls back to defaults if loading throws, and also takes a separate default
 * copy. The add* methods then fill three categories: Gameplay, Block Safety and Advanced. Each
 * entry takes its starting value from the working config and its reset value from the defaults,
 * and its save consumer writes back into that same working object. When the user saves, the saving
 * runnable writes the object to disk and then calls both reload hooks. A custom list entry holds a
 * button that overwrites the file with defaults, reloads, and opens a newly built screen in place
 * of this one.
 */
package com.ralderex.cobblemonenvironment.client;

import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6379;

/**
 * Only create constructs this class. The three fields are shared by every add* method, so all
 * entries of one screen edit one working config and read one defaults copy.
 */
public final class CobblemonEnvironmentClothConfigScreen {
    /**
     * Working copy that every save consumer mutates in place. The saving runnable in create
     * persists this same instance, so edits reach the file only because the consumers and the
     * runnable refer to one object.
     */
    private final EnvironmentInteractionConfig.ConfigFile config;
    /**
     * Source of the reset value shown for each entry. Nothing in this class writes to it, so
     * resetting a field restores the built-in default and not the value loaded from disk.
     */
    private final EnvironmentInteractionConfig.ConfigFile defaults;
    /**
     * Entry builder taken from the same ConfigBuilder that create later builds, used by every add*
     * helper to make fields and subcategories.
     */
    private final ConfigEntryBuilder entries;

    private CobblemonEnvironmentClothConfigScreen(
            EnvironmentInteractionConfig.ConfigFile config,
            EnvironmentInteractionConfig.ConfigFile defaults,
            ConfigEntryBuilder entries
    ) {
        this.config = config;
        this.defaults = defaults;
        this.entries = entries;
    }

    /**
     * Assembles the whole screen. It loads both configs, creates the builder and an instance, and
     * adds the categories in display order. It then registers the save step and returns the built
     * screen, and parent becomes the screen returned to on close.
     */
    public static class_437 create(class_437 parent) {
        // readConfig never throws. If the file cannot be read or parsed, the editor opens on
        // defaults, and a save then replaces the broken file with those edited defaults.
        EnvironmentInteractionConfig.ConfigFile config = readConfig();
        EnvironmentInteractionConfig.ConfigFile defaults = EnvironmentInteractionConfig.defaultEditableConfig();
        // Turning off the save confirmation applies a save at once, with no prompt. Turning on
        // error processing lets out-of-range field values hold back the save instead of being
        // written.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Cobblemon Environment Interactions"))
                .setDoesConfirmSave(false)
                .setDoesProcessErrors(true);
        CobblemonEnvironmentClothConfigScreen screen =
                new CobblemonEnvironmentClothConfigScreen(config, defaults, builder.entryBuilder());

        // Calls run in tab order: Gameplay, Block Safety, Advanced. Only Gameplay receives parent,
        // because it hosts the restore-defaults button, and that button has to rebuild the screen
        // with the same parent.
        screen.addGameplay(builder, parent);
        screen.addBlockBreakingSafety(builder);
        screen.addAdvanced(builder);
        // Cloth Config runs each entry's save consumer before this runnable, so config already
        // holds the edited values here. The file is written first and only then are the two reload
        // hooks called.
        builder.setSavingRunnable(() -> {
            try {
                EnvironmentInteractionConfig.saveEditableConfig(config);
                CobblemonEnvironmentInteractions.reloadConfig();
                ClientPokemonMining.reloadConfig();
            } catch (IOException error) {
                // Runnable cannot throw a checked exception, so the IOException is wrapped as
                // unchecked. If the write fails, neither reload is called.
                throw new IllegalStateException("Could not save Cobblemon Environment Interactions config.", error);
            }
        });
        return builder.build();
    }

    /**
     * Adds the restore button as a normal list entry. The lambda captures parent so that the
     * screen rebuilt after the reset keeps the same back target.
     */
    private void addConfigActions(ConfigCategory category, class_437 parent) {
        category.addEntry(new ResetLatestDefaultsEntry(
                class_2561.method_43470("Restore latest defaults"),
                () -> resetToLatestDefaults(parent)
        ));
    }

    /**
     * Static because it does not touch this instance's working copy. It writes a fresh default
     * config over the whole file, which discards both the old file values and any unsaved edits on
     * the open screen, and then reloads in the same order as a normal save.
     */
    private static void resetToLatestDefaults(class_437 parent) {
        try {
            EnvironmentInteractionConfig.saveEditableConfig(EnvironmentInteractionConfig.defaultEditableConfig());
            CobblemonEnvironmentInteractions.reloadConfig();
            ClientPokemonMining.reloadConfig();
            // Building a new screen through create rereads the file just written, so every field
            // shows the defaults. Passing the original parent means leaving the new screen returns
            // to where the user started, not to the stale editor.
            class_310.method_1551().method_1507(create(parent));
        } catch (IOException error) {
            // As in the saving runnable, a failed write is rethrown unchecked, so the reloads and
            // the screen swap are skipped.
            throw new IllegalStateException("Could not reset Cobblemon Environment Interactions config.", error);
        }
    }

    /**
     * The Gameplay tab shows the commonly tuned settings, with the restore button added last so it
     * sits at the bottom of the tab.
     */
    private void addGameplay(ConfigBuilder builder, class_437 parent) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Gameplay"));

        addGeneralInteractionBasics(category);
        addUtilityBasics(category);
        addMiningBasics(category);
        addConfigActions(category, parent);
    }

    /**
     * A single top-level toggle. Its save consumer assigns straight to the config field, and no
     * null fallback is applied, unlike the Boolean-object toggles elsewhere in this class.
     */
    private void addGeneralInteractionBasics(ConfigCategory category) {
        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Auto-disable on recall"),
                        config.autoDisableInteractionsOnRecall)
                .setDefaultValue(defaults.autoDisableInteractionsOnRecall)
                .setTooltip(tips(
                        "Disables Pokemon interactions when all owned Pokemon have been recalled.",
                        "Players must press V again after sending a Pokemon back out."
                ))
                .setSaveConsumer(value -> config.autoDisableInteractionsOnRecall = value)
                .build());
    }

    /**
     * Creates the first-tier utility settings as an expanded subcategory. utility and
     * defaultUtility are captured by the consumers, so the nested config object itself is mutated
     * on save rather than replaced.
     */
    private void addUtilityBasics(ConfigCategory category) {
        EnvironmentInteractionConfig.UtilityInteractionConfig utility = config.utilityInteractions;
        EnvironmentInteractionConfig.UtilityInteractionConfig defaultUtility = defaults.utilityInteractions;
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470("Right-click utilities"))
                .setExpanded(true)
                .setTooltip(tips("Common utility interaction settings most servers are likely to tune."));

        // Each slider only allows values inside its own range, 0 to 200 here and 1 to 300 for the
        // maximum. The two sliders are not checked against each other, so a minimum above the
        // maximum can be saved.
        sub.add(entries.startIntSlider(
                        class_2561.method_43470("Minimum cooldown ticks"),
                        utility.minCooldownTicks,
                        0,
                        200)
                .setDefaultValue(defaultUtility.minCooldownTicks)
                .setTooltip(tips(
                        "Right-click utility cooldown at the highest Speed bucket.",
                        "Default 0 lets very fast Pokemon reuse utilities as soon as the move animation finishes."
                ))
                .setSaveConsumer(value -> utility.minCooldownTicks = value)
                .build());

        sub.add(entries.startIntSlider(
                        class_2561.method_43470("Maximum cooldown ticks"),
                        utility.maxCooldownTicks,
                        1,
                        300)
                .setDefaultValue(defaultUtility.maxCooldownTicks)
                .setTooltip(tips(
                        "Right-click utility cooldown at the lowest Speed bucket.",
                        "Default 200 ticks is 10 seconds. Middle Speed buckets use half and one fifth of this cooldown."
                ))
                .setSaveConsumer(value -> utility.maxCooldownTicks = value)
                .build());

        // Double fields with setMin and setMax flag values outside 0.1 to 16 as errors. Because
        // error processing is on, such a value blocks the save instead of being clamped.
        sub.add(entries.startDoubleField(
                        class_2561.method_43470("Dropped item radius"),
                        utility.droppedItemRadius)
                .setDefaultValue(defaultUtility.droppedItemRadius)
                .setMin(0.1)
                .setMax(16.0)
                .setTooltip(tips(
                        "Radius around the target used to find dropped items for utility interactions.",
                        "Impacts smelting, bucket filling, potions, repairs, item conversions, and fire safety checks."
                ))
                .setSaveConsumer(value -> utility.droppedItemRadius = value)
                .build());

        sub.add(entries.startDoubleField(
                        class_2561.method_43470("Companion command range"),
                        utility.companionActionRange)
                .setDefaultValue(defaultUtility.companionActionRange)
                .setMin(1.0)
                .setMax(64.0)
                .setTooltip(tips(
                        "Maximum distance from the player for sneak-left-click or sneak-right-click companion commands.",
                        "The action-bar distance message uses this same value."
                ))
                .setSaveConsumer(value -> utility.companionActionRange = value)
                .build());

        // The config stores this as a Boolean object that may be null. booleanValue shows null as
        // off, and since the consumer always writes a concrete value, the field becomes explicit
        // in the file after any save.
        sub.add(entries.startBooleanToggle(
                        class_2561.method_43470("Beacon weather interactions"),
                        booleanValue(utility.beaconWeatherInteractions, false))
                .setDefaultValue(booleanValue(defaultUtility.beaconWeatherInteractions, false))
                .setTooltip(tips(
                        "Allows Fire, Water, and Electric utilities used on active beacons to change vanilla weather.",
                        "A level 1 beacon pyramid is enough. Fire clears weather, Water calls rain, and Electric calls thunder in the Overworld."
                ))
                .setSaveConsumer(value -> utility.beaconWeatherInteractions = value)
                .build());

        // build is called only after every sub.add, so the subcategory holds all five entries when
        // it is attached to the tab.
        category.addEntry(sub.build());
    }

    /**
     * Mirrors the utility basics for left-click mining, with the same independent cooldown slider
     * ranges and the same in-place mutation of the nested mining config.
     */
    private void addMiningBasics(ConfigCategory category) {
        EnvironmentInteractionConfig.MiningInteractionConfig mining = config.miningInteraction;
        EnvironmentInteractionConfig.MiningInteractionConfig defaultMining = defaults.miningInteraction;
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470("Pokemon mining"))
                .setExpanded(true)
                .setTooltip(tips("Common left-click mining settings most servers are likely to tune."));
        sub.add(entries.startIntSlider(
                        class_2561.method_43470("Minimum cooldown ticks"),
                        mining.minCooldownTicks,
                        0,
                        200)
                .setDefaultValue(defaultMining.minCooldownTicks)
                .setTooltip(tips("Lowest possible left-click mining cooldown after Speed scaling."))
                .setSaveConsumer(value -> mining.minCooldownTicks = value)
                .build());
        sub.add(entries.startIntSlider(
                        class_2561.method_43470("Maximum cooldown ticks"),
                        mining.maxCooldownTicks,
                        1,
                        300)
                .setDefaultValue(defaultMining.maxCooldownTicks)
                .setTooltip(tips("Starting left-click mining cooldown before Speed reduces it."))
                .setSaveConsumer(value -> mining.maxCooldownTicks = value)
                .build());
        // A range of 1 to 512 bounds how far the cursor raycast may reach. Values outside it are
        // errors that block the save.
        sub.add(entries.startDoubleField(
                        class_2561.method_43470("Cursor target range"),
                        mining.cursorTargetRange)
                .setDefaultValue(defaultMining.cursorTargetRange)
                .setMin(1.0)
                .setMax(512.0)
                .setTooltip(tips("How far the player's cursor can raycast when choosing a mining projectile target."))
                .setSaveConsumer(value -> mining.cursorTargetRange = value)
                .build());
        category.addEntry(sub.build());
    }

    /**
     * Every toggle here reads a nullable Boolean and falls back to true. A missing value therefore
     * shows as protection enabled, and the file records it explicitly after a save.
     */
    private void addBlockBreakingSafety(ConfigBuilder builder) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Block Safety"));
        EnvironmentInteractionConfig.BlockBreakingSafetyConfig safety = config.blockBreakingSafety;
        EnvironmentInteractionConfig.BlockBreakingSafetyConfig defaultSafety = defaults.blockBreakingSafety;

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Skip block entities"),
                        booleanValue(safety.skipBlockEntities, true))
                .setDefaultValue(booleanValue(defaultSafety.skipBlockEntities, true))
                .setTooltip(tips(
                        "Protects blocks that have block entities, such as chests, furnaces, signs, beds, and many modded machines.",
                        "Allowlisted blocks can still be broken."
                ))
                .setSaveConsumer(value -> safety.skipBlockEntities = value)
                .build());

        // Uses the same null-to-true fallback for both the shown value and the reset value, so a
        // null in the defaults object still resets to on.
        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Skip containers"),
                        booleanValue(safety.skipContainers, true))
                .setDefaultValue(booleanValue(defaultSafety.skipContainers, true))
                .setTooltip(tips(
                        "Protects inventory-holding block entities specifically, such as chests and barrels.",
                        "This is checked before the broader block-entity protection."
                ))
                .setSaveConsumer(value -> safety.skipContainers = value)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Apply to mining"),
                        booleanValue(safety.applyToMining, true))
                .setDefaultValue(booleanValue(defaultSafety.applyToMining, true))
                .setTooltip(tips("Applies protected-block skipping to normal left-click Pokemon mining."))
                .setSaveConsumer(value -> safety.applyToMining = value)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Apply to Rock tunnels"),
                        booleanValue(safety.applyToRockTunnels, true))
                .setDefaultValue(booleanValue(defaultSafety.applyToRockTunnels, true))
                .setTooltip(tips("Applies protected-block skipping to Rock-type tunnel carving."))
                .setSaveConsumer(value -> safety.applyToRockTunnels = value)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Apply to Steel prospecting"),
                        booleanValue(safety.applyToSteelProspecting, true))
                .setDefaultValue(booleanValue(defaultSafety.applyToSteelProspecting, true))
                .setTooltip(tips(
                        "Applies protected-block skipping to Steel-type prospecting.",
                        "Ore blocks are always skipped separately so players can mine them manually."
                ))
                .setSaveConsumer(value -> safety.applyToSteelProspecting = value)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Rock tunnels preserve ores"),
                        booleanValue(safety.preserveOresForRockTunnels, true))
                .setDefaultValue(booleanValue(defaultSafety.preserveOresForRockTunnels, true))
                .setTooltip(tips(
                        "Rock tunnel carving skips ore blocks so players can mine them manually with Fortune.",
                        "Uses vanilla ore tags and common modded ore tag names."
                ))
                .setSaveConsumer(value -> safety.preserveOresForRockTunnels = value)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        class_2561.method_43470("Steel prospecting preserves ores"),
                        booleanValue(safety.preserveOresForSteelProspecting, true))
                .setDefaultValue(booleanValue(defaultSafety.preserveOresForSteelProspecting, true))
                .setTooltip(tips(
                        "Steel prospecting skips ore blocks so players can mine them manually with Fortune.",
                        "Uses vanilla ore tags and common modded ore tag names."
                ))
                .setSaveConsumer(value -> safety.preserveOresForSteelProspecting = value)
                .build());
    }

    /**
     * The sub-builders run in this order, and each appends its entries to the Advanced tab.
     * Reordering these calls reorders the groups on screen.
     */
    private void addAdvanced(ConfigBuilder builder) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Advanced"));
        addUtilityAdvanced(category);
        addUtilityScaling(category);
        addUtilityAoe(category);
        addUtilityChances(category);
        addMiningAdvanced(category);
        addBlockBreakingSafetyAdvanced(category);
        addVisuals(category);
    }

    /**
     * This collapsed subcategory uses the addIntField and addDoubleField helpers. Their arguments
     * run in order: current value, reset value, label, min, max, tooltip text, and the consumer
     * that writes back.
     */
    private void addUtilityAdvanced(ConfigCategory category) {
        EnvironmentInteractionConfig.UtilityInteractionConfig utility = config.utilityInteractions;
        EnvironmentInteractionConfig.UtilityInteractionConfig defaultUtility = defaults.utilityInteractions;
        SubCategoryBuilder advanced = entries.startSubCategory(class_2561.method_43470("Utility tuning"))
                .setExpanded(false)
                .setTooltip(tips("Less commonly changed right-click utility tuning values."));

        // Each bound passed here becomes the field's min and max. A value outside it is shown as
        // an error and stops the save.
        addDoubleField(advanced, utility.companionStatusRange, defaultUtility.companionStatusRange,
                "Companion detection range", 1.0, 128.0,
                "Distance used to detect whether owned Pokemon exist nearby.", value -> utility.companionStatusRange = value);
        addIntField(advanced, utility.failureMessageCooldownTicks, defaultUtility.failureMessageCooldownTicks,
                "Failure message cooldown ticks", 1, 200,
                "Rate limit for action-bar messages like no valid target.", value -> utility.failureMessageCooldownTicks = value);
        addIntField(advanced, utility.visualTargetMaxAgeTicks, defaultUtility.visualTargetMaxAgeTicks,
                "Move visual max wait ticks", 1, 400,
                "Maximum wait before a right-click utility applies if the Cobblemon move visual is still running.",
                value -> utility.visualTargetMaxAgeTicks = value);
        addIntField(advanced, utility.fairyAppleCost, defaultUtility.fairyAppleCost,
                "Fairy apple cost", 1, 64,
                "Apples consumed per enchanted golden apple attempt.", value -> utility.fairyAppleCost = value);
        addIntField(advanced, utility.fairyGoldIngotCost, defaultUtility.fairyGoldIngotCost,
                "Fairy gold ingot cost", 1, 576,
                "Gold ingots consumed per enchanted golden apple attempt.", value -> utility.fairyGoldIngotCost = value);
        addIntField(advanced, utility.dragonGlassPerEnderPearl, defaultUtility.dragonGlassPerEnderPearl,
                "Dragon glass per ender pearl", 1, 576,
                "Glass consumed per Dragon ender pearl conversion.", value -> utility.dragonGlassPerEnderPearl = value);
        // A lower bound of 0.0 allows no extra distance at all. The step distance below starts at
        // 0.01 instead, which keeps that value above zero.
        addDoubleField(advanced, utility.softTargetExtraDistance, defaultUtility.softTargetExtraDistance,
                "Soft target extra distance", 0.0, 1.0,
                "Extra raycast distance used to catch soft targets like grass and saplings.",
                value -> utility.softTargetExtraDistance = value);
        addDoubleField(advanced, utility.softTargetStepDistance, defaultUtility.softTargetStepDistance,
                "Soft target step distance", 0.01, 1.0,
                "Sampling interval used while looking for soft targets.",
                value -> utility.softTargetStepDistance = value);
        addDoubleField(advanced, utility.projectileOriginHeightMultiplier, defaultUtility.projectileOriginHeightMultiplier,
                "Utility origin height", 0.0, 2.0,
                "Fraction of Pokemon height used when aiming right-click utility visuals.",
                value -> utility.projectileOriginHeightMultiplier = value);
        category.addEntry(advanced.build());
    }

    /**
     * Each call adds its own collapsed subcategory directly to the tab. The key string only
     * selects the explanatory text from scalingDescription and does not have to match the field
     * name.
     */
    private void addUtilityScaling(ConfigCategory category) {
        addDoubleScaling(category, "Psychic range bonus", config.utilityInteractions.range,
                defaults.utilityInteractions.range, "range", 0.0, 128.0);
        addIntScaling(category, "Item limit", config.utilityInteractions.itemLimit,
                defaults.utilityInteractions.itemLimit, "itemLimit", 1, 512);
        addIntScaling(category, "Rock tunnel size", config.utilityInteractions.rockTunnelSize,
                defaults.utilityInteractions.rockTunnelSize, "rockTunnelSize", 1, 16);
        addIntScaling(category, "Rock tunnel depth", config.utilityInteractions.rockTunnelDepth,
                defaults.utilityInteractions.rockTunnelDepth, "rockTunnelDepth", 1, 128);
        addIntScaling(category, "Fighting repair budget", config.utilityInteractions.repairBudget,
                defaults.utilityInteractions.repairBudget, "repairBudget", 1, 4096);
        addIntScaling(category, "Fairy enchantment count", config.utilityInteractions.enchantmentLimit,
                defaults.utilityInteractions.enchantmentLimit, "enchantmentLimit", 1, 20);
    }

    /**
     * Wraps the single radius group so the Advanced tab reads as a list of named sections.
     */
    private void addUtilityAoe(ConfigCategory category) {
        addAoeRadius(category);
    }

    /**
     * Both level chances share one layout and take their wording from chanceDescription through
     * the key. The Ghost pumpkin chance has its own tiered layout and so gets its own method.
     */
    private void addUtilityChances(ConfigCategory category) {
        addLevelChance(category, "Poison nether wart chance", config.utilityInteractions.poisonNetherWartChance,
                defaults.utilityInteractions.poisonNetherWartChance, "poisonNetherWartChance");
        addLevelChance(category, "Steel prospecting chance", config.utilityInteractions.steelProspectingChance,
                defaults.utilityInteractions.steelProspectingChance, "steelProspectingChance");
        addGhostPumpkinChance(category);
    }

    /**
     * Adds four groups in order: a tuning subcategory, two stat-scaling subcategories attached
     * straight to the tab, and a projectile-physics subcategory. Each subcategory is built right
     * after its last field is added.
     */
    private void addMiningAdvanced(ConfigCategory category) {
        EnvironmentInteractionConfig.MiningInteractionConfig mining = config.miningInteraction;
        EnvironmentInteractionConfig.MiningInteractionConfig defaultMining = defaults.miningInteraction;
        SubCategoryBuilder tuning = entries.startSubCategory(class_2561.method_43470("Mining tuning"))
                .setExpanded(false)
                .setTooltip(tips("Less commonly changed left-click mining tuning values."));
        addIntField(tuning, mining.cooldownSpeedDivisor, defaultMining.cooldownSpeedDivisor,
                "Cooldown Speed divisor", 1, 100,
                "How strongly Speed reduces left-click mining cooldown.", value -> mining.cooldownSpeedDivisor = value);
        addDoubleField(tuning, mining.projectileOriginHeightMultiplier, defaultMining.projectileOriginHeightMultiplier,
                "Projectile origin height", 0.0, 2.0,
                "Fraction of Pokemon height used as the projectile launch point.",
                value -> mining.projectileOriginHeightMultiplier = value);
        category.addEntry(tuning.build());
        // The key miningImpactRadius differs from the field name impactRadius. It has to match a
        // case in scalingDescription, otherwise the generic description is used.
        addIntScaling(category, "Mining impact radius", mining.impactRadius, defaultMining.impactRadius,
                "miningImpactRadius", 0, 16);
        addDoubleScaling(category, "Mining range", mining.range, defaultMining.range,
                "miningRange", 0.1, 128.0);
        // The projectile fields are bounded one by one. Pairs such as minimum and maximum speed,
        // or minimum and maximum travel ticks, are not checked against each other.
        SubCategoryBuilder projectile = entries.startSubCategory(class_2561.method_43470("Mining projectile physics"))
                .setExpanded(false)
                .setTooltip(tips("Projectile speed, gravity, travel budget, and visual timing for left-click mining."));
        addDoubleField(projectile, mining.projectileGravity, defaultMining.projectileGravity,
                "Gravity", 0.0, 1.0, "Downward acceleration applied each tick.", value -> mining.projectileGravity = value);
        addDoubleField(projectile, mining.projectileDrag, defaultMining.projectileDrag,
                "Drag", 0.0, 2.0, "Velocity multiplier applied each tick. 1.0 means no drag.", value -> mining.projectileDrag = value);
        addDoubleField(projectile, mining.projectileSpeedBase, defaultMining.projectileSpeedBase,
                "Base speed", 0.01, 10.0, "Starting projectile speed before stats add to it.", value -> mining.projectileSpeedBase = value);
        // Minimum and maximum speed have separate ranges, 0.01 to 10.0 and 0.01 to 20.0, so this
        // editor allows a minimum above the maximum.
        addDoubleField(projectile, mining.projectileSpeedMin, defaultMining.projectileSpeedMin,
                "Minimum speed", 0.01, 10.0, "Lower clamp for projectile speed.", value -> mining.projectileSpeedMin = value);
        addDoubleField(projectile, mining.projectileSpeedMax, defaultMining.projectileSpeedMax,
                "Maximum speed", 0.01, 20.0, "Upper clamp for projectile speed.", value -> mining.projectileSpeedMax = value);
        addDoubleField(projectile, mining.projectileSpeedSpeedDivisor, defaultMining.projectileSpeedSpeedDivisor,
                "Speed stat divisor", 1.0, 1000.0,
                "Speed contribution divisor. Lower values make Speed add more projectile speed.",
                value -> mining.projectileSpeedSpeedDivisor = value);
        addDoubleField(projectile, mining.projectileSpeedOffensiveStatDivisor, defaultMining.projectileSpeedOffensiveStatDivisor,
                "Offensive stat divisor", 1.0, 1000.0,
                "Effective mining stat contribution divisor. Lower values make the offensive stat add more projectile speed.",
                value -> mining.projectileSpeedOffensiveStatDivisor = value);
        addIntField(projectile, mining.projectileAgeExtraTicks, defaultMining.projectileAgeExtraTicks,
                "Extra travel ticks", 0, 200,
                "Extra lifetime added after range divided by speed.", value -> mining.projectileAgeExtraTicks = value);
        addIntField(projectile, mining.projectileAgeMinTicks, defaultMining.projectileAgeMinTicks,
                "Minimum travel ticks", 1, 200,
                "Minimum projectile lifetime before fizzling.", value -> mining.projectileAgeMinTicks = value);
        addIntField(projectile, mining.projectileAgeMaxTicks, defaultMining.projectileAgeMaxTicks,
                "Maximum travel ticks", 1, 400,
                "Maximum projectile lifetime before fizzling.", value -> mining.projectileAgeMaxTicks = value);
        addIntField(projectile, mining.targetMinTicks, defaultMining.targetMinTicks,
                "Minimum target ticks", 1, 100,
                "Minimum ticks used by the ballistic aim calculation.", value -> mining.targetMinTicks = value);
        addDoubleField(projectile, mining.farTargetSpeedLimitRangeMultiplier, defaultMining.farTargetSpeedLimitRangeMultiplier,
                "Far target speed-limit multiplier", 0.01, 1.0,
                "Targets past this fraction of cursor range clamp projectile velocity to max speed.",
                value -> mining.farTargetSpeedLimitRangeMultiplier = value);
        addIntField(projectile, mining.cobblemonVisualBreakTimeoutTicks, defaultMining.cobblemonVisualBreakTimeoutTicks,
                "Move visual timeout ticks", 1, 400,
                "Maximum wait before mining applies if a Cobblemon move visual is still running.",
                value -> mining.cobblemonVisualBreakTimeoutTicks = value);
        addIntField(projectile, mining.cobblemonVisualStartDelayTicks, defaultMining.cobblemonVisualStartDelayTicks,
                "Move visual start delay ticks", 0, 100,
                "Delay before starting the Cobblemon move visual after firing.",
                value -> mining.cobblemonVisualStartDelayTicks = value);
        category.addEntry(projectile.build());
    }

    /**
     * The allow and deny lists are edited as one comma-separated text field each. joinList
     * converts the stored list to text for display, and parseList converts it back on save.
     */
    private void addBlockBreakingSafetyAdvanced(ConfigCategory category) {
        EnvironmentInteractionConfig.BlockBreakingSafetyConfig safety = config.blockBreakingSafety;
        EnvironmentInteractionConfig.BlockBreakingSafetyConfig defaultSafety = defaults.blockBreakingSafety;
        SubCategoryBuilder lists = entries.startSubCategory(class_2561.method_43470("Block list overrides"))
                .setExpanded(false)
                .setTooltip(tips("Manual block and tag overrides for destructive Pokemon actions."));
        // A null list displays as an empty field, and the same conversion is applied to the
        // default so that reset compares like with like.
        lists.add(entries.startStrField(
                        class_2561.method_43470("Allowlisted blocks/tags"),
                        joinList(safety.allowlistedBlocks))
                .setDefaultValue(joinList(defaultSafety.allowlistedBlocks))
                .setTooltip(tips(
                        "Comma-separated block ids or tags that may be broken even if otherwise protected.",
                        "Examples: minecraft:spawner, #minecraft:signs"
                ))
                .setSaveConsumer(value -> safety.allowlistedBlocks = parseList(value))
                .build());
        lists.add(entries.startStrField(
                        class_2561.method_43470("Denylisted blocks/tags"),
                        joinList(safety.denylistedBlocks))
                .setDefaultValue(joinList(defaultSafety.denylistedBlocks))
                .setTooltip(tips(
                        "Comma-separated block ids or tags that destructive Pokemon actions must never break.",
                        "Denylist entries override the allowlist."
                ))
                .setSaveConsumer(value -> safety.denylistedBlocks = parseList(value))
                .build());
        category.addEntry(lists.build());
    }

    /**
     * Adds one collapsed subcategory per PokemonElementType constant. The enum drives the loop, so
     * a new constant gets its visual editor without changes here.
     */
    private void addVisuals(ConfigCategory category) {
        for (PokemonElementType type : PokemonElementType.values()) {
            // The lower-cased enum name is the map key into both typeVisuals maps. For example,
            // FIRE gives "fire" as the key and "Fire" as the label.
            String id = type.name().toLowerCase(Locale.ROOT);
            String typeLabel = titleCase(id);
            EnvironmentInteractionConfig.TypeVisualConfig visual = config.typeVisuals.get(id);
            EnvironmentInteractionConfig.TypeVisualConfig defaultVisual = defaults.typeVisuals.get(id);
            SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470("Visual: " + typeLabel))
                    .setExpanded(false)
                    .setTooltip(tips("Visual settings used when " + typeLabel + "-type Pokemon mine or use right-click utilities."));

            // The start value is the stored mode, or the default's mode when the stored one is
            // null, parsed by VisualMode.from. Text that matches no mode shows as COBBLEMON.
            sub.add(entries.startEnumSelector(
                            class_2561.method_43470("Mode"),
                            VisualMode.class,
                            VisualMode.from(defaultString(visual.mode, defaultVisual.mode)))
                    .setDefaultValue(VisualMode.from(defaultVisual.mode))
                    .setEnumNameProvider(mode -> class_2561.method_43470(((VisualMode) mode).serialized))
                    .setTooltip(tips("Controls which visual systems this type uses: Cobblemon move effects, vanilla fallback particles/sounds, or both."))
                    .setSaveConsumer(mode -> visual.mode = mode.serialized)
                    .build());
            // A null stored move falls back to the default for display. The saved value is
            // trimmed, so stray spaces are removed, while an emptied field is saved as an empty
            // string.
            sub.add(entries.startStrField(
                            class_2561.method_43470("Cobblemon move"),
                            defaultString(visual.move, defaultVisual.move))
                    .setDefaultValue(defaultVisual.move)
                    .setTooltip(tips(
                            "Cobblemon action-effect move id played for this type.",
                            "If the move effect is missing, the mod falls back where possible."
                    ))
                    .setSaveConsumer(value -> visual.move = value.trim())
                    .build());
            sub.add(entries.startStrField(
                            class_2561.method_43470("Fallback particle"),
                            defaultString(visual.particle, defaultVisual.particle))
                    .setDefaultValue(defaultVisual.particle)
                    .setTooltip(tips("Minecraft particle id used when vanilla visuals are enabled or Cobblemon visuals cannot play."))
                    .setSaveConsumer(value -> visual.particle = value.trim())
                    .build());
            // Shown and saved the same way as the other string fields, with null falling back to
            // the default and the input trimmed on save.
            sub.add(entries.startStrField(
                            class_2561.method_43470("Fallback block particle block"),
                            defaultString(visual.block, defaultVisual.block))
                    .setDefaultValue(defaultVisual.block)
                    .setTooltip(tips(
                            "Block id used only when the fallback particle is minecraft:block.",
                            "Example: minecraft:stone makes stone block particles."
                    ))
                    .setSaveConsumer(value -> visual.block = value.trim())
                    .build());
            sub.add(entries.startStrField(
                            class_2561.method_43470("Fallback sound"),
                            defaultString(visual.sound, defaultVisual.sound))
                    .setDefaultValue(defaultVisual.sound)
                    .setTooltip(tips("Minecraft sound event id used when vanilla visuals are enabled or Cobblemon visuals cannot play."))
                    .setSaveConsumer(value -> visual.sound = value.trim())
                    .build());
            // Only a lower bound of 0 is set here, so any non-negative tick count is accepted.
            sub.add(entries.startIntField(
                            class_2561.method_43470("Sound cooldown ticks"),
                            visual.soundCooldownTicks)
                    .setDefaultValue(defaultVisual.soundCooldownTicks)
                    .setMin(0)
                    .setTooltip(tips(
                            "Minimum ticks before this fallback sound can play again.",
                            "Higher values reduce repeated sound spam."
                    ))
                    .setSaveConsumer(value -> visual.soundCooldownTicks = value)
                    .build());
            // Each type's subcategory is attached inside the loop, so the Advanced tab lists the
            // types in enum declaration order.
            category.addEntry(sub.build());
        }
    }

    /**
     * Adds seven int fields for a tiered stat curve: a base value plus three threshold-and-value
     * pairs. The min and max arguments bound only the four value fields, while the thresholds
     * always use 1 to 512. The thresholds are not required to increase from tier to tier.
     */
    private void addIntScaling(
            ConfigCategory category,
            String label,
            EnvironmentInteractionConfig.ScalingConfig scaling,
            EnvironmentInteractionConfig.ScalingConfig defaultScaling,
            String key,
            int min,
            int max
    ) {
        // The description is used for the group tooltip and again as the prefix of each field's
        // tooltip, with a short suffix that says which tier the field belongs to.
        String description = scalingDescription(key);
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470(label))
                .setExpanded(false)
                .setTooltip(tips(description));
        addIntField(sub, scaling.base, defaultScaling.base, "Base value", min, max,
                description + " Used below the first stat threshold.", value -> scaling.base = value);
        addIntField(sub, scaling.smallLimit, defaultScaling.smallLimit, "Tier 1 starts at stat", 1, 512,
                description + " First threshold.", value -> scaling.smallLimit = value);
        addIntField(sub, scaling.small, defaultScaling.small, "Tier 1 value", min, max,
                description + " Used once the first threshold is reached.", value -> scaling.small = value);
        addIntField(sub, scaling.largeLimit, defaultScaling.largeLimit, "Tier 2 starts at stat", 1, 512,
                description + " Second threshold.", value -> scaling.largeLimit = value);
        addIntField(sub, scaling.large, defaultScaling.large, "Tier 2 value", min, max,
                description + " Used once the second threshold is reached.", value -> scaling.large = value);
        addIntField(sub, scaling.maxLimit, defaultScaling.maxLimit, "Tier 3 starts at stat", 1, 512,
                description + " Final threshold.", value -> scaling.maxLimit = value);
        addIntField(sub, scaling.max, defaultScaling.max, "Tier 3 value", min, max,
                description + " Used once the final threshold is reached.", value -> scaling.max = value);
        category.addEntry(sub.build());
    }

    /**
     * The double-valued version of addIntScaling. The tier values are doubles bounded by min and
     * max, while the stat thresholds stay ints from 1 to 512.
     */
    private void addDoubleScaling(
            ConfigCategory category,
            String label,
            EnvironmentInteractionConfig.DoubleScalingConfig scaling,
            EnvironmentInteractionConfig.DoubleScalingConfig defaultScaling,
            String key,
            double min,
            double max
    ) {
        String description = scalingDescription(key);
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470(label))
                .setExpanded(false)
                .setTooltip(tips(description));
        addDoubleField(sub, scaling.base, defaultScaling.base, "Base value", min, max,
                description + " Used below the first stat threshold.", value -> scaling.base = value);
        addIntField(sub, scaling.smallLimit, defaultScaling.smallLimit, "Tier 1 starts at stat", 1, 512,
                description + " First threshold.", value -> scaling.smallLimit = value);
        addDoubleField(sub, scaling.small, defaultScaling.small, "Tier 1 value", min, max,
                description + " Used once the first threshold is reached.", value -> scaling.small = value);
        addIntField(sub, scaling.largeLimit, defaultScaling.largeLimit, "Tier 2 starts at stat", 1, 512,
                description + " Second threshold.", value -> scaling.largeLimit = value);
        addDoubleField(sub, scaling.large, defaultScaling.large, "Tier 2 value", min, max,
                description + " Used once the second threshold is reached.", value -> scaling.large = value);
        addIntField(sub, scaling.maxLimit, defaultScaling.maxLimit, "Tier 3 starts at stat", 1, 512,
                description + " Final threshold.", value -> scaling.maxLimit = value);
        addDoubleField(sub, scaling.max, defaultScaling.max, "Tier 3 value", min, max,
                description + " Used once the final threshold is reached.", value -> scaling.max = value);
        category.addEntry(sub.build());
    }

    /**
     * Uses the same tier layout as addIntScaling, but with radius wording and a fixed range of 0
     * to 16 for every radius. It is expanded by default, unlike the other Advanced groups.
     */
    private void addAoeRadius(ConfigCategory category) {
        EnvironmentInteractionConfig.AoeRadiusConfig radius = config.utilityInteractions.blockAoeRadius;
        EnvironmentInteractionConfig.AoeRadiusConfig defaultRadius = defaults.utilityInteractions.blockAoeRadius;
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470("Block AOE radius"))
                .setExpanded(true)
                .setTooltip(tips("Effective utility stat directly controls the spherical radius for most block-based utility AOEs."));
        addIntField(sub, radius.baseRadius, defaultRadius.baseRadius, "Base radius", 0, 16,
                "Radius used below the first stat threshold.", value -> radius.baseRadius = value);
        addIntField(sub, radius.smallLimit, defaultRadius.smallLimit, "Radius 1 starts at stat", 1, 512,
                "When effective utility stat reaches this value, utilities use radius 1.", value -> radius.smallLimit = value);
        addIntField(sub, radius.smallRadius, defaultRadius.smallRadius, "Radius 1", 0, 16,
                "Block AOE radius used once the first threshold is reached.", value -> radius.smallRadius = value);
        addIntField(sub, radius.largeLimit, defaultRadius.largeLimit, "Radius 2 starts at stat", 1, 512,
                "When effective utility stat reaches this value, utilities use radius 2.", value -> radius.largeLimit = value);
        addIntField(sub, radius.largeRadius, defaultRadius.largeRadius, "Radius 2", 0, 16,
                "Block AOE radius used once the second threshold is reached.", value -> radius.largeRadius = value);
        addIntField(sub, radius.maxLimit, defaultRadius.maxLimit, "Radius 3 starts at stat", 1, 512,
                "When effective utility stat reaches this value, utilities use radius 3.", value -> radius.maxLimit = value);
        addIntField(sub, radius.maxRadius, defaultRadius.maxRadius, "Radius 3", 0, 16,
                "Block AOE radius used once the final threshold is reached.", value -> radius.maxRadius = value);
        category.addEntry(sub.build());
    }

    /**
     * Adds only the two curve endpoints. The tooltip states that the chance interpolates linearly
     * between them, and both fields are limited to 0.0 to 1.0 by addChanceField.
     */
    private void addLevelChance(
            ConfigCategory category,
            String label,
            EnvironmentInteractionConfig.LevelChanceConfig chance,
            EnvironmentInteractionConfig.LevelChanceConfig defaultChance,
            String key
    ) {
        String description = chanceDescription(key);
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470(label))
                .setExpanded(false)
                .setTooltip(tips(
                        description,
                        "Chance interpolates linearly between low and high curve endpoints."
                ));
        addChanceField(sub, chance.lowCurveChance, defaultChance.lowCurveChance, "Low curve chance",
                "Chance used at the low end of the curve. Values are 0.0 to 1.0.", value -> chance.lowCurveChance = value);
        addChanceField(sub, chance.highCurveChance, defaultChance.highCurveChance, "High curve chance",
                "Chance used at the high end of the curve. Values are 0.0 to 1.0.", value -> chance.highCurveChance = value);
        category.addEntry(sub.build());
    }

    /**
     * Tiers here are keyed on the Ghost block limit rather than a stat. Each tier adds one int
     * threshold from 1 to 512 and one chance from 0.0 to 1.0, on top of a base chance used below
     * tier 1.
     */
    private void addGhostPumpkinChance(ConfigCategory category) {
        EnvironmentInteractionConfig.BlockLimitChanceConfig chance = config.utilityInteractions.ghostPumpkinChance;
        EnvironmentInteractionConfig.BlockLimitChanceConfig defaultChance = defaults.utilityInteractions.ghostPumpkinChance;
        SubCategoryBuilder sub = entries.startSubCategory(class_2561.method_43470("Ghost pumpkin chance"))
                .setExpanded(false)
                .setTooltip(tips(
                        "Chance for Ghost utilities to spawn one pumpkin above newly haunted sculk blocks.",
                        "Pumpkins can become jack-o-lanterns when haunted again."
                ));
        addChanceField(sub, chance.baseChance, defaultChance.baseChance, "Base chance",
                "Pumpkin chance used once per interaction when the block limit is below tier 1.", value -> chance.baseChance = value);
        addIntField(sub, chance.tier1Limit, defaultChance.tier1Limit, "Tier 1 starts at block limit", 1, 512,
                "When Ghost block limit reaches this value, tier 1 chance is used.", value -> chance.tier1Limit = value);
        addChanceField(sub, chance.tier1Chance, defaultChance.tier1Chance, "Tier 1 chance",
                "Pumpkin chance used once per interaction at tier 1. Values are 0.0 to 1.0.", value -> chance.tier1Chance = value);
        addIntField(sub, chance.tier2Limit, defaultChance.tier2Limit, "Tier 2 starts at block limit", 1, 512,
                "When Ghost block limit reaches this value, tier 2 chance is used.", value -> chance.tier2Limit = value);
        addChanceField(sub, chance.tier2Chance, defaultChance.tier2Chance, "Tier 2 chance",
                "Pumpkin chance used once per interaction at tier 2. Values are 0.0 to 1.0.", value -> chance.tier2Chance = value);
        addIntField(sub, chance.tier3Limit, defaultChance.tier3Limit, "Tier 3 starts at block limit", 1, 512,
                "When Ghost block limit reaches this value, tier 3 chance is used.", value -> chance.tier3Limit = value);
        addChanceField(sub, chance.tier3Chance, defaultChance.tier3Chance, "Tier 3 chance",
                "Pumpkin chance used once per interaction at tier 3. Values are 0.0 to 1.0.", value -> chance.tier3Chance = value);
        category.addEntry(sub.build());
    }

    /**
     * Wraps Cloth's int field so every numeric setting gets the same label, bounds, reset value
     * and single-line tooltip. save::accept adapts the primitive IntConsumer to the boxed consumer
     * that Cloth expects.
     */
    private void addIntField(
            SubCategoryBuilder sub,
            int value,
            int defaultValue,
            String label,
            int min,
            int max,
            String tooltip,
            IntConsumer save
    ) {
        sub.add(entries.startIntField(class_2561.method_43470(label), value)
                .setDefaultValue(defaultValue)
                .setMin(min)
                .setMax(max)
                .setTooltip(tips(tooltip))
                .setSaveConsumer(save::accept)
                .build());
    }

    /**
     * The double counterpart of addIntField, with the same order of arguments and the same
     * method-reference adaptation of the primitive consumer.
     */
    private void addDoubleField(
            SubCategoryBuilder sub,
            double value,
            double defaultValue,
            String label,
            double min,
            double max,
            String tooltip,
            DoubleConsumer save
    ) {
        sub.add(entries.startDoubleField(class_2561.method_43470(label), value)
                .setDefaultValue(defaultValue)
                .setMin(min)
                .setMax(max)
                .setTooltip(tips(tooltip))
                .setSaveConsumer(save::accept)
                .build());
    }

    /**
     * A double field fixed to the range 0.0 to 1.0, so callers pass no bounds. A value outside
     * that range is flagged as an error instead of being clamped.
     */
    private void addChanceField(
            SubCategoryBuilder sub,
            double value,
            double defaultValue,
            String label,
            String tooltip,
            DoubleConsumer save
    ) {
        sub.add(entries.startDoubleField(class_2561.method_43470(label), value)
                .setDefaultValue(defaultValue)
                .setMin(0.0)
                .setMax(1.0)
                .setTooltip(tips(tooltip))
                .setSaveConsumer(save::accept)
                .build());
    }

    /**
     * Catches runtime exceptions as well as IOException, so a malformed file does not stop the
     * screen from opening. The exception is dropped, and the editor shows defaults instead.
     */
    private static EnvironmentInteractionConfig.ConfigFile readConfig() {
        try {
            return EnvironmentInteractionConfig.editableConfig();
        } catch (IOException | RuntimeException ignored) {
            return EnvironmentInteractionConfig.defaultEditableConfig();
        }
    }

    /**
     * Returns value unchanged unless it is null. An empty string is kept and not replaced by the
     * fallback.
     */
    private static String defaultString(String value, String fallback) {
        return value == null ? fallback : value;
    }

    /**
     * Unboxes a nullable Boolean. For example, booleanValue(null, true) is true and
     * booleanValue(FALSE, true) is false.
     */
    private static boolean booleanValue(Boolean value, boolean fallback) {
        return value == null ? fallback : value;
    }

    /**
     * Joins with a comma and a space for readability. parseList trims each part, so a joined list
     * read back unchanged gives the same entries.
     */
    private static String joinList(List<String> values) {
        return values == null ? "" : String.join(", ", values);
    }

    /**
     * Always returns a new mutable list, empty for null or blank input. Parts that trim to empty
     * are skipped, so "a,,b" gives ["a", "b"]. Duplicates are kept.
     */
    private static List<String> parseList(String value) {
        List<String> result = new ArrayList<>();
        if (value == null || value.isBlank()) {
            return result;
        }
        for (String entry : value.split(",")) {
            String trimmed = entry.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }

    /**
     * Maps each key passed by the scaling helpers to its tooltip text. A key with no case, such as
     * a typo, falls back to the generic sentence instead of failing.
     */
    private static String scalingDescription(String key) {
        return switch (key) {
            case "range" -> "Extra Psychic teleport distance for each effective Psychic stat tier. Standard utility range is 15 blocks.";
            case "miningRange" -> "Left-click mining projectile effective distance for each effective mining stat tier. Higher values let Pokemon mine farther away.";
            case "miningImpactRadius" -> "Left-click mining impact radius for each effective mining stat tier. Higher values break a wider area on impact.";
            case "itemLimit" -> "Maximum dropped items processed by one utility use for each effective utility stat tier. Higher values transform larger stacks.";
            case "rockTunnelSize" -> "Width and height of Rock tunnel carving for each effective Rock stat tier. Even values are rounded up so tunnels stay centered.";
            case "rockTunnelDepth" -> "Length of Rock tunnel carving for each effective Rock stat tier. Higher values dig farther forward.";
            case "repairBudget" -> "Total durability Fighting utilities can restore per use for each effective Fighting stat tier. Higher values repair more damage.";
            case "enchantmentLimit" -> "Maximum enchantments Fairy utilities can add per item for each effective Fairy stat tier. Higher values allow more enchantments.";
            default -> "Stat-scaled value used by utility interactions.";
        };
    }

    /**
     * Same lookup pattern as scalingDescription, for the level-chance groups, with a generic
     * sentence for unknown keys.
     */
    private static String chanceDescription(String key) {
        return switch (key) {
            case "poisonNetherWartChance" -> "Chance for Poison Pokemon to grow nether wart instead of a mushroom on mycelium.";
            case "steelProspectingChance" -> "Chance per broken block for Steel Pokemon prospecting to drop a bonus ore material.";
            default -> "Stat-curve chance used by utility interactions.";
        };
    }

    /**
     * Converts each string into one class_2561 tooltip line, in order. Zero arguments give an
     * empty array.
     */
    private static class_2561[] tips(String... lines) {
        class_2561[] tooltips = new class_2561[lines.length];
        for (int index = 0; index < lines.length; index++) {
            tooltips[index] = class_2561.method_43470(lines[index]);
        }
        return tooltips;
    }

    /**
     * Upper-cases the first character and lower-cases the rest. For example, "fIRE" gives "Fire",
     * and a blank string is returned unchanged, which also keeps substring from running on an
     * empty string.
     */
    private static String titleCase(String text) {
        if (text.isBlank()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * Editor-side form of the visual mode string. The serialized field is what the config stores
     * and what the selector displays.
     */
    private enum VisualMode {
        COBBLEMON("cobblemon"),
        VANILLA("vanilla"),
        BOTH("both");

        private final String serialized;

        VisualMode(String serialized) {
            this.serialized = serialized;
        }

        /**
         * Matching trims and ignores case, so " Both " gives BOTH. Null, empty or unknown text
         * gives COBBLEMON, so the selector always has a valid start value.
         */
        private static VisualMode from(String value) {
            String normalized = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
            for (VisualMode mode : values()) {
                if (mode.serialized.equals(normalized)) {
                    return mode;
                }
            }
            return COBBLEMON;
        }
    }

    /**
     * A list entry that holds no config value and only draws a label and a button. Its value
     * methods return nothing, so the reset and save paths Cloth runs over entries have no data to
     * act on for it.
     */
    private static final class ResetLatestDefaultsEntry extends TooltipListEntry<Object> {
        private static final int BUTTON_WIDTH = 170;
        private static final int BUTTON_HEIGHT = 20;
        private static final int ENTRY_HEIGHT = 28;

        private final class_4185 button;

        /**
         * The tooltip is supplied lazily as an Optional that is always present. It describes the
         * full-file overwrite that the onReset callback performs.
         */
        private ResetLatestDefaultsEntry(class_2561 fieldName, Runnable onReset) {
            super(
                    fieldName,
                    () -> Optional.of(tips(
                            "Replaces the whole config file with this mod version's defaults.",
                            "The updated config is reloaded immediately and this screen is refreshed."
                    ))
            );
            // The button is created at 0,0 with the default size. Its real position is set in
            // every render call, because the entry's coordinates are known only then.
            this.button = class_4185.method_46430(class_2561.method_43470("Restore Defaults"), ignored -> onReset.run())
                    .method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .method_46431();
        }

        /**
         * Draws the label vertically centred at the left and the button right-aligned on the same
         * row. super.render runs first so the base entry's own drawing happens before the label
         * and button.
         */
        @Override
        public void render(class_332 context, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            super.render(context, index, y, x, width, height, mouseX, mouseY, hovered, tickDelta);
            class_310 client = class_310.method_1551();
            // With the entry height of 28, the label is drawn at y + 9, that is y + (28 - 9) / 2.
            int labelY = y + (height - 9) / 2;
            context.method_27535(client.field_1772, getFieldName(), x, labelY, getPreferredTextColor());
            // The button takes half the row width, limited to 80 through 170. Widths of 400, 200
            // and 120 give 170, 100 and 80.
            int buttonWidth = Math.min(BUTTON_WIDTH, Math.max(80, width / 2));
            int buttonX = x + width - buttonWidth;
            // With an entry height of 28 and a button height of 20, the button sits at y + 4.
            int buttonY = y + (height - BUTTON_HEIGHT) / 2;
            // Passes the computed width, height and position to the button on every frame, so its
            // hit area matches where it is drawn.
            button.method_55444(buttonWidth, BUTTON_HEIGHT, buttonX, buttonY);
            button.method_25394(context, mouseX, mouseY, tickDelta);
        }

        /**
         * A fixed 28-pixel row leaves room for the 20-pixel button with some vertical padding.
         */
        @Override
        public int getItemHeight() {
            return ENTRY_HEIGHT;
        }

        /**
         * The button gets the press first. The base entry handles the click only if the button
         * does not take it.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
            return button.method_25402(mouseX, mouseY, mouseButton) || super.method_25402(mouseX, mouseY, mouseButton);
        }

        /**
         * Release is routed the same way as press, so the button sees the matching release of a
         * press it accepted.
         */
        @Override
        public boolean method_25406(double mouseX, double mouseY, int mouseButton) {
            return button.method_25406(mouseX, mouseY, mouseButton) || super.method_25406(mouseX, mouseY, mouseButton);
        }

        /**
         * No config value is attached to this entry, so null is returned.
         */
        @Override
        public Object getValue() {
            return null;
        }

        @Override
        public Optional<Object> getDefaultValue() {
            return Optional.empty();
        }

        /**
         * Exposes the button as the only child, so the list's input and focus handling can reach
         * it.
         */
        @Override
        public List<? extends class_364> method_25396() {
            return Collections.singletonList(button);
        }

        /**
         * Exposes the same button as the only narratable element.
         */
        @Override
        public List<? extends class_6379> narratables() {
            return Collections.singletonList(button);
        }
    }
}
