/*
 * Performs mod startup on Fabric. The platform services are installed before
 * CobblemonEnvironmentInteractions.init, so the code that init runs can reach them. Next, the two
 * client-to-server payload types are registered, and a receiver for each one passes the sending
 * player to the matching interaction. Finally, the server tick-end and server-started hooks are
 * forwarded to the shared code.
 */
package com.ralderex.cobblemonenvironment.fabric;

import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.network.MineBlocksPayload;
import com.ralderex.cobblemonenvironment.network.UseUtilityPayload;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class CobblemonEnvironmentInteractionsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CobblemonEnvironmentPlatform.setServices(new CobblemonEnvironmentFabricServices());

        CobblemonEnvironmentInteractions.init();

        PayloadTypeRegistry.playC2S().register(MineBlocksPayload.ID, MineBlocksPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UseUtilityPayload.ID, UseUtilityPayload.CODEC);

        // The payload's contents are not read here; only the sending player from the context is
        // passed on.
        ServerPlayNetworking.registerGlobalReceiver(MineBlocksPayload.ID, (payload, context) ->
                CobblemonEnvironmentInteractions.useMiningInteraction(context.player())
        );

        ServerPlayNetworking.registerGlobalReceiver(UseUtilityPayload.ID, (payload, context) ->
                CobblemonEnvironmentInteractions.useUtilityInteraction(context.player())
        );

        // Runs once per server tick, after the tick's work, so queued actions advance at the
        // server's tick rate.
        ServerTickEvents.END_SERVER_TICK.register(CobblemonEnvironmentInteractions::onServerTick);
        ServerLifecycleEvents.SERVER_STARTED.register(CobblemonEnvironmentInteractions::onServerStarted);
    }
}
