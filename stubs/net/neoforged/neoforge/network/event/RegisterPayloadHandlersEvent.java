// Stand-in for NeoForge's RegisterPayloadHandlersEvent
// (net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent); not the real library.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.class_8710;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Posted on the mod bus at load; registrars write into the host's handler map. */
public final class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<class_8710.class_9154<?>, IPayloadHandler<?>> toServer;

    public RegisterPayloadHandlersEvent(Map<class_8710.class_9154<?>, IPayloadHandler<?>> toServer) {
        this.toServer = toServer;
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(toServer);
    }
}
