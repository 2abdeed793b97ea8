// Stand-in for Minecraft's WorldAccess (Yarn world.WorldAccess); not the real game, only what the mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924, class_1945 {
    /** playSound(except, pos, sound, category, volume, pitch): no sound in the stand-in. */
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    /** getRandom. */
    class_5819 method_8409();

    /** getServer: null for a client world. */
    MinecraftServer method_8503();
}
