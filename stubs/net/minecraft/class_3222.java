// Stand-in for Minecraft's ServerPlayerEntity (Yarn server.network.ServerPlayerEntity); not the real game, only
// what the mod calls plus a hand break for the loaders' break events.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /** The client player playing as this player, in single player; it is shown what the server sends. */
    class_1657 client;

    /** A player of that name (offline-mode UUID from the name), in the world; MinecraftServer.addPlayer joins it. */
    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    /** getServerWorld. */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** teleport(world, x, y, z, yaw, pitch): leaves its vehicle first. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_5848();
        method_48105(world, x, y, z, Set.of(), yaw, pitch);
    }

    /**
     * The player breaks a block by hand (stand-in for the game's interaction manager): false for air, outside the
     * border, or when a MinecraftServer block-break listener says no; otherwise the block breaks with drops.
     */
    public boolean breakBlock(class_2338 pos) {
        class_3218 world = method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || !world.method_8505(this, pos)
                || !server.allowsBlockBreak(world, this, pos, state, world.method_8321(pos))) {
            return false;
        }
        return world.method_8651(pos, true, this);
    }

    /** sendMessage: recorded here, and shown to the connected client's player as the game's packet would. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        super.method_7353(message, overlay);
        if (client != null) {
            client.method_7353(message, overlay);
        }
    }
}
