// Stand-in for Minecraft's BlockPos (Yarn util.math.BlockPos); not the real game, only what the mod calls.
package net.minecraft;

public class class_2338 {
}
