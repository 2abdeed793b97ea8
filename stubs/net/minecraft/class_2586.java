// Stand-in for Minecraft's BlockEntity (Yarn block.entity.BlockEntity); not the real game, only what the mod calls.
package net.minecraft;

public class class_2586 {
}
