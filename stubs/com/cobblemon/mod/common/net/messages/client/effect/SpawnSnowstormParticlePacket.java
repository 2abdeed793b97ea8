// Stand-in for Cobblemon's SpawnSnowstormParticlePacket
// (com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket); not the real mod. Sending
// records the packet and its receivers instead of reaching a client.
package com.cobblemon.mod.common.net.messages.client.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class SpawnSnowstormParticlePacket {
    private static final List<SpawnSnowstormParticlePacket> SENT = new CopyOnWriteArrayList<>();

    private final class_2960 effectId;
    private final class_243 position;
    private final List<class_3222> receivers = new ArrayList<>();

    public SpawnSnowstormParticlePacket(class_2960 effectId, class_243 position) {
        this.effectId = effectId;
        this.position = position;
    }

    public void sendToPlayers(Iterable<class_3222> players) {
        players.forEach(receivers::add);
        SENT.add(this);
    }

    public class_2960 getEffectId() {
        return effectId;
    }

    public class_243 getPosition() {
        return position;
    }

    public List<class_3222> getReceivers() {
        return receivers;
    }

    /** Every packet sent so far, oldest first. */
    public static List<SpawnSnowstormParticlePacket> sent() {
        return SENT;
    }
}
