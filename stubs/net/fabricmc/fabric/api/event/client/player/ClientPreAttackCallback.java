// Stand-in for Fabric API's ClientPreAttackCallback
// (net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback); not the real library.
// Fired on a left click before the vanilla attack; the first listener that answers true takes the click.
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_746;

@FunctionalInterface
public interface ClientPreAttackCallback {
    Event<ClientPreAttackCallback> EVENT = attach(new Event<>(listeners -> (client, player, clickCount) -> {
        for (ClientPreAttackCallback listener : listeners) {
            if (listener.onClientPlayerPreAttack(client, player, clickCount)) {
                return true;
            }
        }
        return false;
    }));

    /** True when the click is taken: no vanilla attack follows. */
    boolean onClientPlayerPreAttack(class_310 client, class_746 player, int clickCount);

    /** Hooks the event onto the stand-in client's left click. */
    private static Event<ClientPreAttackCallback> attach(Event<ClientPreAttackCallback> event) {
        class_310.method_1551().addAttackListener(client -> event.invoker().onClientPlayerPreAttack(client, client.field_1724, 1));
        return event;
    }
}
