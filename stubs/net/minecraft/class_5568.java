// Stand-in for Minecraft's EntityLike (Yarn world.entity.EntityLike); not the real game, only what the mod calls.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    /** getId. */
    int method_5628();

    /** getUuid. */
    UUID method_5667();

    /** getBlockPos. */
    class_2338 method_24515();

    /** getBoundingBox. */
    class_238 method_5829();

    /** isRemoved. */
    boolean method_31481();
}
