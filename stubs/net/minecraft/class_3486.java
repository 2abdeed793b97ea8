// Stand-in for Minecraft's FluidTags (Yarn registry.tag.FluidTags); not the real game: fixed sets of fluids.
package net.minecraft;

import java.util.Map;
import java.util.Set;

/**
 * Membership is fixed here, not loaded from data packs as in the game.
 */
public final class class_3486 {
    /** WATER. */
    public static final class_6862<class_3611> field_15517 = of("water");
    /** LAVA. */
    public static final class_6862<class_3611> field_15518 = of("lava");

    private static final Map<class_6862<class_3611>, Set<class_3611>> MEMBERS = Map.of(
            field_15517, Set.of(class_3611.WATER, class_3611.FLOWING_WATER),
            field_15518, Set.of(class_3611.LAVA, class_3611.FLOWING_LAVA));

    private class_3486() {
    }

    private static class_6862<class_3611> of(String id) {
        return new class_6862<>(class_7924.field_41270, class_2960.method_60654(id));
    }

    static boolean contains(class_6862<class_3611> tag, class_3611 fluid) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(fluid);
    }
}
