// Stand-in for Cobblemon's SpawnSnowstormParticlePacket
// (com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket); not the real mod. Particles are
// not drawn here, so sending does nothing.
package com.cobblemon.mod.common.net.messages.client.effect;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class SpawnSnowstormParticlePacket {
    public SpawnSnowstormParticlePacket(class_2960 effectId, class_243 position) {
    }

    public void sendToPlayers(Iterable<class_3222> players) {
    }
}
