// Stand-in for FML's IModBusEvent (net.neoforged.fml.event.IModBusEvent); not the real library.
package net.neoforged.fml.event;

/** Marker of the events that go on a mod's own bus (the bus checks it with markerType). */
public interface IModBusEvent {
}
