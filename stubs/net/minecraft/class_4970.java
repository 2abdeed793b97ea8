// Stand-in for Minecraft's AbstractBlock (Yarn block.AbstractBlock); not the real game: a block is described by its
// settings (hardness, collision box, flammability, survival rule, drops, properties, fluid, block entity, item),
// and its states answer the mod's questions from them.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Stream;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** asItem. */
    public abstract class_1792 method_8389();

    /** canPlaceAt(state, world, pos): whether the state can stand (survive) at pos. */
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return settings.place.test(state, world, pos);
    }

    /** getFluidState(state): water or lava for the fluid blocks, still water for a waterlogged state. */
    protected class_3610 method_9545(class_2680 state) {
        if (settings.fluid != null) {
            return class_3610.ofBlockLevel(settings.fluid.equals("lava"), state.method_11654(class_2741.field_12538));
        }
        if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
            return class_3610.STILL_WATER;
        }
        return class_3610.EMPTY;
    }

    /** The collision shape of a state (the same for every position in the stand-in). */
    protected class_265 collisionShape(class_2680 state) {
        return settings.shape;
    }

    /** The loot of a state broken without a special tool: the settings' drops, else one of the block's item. */
    protected List<class_1799> drops(class_2680 state, class_5819 random) {
        if (settings.drops != null) {
            return settings.drops.roll(state, random);
        }
        class_1792 item = method_8389();
        return item == class_1802.field_8162 ? List.of() : List.of(new class_1799(item));
    }

    /** Loot: the stacks a state drops. */
    @FunctionalInterface
    public interface Drops {
        List<class_1799> roll(class_2680 state, class_5819 random);

        /** Nothing. */
        static Drops none() {
            return (state, random) -> List.of();
        }

        /** min..max of an item. */
        static Drops item(String id, int min, int max) {
            return (state, random) -> List.of(new class_1799(class_1802.byId(id), random.method_39332(min, max)));
        }

        /** One of an item with the given chance. */
        static Drops chance(String id, float chance) {
            return (state, random) -> random.method_43057() < chance
                    ? List.of(new class_1799(class_1802.byId(id))) : List.of();
        }

        /** All of these, in order. */
        static Drops all(Drops... parts) {
            return (state, random) -> {
                List<class_1799> stacks = new ArrayList<>();
                for (Drops part : parts) {
                    stacks.addAll(part.roll(state, random));
                }
                return stacks;
            };
        }
    }

    /** Where a block can stand, checked by canPlaceAt. */
    public enum Place {
        /** Anywhere. */
        ANY,
        /** On dirt-like blocks or farmland (flowers, grass, saplings). */
        PLANT,
        /** As PLANT, or on clay (azalea, propagule, dripleaf). */
        PLANT_OR_CLAY,
        /** On farmland. */
        CROP,
        /** On mycelium, podzol or nylium. */
        MUSHROOM,
        /** On soul sand. */
        WART,
        /** On nylium, soul soil or dirt-like blocks. */
        ROOTS,
        /** On sand, terracotta or dirt-like blocks. */
        DRY,
        /** On a full solid top face. */
        FLOOR,
        /** Snow layer: on a full solid top face that is not ice. */
        SNOW,
        /** Under a full solid bottom face, or under the same plant. */
        CEILING,
        /** On a full solid top face, or on the same plant. */
        UPWARD,
        /** On cactus or sand, with no solid block beside it. */
        CACTUS,
        /** On any non-air block. */
        CARPET,
        /** On a block with collision (cakes). */
        SUPPORTED,
        /** Against a full solid side behind it (wall torches, HORIZONTAL_FACING). */
        WALL,
        /** Lantern: hanging under, or standing on, a block with collision. */
        LANTERN,
        /** Next to any full solid face. */
        LICHEN,
        /** Against a jungle log in its facing direction. */
        COCOA,
        /** On end stone. */
        END_STONE;

        boolean test(class_2680 state, class_4538 world, class_2338 pos) {
            class_2338 downPos = pos.method_10074();
            class_2680 below = world.method_8320(downPos);
            class_2338 upPos = pos.method_10084();
            class_2680 above = world.method_8320(upPos);
            return switch (this) {
                case ANY -> true;
                case PLANT -> below.method_26164(class_3481.DIRT) || below.method_26204() instanceof class_2344;
                case PLANT_OR_CLAY -> PLANT.test(state, world, pos) || isAny(below, "clay");
                case CROP -> below.method_26204() instanceof class_2344;
                case MUSHROOM -> isAny(below, "mycelium", "podzol", "crimson_nylium", "warped_nylium");
                case WART -> isAny(below, "soul_sand");
                case ROOTS -> isAny(below, "crimson_nylium", "warped_nylium", "soul_soil") || PLANT.test(state, world,
                        pos);
                case DRY -> isAny(below, "sand", "red_sand", "terracotta") || below.method_26164(class_3481.DIRT);
                case FLOOR -> below.method_26206(world, downPos, class_2350.field_11036);
                case SNOW -> !isAny(below, "ice", "packed_ice", "barrier")
                        && (isAny(below, "soul_sand") || below.method_26206(world, downPos, class_2350.field_11036));
                case CEILING -> above.method_26206(world, upPos, class_2350.field_11033) || sameFamily(above, state);
                case UPWARD -> below.method_26206(world, downPos, class_2350.field_11036) || sameFamily(below, state);
                case CACTUS -> (isAny(below, "cactus", "sand", "red_sand")) && noSolidBeside(world, pos);
                case CARPET -> !below.method_26215();
                case SUPPORTED -> !below.method_26220(world, downPos).method_1110();
                case WALL -> {
                    class_2350 facing = state.method_11654(class_2741.field_12481);
                    class_2338 behind = pos.method_10093(facing.method_10153());
                    yield world.method_8320(behind).method_26206(world, behind, facing);
                }
                case LANTERN -> state.method_11654(class_2741.field_16561)
                        ? !above.method_26220(world, upPos).method_1110()
                        : !below.method_26220(world, downPos).method_1110();
                case LICHEN -> {
                    for (class_2350 direction : class_2350.values()) {
                        class_2338 next = pos.method_10093(direction);
                        if (world.method_8320(next).method_26206(world, next, direction.method_10153())) {
                            yield true;
                        }
                    }
                    yield false;
                }
                case COCOA -> isAny(world.method_8320(pos.method_10093(state.method_11654(class_2741.field_12481))),
                        "jungle_log", "jungle_wood", "stripped_jungle_log", "stripped_jungle_wood");
                case END_STONE -> isAny(below, "end_stone");
            };
        }

        private static boolean isAny(class_2680 state, String... ids) {
            String id = state.method_26204().id;
            for (String candidate : ids) {
                if (candidate.equals(id)) {
                    return true;
                }
            }
            return false;
        }

        /** weeping_vines under weeping_vines_plant, and the like. */
        private static boolean sameFamily(class_2680 other, class_2680 state) {
            String a = other.method_26204().id;
            String b = state.method_26204().id;
            return a.startsWith(b) || b.startsWith(a);
        }

        private static boolean noSolidBeside(class_4538 world, class_2338 pos) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 side = pos.method_10093(direction);
                if (direction.method_10166().method_10179()
                        && !world.method_8320(side).method_26220(world, side).method_1110()) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Settings (Yarn AbstractBlock.Settings); the stand-in's own builder names. */
    public static final class class_2251 {
        float hardness = 1.0F;
        class_265 shape = class_265.FULL_CUBE;
        boolean solidFaces = true;
        boolean burnable;
        boolean transparent;
        boolean air;
        Place place = Place.ANY;
        Drops drops;
        String fluid;
        BiFunction<class_2338, class_2680, class_2586> blockEntity;
        String itemAlias;
        String itemOf;
        boolean noItem;
        final Map<class_2769<?>, Comparable<?>> properties = new LinkedHashMap<>();

        public class_2251() {
        }

        /** Destroy hardness; -1 for unbreakable. */
        public class_2251 hardness(float hardness) {
            this.hardness = hardness;
            return this;
        }

        /** No collision box (plants, fluids, fire). */
        public class_2251 noCollision() {
            return shape(class_265.EMPTY);
        }

        /** A collision box smaller than a full block; its faces are not full solid squares. */
        public class_2251 shape(class_265 shape) {
            this.shape = shape;
            this.solidFaces = false;
            return this;
        }

        /** Fire can spread to it. */
        public class_2251 burnable() {
            this.burnable = true;
            return this;
        }

        /** A full block that lets light and beacon beams through (glass, ice, leaves). */
        public class_2251 transparent() {
            this.transparent = true;
            return this;
        }

        public class_2251 place(Place place) {
            this.place = place;
            return this;
        }

        public class_2251 drops(Drops drops) {
            this.drops = drops;
            return this;
        }

        /** Adds a property with its default value. */
        public <T extends Comparable<T>> class_2251 property(class_2769<T> property, T defaultValue) {
            properties.put(property, defaultValue);
            return this;
        }

        /** A fluid block ("water" or "lava") with LEVEL_15. */
        public class_2251 fluid(String fluid) {
            this.fluid = fluid;
            return property(class_2741.field_12538, 0);
        }

        public class_2251 blockEntity(BiFunction<class_2338, class_2680, class_2586> factory) {
            this.blockEntity = factory;
            return this;
        }

        /** Its item is a block item with another id (wheat -> wheat_seeds). */
        public class_2251 item(String itemId) {
            this.itemAlias = itemId;
            return this;
        }

        /** Its item is another block's item (wall_torch -> torch). */
        public class_2251 itemOf(String blockId) {
            this.itemOf = blockId;
            return this;
        }

        /** It has no item (asItem is AIR). */
        public class_2251 noItem() {
            this.noItem = true;
            return this;
        }

        class_2251 air() {
            this.air = true;
            return noCollision().noItem().hardness(0.0F);
        }
    }

    /** AbstractBlockState: what a block state answers, from its block's settings. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        private class_2680 self() {
            return (class_2680) this;
        }

        /** getBlock. */
        public class_2248 method_26204() {
            return owner;
        }

        /** isOf. */
        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        /** isIn. */
        public boolean method_26164(class_6862<class_2248> tag) {
            return class_3481.contains(tag, owner);
        }

        /** streamTags. */
        public Stream<class_6862<class_2248>> method_40144() {
            return class_3481.tagsOf(owner);
        }

        /** isAir. */
        public boolean method_26215() {
            return owner.settings.air;
        }

        /** getHardness: -1 for unbreakable blocks. */
        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        /** getCollisionShape. */
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.collisionShape(self());
        }

        /** isSideSolidFullSquare: only full blocks have full solid faces in the stand-in. */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.settings.solidFaces;
        }

        /** getFluidState. */
        public class_3610 method_26227() {
            return owner.method_9545(self());
        }

        /** canPlaceAt. */
        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.method_9558(self(), world, pos);
        }

        /** isBurnable. */
        public boolean method_50011() {
            return owner.settings.burnable;
        }

        /** Whether the state stops light and beacon beams: a full block that is not transparent. */
        public boolean isOpaqueFullCube() {
            return owner.settings.solidFaces && !owner.settings.transparent;
        }
    }
}
