/*
 * Creates, tags and removes helper entities that mark a world position for visual effects; every
 * entity made by spawn carries TAG, which is how discardOrphaned later finds and removes any that
 * were left behind.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class VisualTargetEntities {
    private static final String TAG = "cobblemon-environment-interactions.visual_target";

    private VisualTargetEntities() {
    }

    /**
     * Returns null without touching the world if the entity type cannot create an instance;
     * otherwise the entity is flagged, tagged, moved to target and only then added to the world.
     */
    static class_1297 spawn(class_3218 world, class_243 target) {
        class_1297 armorStand = class_1299.field_6131.method_5883(world);
        if (armorStand == null) {
            return null;
        }

        armorStand.method_5648(true);
        armorStand.method_5684(true);
        armorStand.method_5875(true);
        armorStand.method_5803(true);
        armorStand.method_5780(TAG);
        armorStand.method_33574(target);
        world.method_8649(armorStand);
        return armorStand;
    }

    static void discard(class_1297 entity) {
        // Null entities and those for which method_31481() already reports true are skipped, so
        // callers may pass a missing or previously discarded marker.
        if (entity != null && !entity.method_31481()) {
            entity.method_5650(class_1297.class_5529.field_26999);
        }
    }

    /**
     * Matches are collected into a list first, so entities are not removed while
     * world.method_27909() is still being iterated.
     */
    public static void discardOrphaned(class_3218 world) {
        List<class_1297> targets = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity.method_5752().contains(TAG)) {
                targets.add(entity);
            }
        }
        for (class_1297 target : targets) {
            discard(target);
        }
    }
}
