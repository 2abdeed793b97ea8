// Stand-in for NeoForge's RegisterKeyMappingsEvent (net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent);
// not the real library.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus on the client; registered key mappings join the host's list of keys. */
public final class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<class_304> keyMappings;

    public RegisterKeyMappingsEvent(List<class_304> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(class_304 keyMapping) {
        keyMappings.add(keyMapping);
    }
}
