// Stand-in for Minecraft's BlockState (Yarn block.BlockState); not the real game: one state object per block and
// set of property values, so states compare by identity.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    /** A state of the block with its default property values (prefer block.method_9564()). */
    public class_2680(class_2248 block) {
        this(block, Collections.unmodifiableMap(new LinkedHashMap<>(block.settings.properties)));
    }

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected class_2680 withValues(Map<class_2769<?>, Comparable<?>> values) {
        return owner.stateFor(values);
    }
}
