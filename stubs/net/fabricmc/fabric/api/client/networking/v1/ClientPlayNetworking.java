// Stand-in for Fabric API's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking);
// not the real library. As in single player, a payload sent by the client goes to the server receiver of its id,
// for the server player the client plays as.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** True while joined when the server has the payload type registered and a receiver for it. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return class_310.method_1551().method_1562() != null && FabricHost.canDeliver(type);
    }

    /** Sends a payload to the server; only while joined. */
    public static void send(class_8710 payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        FabricHost.deliverToServer(connection.serverPlayer(), payload);
    }
}
