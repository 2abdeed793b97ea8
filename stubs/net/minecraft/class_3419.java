// Stand-in for Minecraft's SoundCategory (Yarn sound.SoundCategory); not the real game, only what the mod calls.
package net.minecraft;

public enum class_3419 {
    /** BLOCKS. */
    field_15245,
    /** PLAYERS. */
    field_15248
}
