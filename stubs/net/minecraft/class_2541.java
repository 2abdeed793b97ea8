// Stand-in for Minecraft's VineBlock (Yarn block.VineBlock); not the real game: one boolean per attached face.
package net.minecraft;

import java.util.Map;

public class class_2541 extends class_2248 {
    private static final Map<class_2350, class_2746> FACES = Map.of(
            class_2350.field_11036, class_2746.method_11825("up"),
            class_2350.field_11043, class_2746.method_11825("north"),
            class_2350.field_11034, class_2746.method_11825("east"),
            class_2350.field_11035, class_2746.method_11825("south"),
            class_2350.field_11039, class_2746.method_11825("west"));

    public class_2541(class_2251 settings) {
        super(faces(settings).noCollision().hardness(0.2F).burnable().drops(Drops.none()));
    }

    private static class_2251 faces(class_2251 settings) {
        for (class_2350 direction : new class_2350[] {class_2350.field_11036, class_2350.field_11043,
                class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}) {
            settings.property(FACES.get(direction), false);
        }
        return settings;
    }

    /** getFacingProperty: the face property for a direction (null for DOWN). */
    public static class_2746 method_10828(class_2350 direction) {
        return FACES.get(direction);
    }

    /** A vine stays when at least one of its faces rests on a full solid face, or under a vine with that face. */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 upPos = pos.method_10084();
        class_2680 above = world.method_8320(upPos);
        for (Map.Entry<class_2350, class_2746> face : FACES.entrySet()) {
            if (!state.method_11654(face.getValue())) {
                continue;
            }
            class_2338 support = pos.method_10093(face.getKey());
            if (world.method_8320(support).method_26206(world, support, face.getKey().method_10153())) {
                return true;
            }
            if (face.getKey() != class_2350.field_11036 && above.method_26204() == this
                    && above.method_11654(face.getValue())) {
                return true;
            }
        }
        return false;
    }
}
