/*
 * Supplies the Fabric implementation of the platform services. The config directory and mod checks
 * come from the Fabric loader. Block-break checks are handed to Fabric's before-break event.
 * Client-to-server payloads go out through Fabric client networking. Payload arguments arrive as
 * plain Object and are type-checked before any networking call is made.
 */
package com.ralderex.cobblemonenvironment.fabric;

import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class CobblemonEnvironmentFabricServices implements CobblemonEnvironmentPlatform.Services {
    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean beforeBlockBreak(
            class_3218 world,
            class_3222 player,
            class_2338 pos,
            class_2680 state,
            class_2586 blockEntity
    ) {
        // Returns the combined answer of every listener registered on the BEFORE event; false
        // means some listener refused the break.
        return PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity);
    }

    @Override
    public boolean canSendToServer(Object payloadId) {
        // An id of any other type answers false instead of throwing, so callers can treat it as
        // unsendable.
        if (!(payloadId instanceof class_8710.class_9154<?> type)) {
            return false;
        }

        return ClientNetworking.canSend(type);
    }

    @Override
    public void sendToServer(Object payload) {
        // A payload of any other type is dropped without an error.
        if (payload instanceof class_8710 customPayload) {
            ClientNetworking.send(customPayload);
        }
    }

    /**
     * ClientPlayNetworking is only referenced from this nested class, so it is reached only when
     * canSendToServer or sendToServer get a matching argument.
     */
    private static final class ClientNetworking {
        private static boolean canSend(class_8710.class_9154<?> id) {
            return ClientPlayNetworking.canSend(id);
        }

        private static void send(class_8710 payload) {
            ClientPlayNetworking.send(payload);
        }
    }
}
