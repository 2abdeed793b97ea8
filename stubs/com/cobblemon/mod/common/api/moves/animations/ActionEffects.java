// Stand-in for Cobblemon's ActionEffects (com.cobblemon.mod.common.api.moves.animations.ActionEffects); not the real
// mod. The loaded action effects by id; the stand-in loads only cobblemon:moves/generic_move (10 ticks long). Tests
// may put more timelines in the map.
package com.cobblemon.mod.common.api.moves.animations;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

public final class ActionEffects {
    public static final ActionEffects INSTANCE = new ActionEffects();

    private final Map<class_2960, ActionEffectTimeline> actionEffects = new ConcurrentHashMap<>();

    private ActionEffects() {
        actionEffects.put(class_2960.method_60655("cobblemon", "moves/generic_move"), new ActionEffectTimeline(10));
    }

    public Map<class_2960, ActionEffectTimeline> getActionEffects() {
        return actionEffects;
    }
}
