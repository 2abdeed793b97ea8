// Stand-in for NeoForge's NeoForge class (net.neoforged.neoforge.common.NeoForge); not the real library. The game
// bus is a real net.neoforged.bus event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus: server, level, tick, input and connection events. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
