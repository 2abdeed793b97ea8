// Stand-in for Minecraft's BlockEntity (Yarn block.entity.BlockEntity); not the real game: a position and the world it
// sits in.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2586 {
    private final class_2338 pos;
    private class_1937 world;

    /** A detached block entity (no position). */
    public class_2586() {
        this(null, null);
    }

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
    }

    /** getPos. */
    public class_2338 method_11016() {
        return pos;
    }

    /** getWorld. */
    public class_1937 method_10997() {
        return world;
    }

    /** setWorld. */
    public void method_31662(class_1937 world) {
        this.world = world;
    }

    /** A chest's or barrel's block entity: a fixed number of item slots. */
    public static class Container extends class_2586 implements class_1263 {
        private final List<class_1799> slots;

        public Container(class_2338 pos, class_2680 state, int size) {
            super(pos, state);
            this.slots = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
        }

        @Override
        public int method_5439() {
            return slots.size();
        }

        @Override
        public class_1799 method_5438(int slot) {
            return slots.get(slot);
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            slots.set(slot, stack);
        }
    }
}
