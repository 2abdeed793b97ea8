// Stand-in for Minecraft's CollisionView (Yarn world.CollisionView); not the real game, only what the mod calls.
package net.minecraft;

public interface class_1941 extends class_1922 {
    /** getWorldBorder. */
    class_2784 method_8621();

    /** isSpaceEmpty(Entity, Box): no block collision shape and no collidable entity (other than the entity and
     *  the entities it rides with) overlaps the box. */
    boolean method_8587(class_1297 entity, class_238 box);

    /** isSpaceEmpty(Entity): the same for the entity's own box. */
    default boolean method_17892(class_1297 entity) {
        return method_8587(entity, entity.method_5829());
    }
}
