// Stand-in for NeoForge's PayloadRegistrar (net.neoforged.neoforge.network.registration.PayloadRegistrar); not the
// real library. It records client-to-server handlers by payload id in the map the host gave it.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PayloadRegistrar {
    private final Map<class_8710.class_9154<?>, IPayloadHandler<?>> toServer;

    public PayloadRegistrar(Map<class_8710.class_9154<?>, IPayloadHandler<?>> toServer) {
        this.toServer = toServer;
    }

    /** Registers the server's handler for a payload the client sends; an id may be registered once. */
    public <T extends class_8710> PayloadRegistrar playToServer(
            class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        if (toServer.putIfAbsent(type, handler) != null) {
            throw new IllegalStateException("Payload " + type.comp_2242() + " is already registered");
        }
        return this;
    }
}
