// Stand-in for NeoForge's PacketDistributor (net.neoforged.neoforge.network.PacketDistributor); not the real
// library. Payloads go in memory to the running host's server, as over a single-player connection.
package net.neoforged.neoforge.network;

import net.minecraft.class_8710;
import net.neoforged.fml.loading.NeoForgeHost;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Sends the payloads from the client to the server, in order. */
    public static void sendToServer(class_8710 payload, class_8710... payloads) {
        NeoForgeHost.current().sendToServer(payload);
        for (class_8710 next : payloads) {
            NeoForgeHost.current().sendToServer(next);
        }
    }
}
