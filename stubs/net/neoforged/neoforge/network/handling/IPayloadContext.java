// Stand-in for NeoForge's IPayloadContext (net.neoforged.neoforge.network.handling.IPayloadContext); not the real
// library.
package net.neoforged.neoforge.network.handling;

import net.minecraft.class_1657;

/** What a payload handler knows about the connection: here only the player on the other end. */
public interface IPayloadContext {
    /** On the server, the player who sent the payload. */
    class_1657 player();
}
