// Stand-in for Minecraft's ClientPlayerEntity (Yarn client.network.ClientPlayerEntity); not the real game, only what
// the mod calls. In single player the client player shows the server player it plays as: same UUID, and the
// client copies its position and look each tick; vehicle, sneaking and held items are read from it directly.
// Messages sent to the client player are recorded (class_1657.actionBarMessages).
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.method_5667(), serverPlayer.method_5477().method_10851());
        this.serverPlayer = serverPlayer;
        serverPlayer.client = this;
        syncFromServer();
    }

    /** Stand-in: the server player this client player shows. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Stand-in: takes the server player's position, velocity and look (what the server sends each tick). */
    public void syncFromServer() {
        method_33574(serverPlayer.method_19538());
        method_18799(serverPlayer.method_18798());
        method_36456(serverPlayer.method_36454());
        method_36457(serverPlayer.method_36455());
        method_5847(serverPlayer.method_5791());
        method_5636(serverPlayer.method_43078());
    }

    void setClientWorld(class_638 world) {
        setWorld(world);
    }

    @Override
    public class_1297 method_5854() {
        return serverPlayer.method_5854();
    }

    @Override
    public boolean method_5765() {
        return serverPlayer.method_5765();
    }

    @Override
    public boolean method_5715() {
        return serverPlayer.method_5715();
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return serverPlayer.method_5998(hand);
    }
}
