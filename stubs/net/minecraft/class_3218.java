// Stand-in for Minecraft's ServerWorld (Yarn server.world.ServerWorld); not the real game, only what the mod calls.
package net.minecraft;

public class class_3218 {
}
