package com.ralderex.cobblemonenvironment.neoforge;

import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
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
    public boolean beforeBlockBreak(ServerLevel world, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Posting the standard break event lets other mods veto the break. True means the break
        // may go ahead.
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, pos, state, player);
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    @Override
    public boolean canSendToServer(Object payloadId) {
        // Only NeoForge payload types qualify. The instanceof check runs first, so the client-only
        // lookup is skipped for anything else.
        return payloadId instanceof CustomPacketPayload.Type<?> && ClientNetworking.hasConnection();
    }

    @Override
    public void sendToServer(Object payload) {
        // Objects that are not CustomPacketPayload are dropped silently.
        if (payload instanceof CustomPacketPayload customPayload) {
            PacketDistributor.sendToServer(customPayload);
        }
    }

    /**
     * Keeps the Minecraft reference in its own class. It is resolved only when hasConnection runs,
     * so this services class can still load on a dedicated server.
     */
    private static final class ClientNetworking {
        private static boolean hasConnection() {
            return Minecraft.getInstance().getConnection() != null;
        }
    }
}
