// Stand-in for Minecraft's EnumProperty (Yarn state.property.EnumProperty); not the real game.
package net.minecraft;

import java.util.List;

public class class_2754<E extends Enum<E>> extends class_2769<E> {
    protected class_2754(String name, Class<E> type, List<E> values) {
        super(name, type, values);
    }
}
