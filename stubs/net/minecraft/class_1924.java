// Stand-in for Minecraft's EntityView (Yarn world.EntityView); not the real game, only what the mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    /** getOtherEntities: entities (but except) whose box intersects the box and that match the predicate. */
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);

    /** getEntitiesByClass: entities of the class whose box intersects the box and that match the predicate. */
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);
}
