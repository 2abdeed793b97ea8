// Stand-in for Minecraft's DirectionProperty (Yarn state.property.DirectionProperty); not the real game.
package net.minecraft;

import java.util.List;

public final class class_2753 extends class_2754<class_2350> {
    class_2753(String name, class_2350... values) {
        super(name, class_2350.class, List.of(values));
    }
}
