// Stand-in for Minecraft's World (Yarn world.World); not the real game: a map of positions to block states, a map
// of block entities and a list of entities, plus time, weather, border and a random source.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * A subclass constructs either a world of its own, {@code super(registryKey, dimension)}, or a view sharing all
 * state (blocks, entities, time, weather, border) with another world, {@code super(otherWorld)}, as a client world
 * mirrors the integrated server's world.
 */
public abstract class class_1937 implements class_1936 {
    /** OVERWORLD. */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60654("overworld"));
    /** NETHER. */
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60654("the_nether"));
    /** Lowest block y, and one above the highest. */
    static final int BOTTOM_Y = -64;
    /**
     * Block height is fixed here at -64 up to 320 for every dimension. The game reads the bottom
     * and height from the dimension type, so the Nether there spans only 0 to 256.
     */
    static final int TOP_Y = 320;

    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    final State state;

    protected class_1937(class_5321<class_1937> registryKey, class_2874 dimension) {
        this.registryKey = registryKey;
        this.dimension = dimension;
        this.state = new State();
    }

    protected class_1937(class_1937 shared) {
        this.registryKey = shared.registryKey;
        this.dimension = shared.dimension;
        this.state = shared.state;
    }

    /** Everything a world holds; shared by a world and the views made from it. */
    static final class State {
        final Map<class_2338, class_2680> blocks = new HashMap<>();
        final Map<class_2338, class_2586> blockEntities = new HashMap<>();
        final List<class_1297> entities = new ArrayList<>();
        final class_2784 border = new class_2784();
        final class_5819 random = class_5819.method_43047();
        final class_5455 registries = new class_5455();
        class_1863 recipes;
        long time;
        boolean raining;
        boolean thundering;
        int rainTicks;
    }

    private static class_2680 air() {
        return class_2246.field_10124.method_9564();
    }

    /** getRegistryKey. */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public class_2874 method_8597() {
        return dimension;
    }

    @Override
    public class_5455 method_30349() {
        return state.registries;
    }

    /** getRecipeManager. */
    public class_1863 method_8433() {
        if (state.recipes == null) {
            state.recipes = new class_1863();
        }
        return state.recipes;
    }

    /** getTime: ticks this world has run. */
    /** isClient: false for a server world. */
    public boolean method_8608() {
        // Always false here, unless a subclass overrides it. In the game, World takes this flag at
        // construction and it is true for client worlds.
        return false;
    }

    public long method_8510() {
        return state.time;
    }

    /** isRaining. */
    public boolean method_8419() {
        return state.raining;
    }

    /** isThundering. */
    public boolean method_8546() {
        return state.raining && state.thundering;
    }

    /** canPlayerModifyAt: inside the world border (the stand-in has no spawn protection). */
    public boolean method_8505(class_1657 player, class_2338 pos) {
        return state.border.method_11952(pos);
    }

    @Override
    public class_2784 method_8621() {
        return state.border;
    }

    @Override
    public class_5819 method_8409() {
        return state.random;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    /**
     * Plays nothing in this stub, while the game's server world sends the sound to nearby players.
     */
    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume,
            float pitch) {
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 found = state.blocks.get(pos);
        return found != null ? found : air();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return state.blockEntities.get(pos);
    }

    /** Every non-air block of the world, by position (read-only view; for scenes and tests). */
    public Map<class_2338, class_2680> blockStates() {
        return Collections.unmodifiableMap(state.blocks);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 newState, int flags) {
        // The flags argument is never read. No neighbour updates, shape updates or client sync
        // happen, unlike the game, where the flags choose these.
        class_2338 key = pos.method_10062();
        if (key.method_10264() < BOTTOM_Y || key.method_10264() >= TOP_Y) {
            return false;
        }
        class_2680 old = method_8320(key);
        if (old.equals(newState)) {
            return false;
        }
        if (newState.method_26215()) {
            state.blocks.remove(key);
        } else {
            state.blocks.put(key, newState);
        }
        if (old.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = newState.method_26204().createBlockEntityStandIn(key, newState);
            if (blockEntity == null) {
                state.blockEntities.remove(key);
            } else {
                blockEntity.method_31662(this);
                state.blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, air(), 3);
    }

    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 old = method_8320(pos);
        if (old.method_26215()) {
            return false;
        }
        if (drop) {
            class_2248.method_9511(old, this, pos, method_8321(pos), breakingEntity, class_1799.field_8037);
        }
        return method_8652(pos, air(), 3);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || state.entities.contains(entity)) {
            return false;
        }
        entity.setWorld(this);
        state.entities.add(entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        state.entities.remove(entity);
    }

    /** getEntityById: the entity with that id in this world, or null. */
    public class_1297 method_8469(int id) {
        for (class_1297 entity : state.entities) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    /** iterateEntities: a snapshot of the entities in this world. */
    public Iterable<class_1297> method_27909() {
        return List.copyOf(state.entities);
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(state.entities)) {
            if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(state.entities)) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        int maxX = (int) Math.ceil(box.field_1320) - 1;
        int maxY = (int) Math.ceil(box.field_1325) - 1;
        int maxZ = (int) Math.ceil(box.field_1324) - 1;
        for (int x = (int) Math.floor(box.field_1323); x <= maxX; x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= maxY; y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= maxZ; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_265 shape = method_8320(pos).method_26220(this, pos);
                    // Only the bounding box of each collision shape is tested. The game tests
                    // every box of the voxel shape.
                    if (!shape.method_1110() && shape.method_1107().method_989(x, y, z).method_994(box)) {
                        return false;
                    }
                }
            }
        }
        for (class_1297 other : state.entities) {
            if (other != entity && other.method_30948() && (entity == null || !entity.isConnectedTo(other))
                    && other.method_5829().method_994(box)) {
                return false;
            }
        }
        return true;
    }
}
