// Stand-in for Minecraft's ClientPlayNetworkHandler (Yarn client.network.ClientPlayNetworkHandler); not the real
// game. The client's connection, here to the integrated server of single player: it knows that server and the
// server player the client plays as.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_634 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** Stand-in: the server at the other end. */
    public MinecraftServer server() {
        return server;
    }

    /** Stand-in: the server player this connection plays as (who receives what the client sends). */
    public class_3222 serverPlayer() {
        return player;
    }
}
