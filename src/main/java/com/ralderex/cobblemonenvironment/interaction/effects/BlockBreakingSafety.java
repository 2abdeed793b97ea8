/*
 * Decides whether a block must be left intact by one of three block-breaking actions, using
 * settings read from EnvironmentInteractionConfig. isProtected is the entry point: it first checks
 * that safety is switched on for the action, then applies the denylist, the allowlist, ore
 * preservation and the block-entity rules in that fixed order, so an earlier rule overrides a
 * later one. Block lists accept plain block ids or '#'-prefixed tag ids, trimmed and lowercased
 * before comparing. isOre has package access, so it can also be called apart from isProtected.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1263;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

final class BlockBreakingSafety {
    private BlockBreakingSafety() {
    }

    /**
     * Returns true when the block should be skipped. A block named on both lists is protected
     * because the denylist is checked first, and an allowlisted ore stays breakable even when ore
     * preservation is on.
     */
    static boolean isProtected(
            EnvironmentInteractionConfig config,
            Action action,
            class_2680 state,
            class_2586 blockEntity
    ) {
        if (!applies(config, action)) {
            return false;
        }
        if (matches(config.blockBreakingSafetyDenylistedBlocks(), state)) {
            return true;
        }
        if (matches(config.blockBreakingSafetyAllowlistedBlocks(), state)) {
            return false;
        }
        if (preservesOres(config, action) && isOre(state)) {
            return true;
        }
        // A null block entity fails both tests, so plain blocks reach here unprotected. When only
        // containers are skipped, a block entity that is not a class_1263 stays breakable.
        return config.blockBreakingSafetySkipsContainers() && blockEntity instanceof class_1263
                || config.blockBreakingSafetySkipsBlockEntities() && blockEntity != null;
    }

    private static boolean applies(EnvironmentInteractionConfig config, Action action) {
        // The switch expression must cover every Action constant, so adding a constant will not
        // compile until each switch here handles it.
        return switch (action) {
            case MINING -> config.blockBreakingSafetyAppliesToMining();
            case ROCK_TUNNEL -> config.blockBreakingSafetyAppliesToRockTunnels();
            case STEEL_PROSPECTING -> config.blockBreakingSafetyAppliesToSteelProspecting();
        };
    }

    private static boolean preservesOres(EnvironmentInteractionConfig config, Action action) {
        return switch (action) {
            // Mining never preserves ores, whatever the config says.
            case MINING -> false;
            case ROCK_TUNNEL -> config.blockBreakingSafetyPreservesRockTunnelOres();
            case STEEL_PROSPECTING -> config.blockBreakingSafetyPreservesSteelProspectingOres();
        };
    }

    static boolean isOre(class_2680 state) {
        String blockPath = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        // Example: paths iron_ore or deepslate_iron_ore match by name. Otherwise eight fixed tags
        // are tested, then any tag the state carries whose path is ores, starts with ores/, or
        // ends with _ores.
        return blockPath.endsWith("_ore")
                || blockPath.endsWith("_ores")
                || state.method_26164(class_3481.field_29193)
                || state.method_26164(class_3481.field_29195)
                || state.method_26164(class_3481.field_28989)
                || state.method_26164(class_3481.field_29194)
                || state.method_26164(class_3481.field_23062)
                || state.method_26164(class_3481.field_28988)
                || state.method_26164(class_3481.field_28991)
                || state.method_26164(class_3481.field_28990)
                || state.method_40144().anyMatch(tag -> {
                    String path = tag.comp_327().method_12832();
                    return path.equals("ores") || path.startsWith("ores/") || path.endsWith("_ores");
                });
    }

    private static boolean matches(List<String> entries, class_2680 state) {
        if (entries.isEmpty()) {
            return false;
        }

        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        for (String entry : entries) {
            String normalized = normalize(entry);
            if (normalized.isEmpty()) {
                continue;
            }
            // An entry such as '#c:ores' becomes the tag id c:ores and is compared with the full
            // id of each tag on the state. Entries without '#' are compared with the full block
            // id, such as minecraft:stone.
            if (normalized.charAt(0) == '#') {
                String tagId = normalized.substring(1);
                if (state.method_40144().anyMatch(tag -> tag.comp_327().toString().equals(tagId))) {
                    return true;
                }
                continue;
            }
            if (blockId.equals(normalized)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String entry) {
        // Null entries become empty and are skipped by matches; lowercasing lets an entry written
        // Minecraft:Stone match minecraft:stone.
        return entry == null ? "" : entry.trim().toLowerCase(Locale.ROOT);
    }

    enum Action {
        MINING,
        ROCK_TUNNEL,
        STEEL_PROSPECTING
    }
}
