// Stand-in for Minecraft's ServerPlayerEntity (Yarn server.network.ServerPlayerEntity); not the real game, only what the mod calls.
package net.minecraft;

public class class_3222 {
}
