// Stand-in for Cobblemon's ActionEffectContext (com.cobblemon.mod.common.api.moves.animations.ActionEffectContext);
// not the real mod. What one run of an action effect plays on: the entities of its providers, in a world.
package com.cobblemon.mod.common.api.moves.animations;

import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_1937;

public final class ActionEffectContext {
    private final List<EntityProvider> providers;
    private final class_1937 level;

    /** actionEffect, holds, runtime, the interrupt flags and currentKeyframes are taken as Cobblemon takes them; the stand-in keeps none. */
    public ActionEffectContext(
            ActionEffectTimeline actionEffect,
            HashSet<String> holds,
            List<EntityProvider> providers,
            MoLangRuntime runtime,
            boolean canBeInterrupted,
            boolean interrupted,
            ArrayList<Object> currentKeyframes,
            class_1937 level
    ) {
        this.providers = List.copyOf(providers);
        this.level = level;
    }

    public List<EntityProvider> getProviders() {
        return providers;
    }

    public class_1937 getLevel() {
        return level;
    }
}
