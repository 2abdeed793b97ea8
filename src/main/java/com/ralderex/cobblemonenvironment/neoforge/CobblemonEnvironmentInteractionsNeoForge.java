/*
 * Wires the shared CobblemonEnvironmentInteractions logic into NeoForge. The constructor installs
 * the NeoForge platform services and runs the common init. It then subscribes handlers for payload
 * registration on the mod bus and for server tick and server start on the game bus. Each of the
 * two client-to-server payloads is forwarded to the matching shared interaction method with the
 * sending player. Client-side setup is started only on the client dist.
 */
package com.ralderex.cobblemonenvironment.neoforge;

import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.network.MineBlocksPayload;
import com.ralderex.cobblemonenvironment.network.UseUtilityPayload;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import net.minecraft.class_3222;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("cobblemon_environment_interactions")
public final class CobblemonEnvironmentInteractionsNeoForge {
    public CobblemonEnvironmentInteractionsNeoForge(IEventBus modEventBus, ModContainer container) {
        // Services are set before init runs, so calls into CobblemonEnvironmentPlatform made
        // during init find them in place.
        CobblemonEnvironmentPlatform.setServices(new CobblemonEnvironmentNeoForgeServices());
        CobblemonEnvironmentInteractions.init();

        modEventBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);

        // The client class is only touched on the client dist, so a dedicated server never loads
        // its client-only references.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            CobblemonEnvironmentInteractionsNeoForgeClient.init(modEventBus, container);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("cobblemon-environment-interactions");
        registrar.playToServer(MineBlocksPayload.ID, MineBlocksPayload.CODEC, this::handleMineBlocks);
        registrar.playToServer(UseUtilityPayload.ID, UseUtilityPayload.CODEC, this::handleUseUtility);
    }

    /**
     * No field of the payload is read, so its arrival alone triggers mining; a sender whose player
     * is not a class_3222 is ignored.
     */
    private void handleMineBlocks(MineBlocksPayload payload, IPayloadContext context) {
        if (context.player() instanceof class_3222 player) {
            CobblemonEnvironmentInteractions.useMiningInteraction(player);
        }
    }

    private void handleUseUtility(UseUtilityPayload payload, IPayloadContext context) {
        if (context.player() instanceof class_3222 player) {
            CobblemonEnvironmentInteractions.useUtilityInteraction(player);
        }
    }

    /**
     * Runs once per server tick, in the Post phase after that tick's work.
     */
    private void onServerTick(ServerTickEvent.Post event) {
        CobblemonEnvironmentInteractions.onServerTick(event.getServer());
    }

    private void onServerStarted(ServerStartedEvent event) {
        CobblemonEnvironmentInteractions.onServerStarted(event.getServer());
    }
}
