// Stand-in for Minecraft's ServerWorld (Yarn server.world.ServerWorld); not the real game, only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    /** The overworld of the server. */
    public class_3218(MinecraftServer server) {
        this(server, field_25179, new class_2874(false));
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_2874 dimension) {
        super(registryKey, dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** getPlayers(Predicate). */
    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : state.entities) {
            if (entity instanceof class_3222 player && predicate.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    /** spawnParticles: nothing is drawn; gives the number of players within 32 blocks, who would see them. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        class_243 at = new class_243(x, y, z);
        return method_18766(player -> player.method_5707(at) <= 32.0 * 32.0).size();
    }

    /** setWeather(clearDuration, rainDuration, raining, thundering): rain stops after rainDuration ticks. */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        state.rainTicks = rainDuration;
        state.raining = raining;
        state.thundering = thundering;
    }

    /** One world tick (the stand-in's, run by MinecraftServer.tick): time, weather, entities, riders. */
    public void tick() {
        state.time++;
        if (state.rainTicks > 0 && --state.rainTicks == 0) {
            state.raining = false;
            state.thundering = false;
        }
        for (class_1297 entity : List.copyOf(state.entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        for (class_1297 entity : List.copyOf(state.entities)) {
            if (entity.method_5854() != null) {
                entity.method_5854().method_24201(entity);
            }
        }
    }
}
