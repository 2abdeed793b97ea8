// Stand-in for Fabric API's UseItemCallback (net.fabricmc.fabric.api.event.player.UseItemCallback, 1.21.1 shape);
// not the real library. Fired on a right click with an item in hand (after the block use passed), before the
// vanilla item use: the first listener whose result is other than PASS ends the click with that result.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = attach(new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            class_1271<class_1799> result = listener.interact(player, world, hand);
            if (result.method_5467() != class_1269.field_5811) {
                return result;
            }
        }
        return class_1271.method_22430(class_1799.field_8037);
    }));

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);

    /** Hooks the event onto the stand-in client's right click with an item. */
    private static Event<UseItemCallback> attach(Event<UseItemCallback> event) {
        class_310.method_1551().addUseItemHook((client, hand) ->
                event.invoker().interact(client.field_1724, client.field_1687, hand).method_5467());
        return event;
    }
}
