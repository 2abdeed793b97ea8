// Stand-in for Fabric API's UseBlockCallback (net.fabricmc.fabric.api.event.player.UseBlockCallback); not the real
// library. Fired on a right click at a block, for each hand, before the vanilla use: the first listener that answers
// other than PASS ends the click with that answer.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@FunctionalInterface
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = attach(new Event<>(listeners -> (player, world, hand, hitResult) -> {
        for (UseBlockCallback listener : listeners) {
            class_1269 result = listener.interact(player, world, hand, hitResult);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    }));

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);

    /** Hooks the event onto the stand-in client's right click at a block. */
    private static Event<UseBlockCallback> attach(Event<UseBlockCallback> event) {
        class_310.method_1551().addUseBlockHook((client, hand) ->
                event.invoker().interact(client.field_1724, client.field_1687, hand, (class_3965) client.field_1765));
        return event;
    }
}
