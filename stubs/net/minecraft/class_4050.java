// Stand-in for Minecraft's EntityPose (Yarn entity.EntityPose); not the real game, only the poses the stand-in uses.
package net.minecraft;

public enum class_4050 {
    /** STANDING. */
    field_18076,
    /** CROUCHING. */
    field_18081
}
