// Stand-in for NeoForge's ClientTickEvent (net.neoforged.neoforge.client.event.ClientTickEvent); not the real
// library.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Posted on the game bus after each client tick. */
    public static final class Post extends ClientTickEvent {
    }
}
