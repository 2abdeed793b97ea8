/*
 * Supplies the NeoForge side of the platform services. The config path and loaded-mod lookup come
 * from FML. A block-break check asks other listeners through the game event bus. Client-to-server
 * sending accepts only custom payload types.
 */
package com.ralderex.cobblemonenvironment.neoforge;

import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.nio.file.Path;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CobblemonEnvironmentNeoForgeServices implements CobblemonEnvironmentPlatform.Services {
    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean beforeBlockBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, pos, state, player);
        // Returns true, letting the break go ahead, unless a BreakEvent listener cancels it.
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    @Override
    public boolean canSendToServer(Object payloadId) {
        // False when the id is not a class_8710.class_9154 or the client has no connection.
        return payloadId instanceof class_8710.class_9154<?> && ClientNetworking.hasConnection();
    }

    @Override
    public void sendToServer(Object payload) {
        // Objects that are not class_8710 are dropped without sending.
        if (payload instanceof class_8710 customPayload) {
            PacketDistributor.sendToServer(customPayload);
        }
    }

    /**
     * Keeps the class_310 lookup in its own class, so that class loads only once hasConnection is
     * first called.
     */
    private static final class ClientNetworking {
        private static boolean hasConnection() {
            return class_310.method_1551().method_1562() != null;
        }
    }
}
