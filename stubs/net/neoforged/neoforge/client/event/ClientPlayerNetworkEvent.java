// Stand-in for NeoForge's ClientPlayerNetworkEvent (net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent);
// not the real library.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted on the game bus when the client joins a world. */
    public static final class LoggingIn extends ClientPlayerNetworkEvent {
    }

    /** Posted on the game bus when the client leaves a world. */
    public static final class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
