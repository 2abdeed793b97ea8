// Stand-in for Fabric API's ClientPlayConnectionEvents
// (net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents); not the real library.
// JOIN fires when the stand-in client has joined a world, DISCONNECT when it leaves (while still connected).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Only JOIN and DISCONNECT are offered here. Fabric API's class also has an INIT event, which this
 * stub lacks.
 */
public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> {
        for (Join listener : listeners) {
            listener.onPlayReady(handler, sender, client);
        }
    });
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> {
        for (Disconnect listener : listeners) {
            listener.onPlayDisconnect(handler, client);
        }
    });

    static {
        class_310 game = class_310.method_1551();
        game.addJoinListener(client -> JOIN.invoker().onPlayReady(client.method_1562(), ClientPlayNetworking::send, client));
        game.addDisconnectListener(client -> DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client));
    }

    private ClientPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
