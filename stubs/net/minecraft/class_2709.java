// Stand-in for Minecraft's PositionFlag (Yarn network.packet.s2c.play.PositionFlag); not the real game: which
// teleport coordinates are relative to the current ones.
package net.minecraft;

public enum class_2709 {
    /** X. */
    field_12400,
    /** Y. */
    field_12398,
    /** Z. */
    field_12403,
    /** Y_ROT (yaw). */
    field_12401,
    /** X_ROT (pitch). */
    field_12397
}
