// Stand-in for Minecraft's EntityType (Yarn entity.EntityType); not the real game: a factory and the dimensions,
// registered in Registries.ENTITY_TYPE.
package net.minecraft;

import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    /** ARMOR_STAND. */
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new,
            new class_4048(0.5F, 1.975F, 1.7775F));
    /** LIGHTNING_BOLT. */
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new,
            new class_4048(0.0F, 0.0F, 0.0F));
    /** ITEM. */
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new,
            new class_4048(0.25F, 0.25F, 0.2125F));
    /** TNT. */
    public static final class_1299<class_1541> field_6063 = register("tnt", class_1541::new,
            new class_4048(0.98F, 0.98F, 0.15F));
    /** PLAYER: players join through the server, the type makes none. */
    public static final class_1299<class_1657> field_6097 = register("player", (type, world) -> null,
            new class_4048(0.6F, 1.8F, 1.62F));

    private final class_4049<T> factory;
    private final class_4048 dimensions;

    /** A type outside the vanilla list (register it in class_7923.field_41177 yourself). */
    public class_1299(class_4049<T> factory, float width, float height) {
        this(factory, class_4048.method_18385(width, height));
    }

    private class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    /** EntityType.EntityFactory. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Makes and registers a type under the id ("ns:path"), 1x1 in size, built by the factory. */
    public static <T extends class_1297> class_1299<T> register(String id, Function<class_1937, T> factory) {
        return register(id, (type, world) -> factory.apply(world), class_4048.method_18385(1.0F, 1.0F));
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_4048 dimensions) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60654(id), new class_1299<>(factory, dimensions));
    }

    static void bootstrap() {
    }

    /** create(World): a new entity of this type, not yet spawned; null when the type makes none. */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** getDimensions. */
    public class_4048 method_18386() {
        return dimensions;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "EntityType[" + id + "]";
    }
}
