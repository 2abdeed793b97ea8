// Stand-in for Minecraft's Block (Yarn block.Block); not the real game: see class_4970 for how a block is described.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    /** The registry path, set when class_2246 registers the block. */
    String id = "unregistered";
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    /** A plain full block: hardness 1, full collision, drops itself. */
    public class_2248() {
        this(new class_2251());
    }

    public class_2248(class_2251 settings) {
        super(settings);
        this.defaultState = stateFor(settings.properties);
    }

    /** The one state of this block with exactly these property values. */
    class_2680 stateFor(Map<class_2769<?>, Comparable<?>> values) {
        Map<class_2769<?>, Comparable<?>> key = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        return states.computeIfAbsent(key, k -> new class_2680(this, k));
    }

    /** getDefaultState. */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** getStateWithProperties: the default state with every property it shares with the given state copied. */
    public class_2680 method_34725(class_2680 state) {
        class_2680 result = defaultState;
        for (class_2769<?> property : state.method_11656().keySet()) {
            if (result.method_28498(property)) {
                result = copy(result, state, property);
            }
        }
        return result;
    }

    private static <T extends Comparable<T>> class_2680 copy(class_2680 target, class_2680 source,
            class_2769<T> property) {
        return target.method_11657(property, source.method_11654(property));
    }

    @Override
    public class_1792 method_8389() {
        return class_1802.itemOf(this);
    }

    /** The block entity a newly set state of this block gets, or null (world stand-in calls it). */
    public class_2586 createBlockEntityStandIn(class_2338 pos, class_2680 state) {
        return settings.blockEntity == null ? null : settings.blockEntity.apply(pos, state);
    }

    /** dropStacks: spawns the loot of the state as item entities at the centre of pos. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
            class_1297 entity, class_1799 tool) {
        for (class_1799 stack : state.method_26204().drops(state, world.method_8409())) {
            if (!stack.method_7960()) {
                world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, stack));
            }
        }
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
