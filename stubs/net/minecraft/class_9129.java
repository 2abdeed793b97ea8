// Stand-in for Minecraft's RegistryByteBuf (Yarn network.RegistryByteBuf); not the real game. Payloads here
// are handed over in memory, so the buffer holds nothing.
package net.minecraft;

public class class_9129 {
}
