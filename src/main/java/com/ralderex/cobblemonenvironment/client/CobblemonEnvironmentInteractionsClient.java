/*
 * Connects client input and connection events to ClientPokemonMining. A registered key, V by
 * default, toggles it at the end of each client tick. Joining or leaving a server resets it. Each
 * attack press is passed to tryUse before the attack happens.
 */
package com.ralderex.cobblemonenvironment.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class CobblemonEnvironmentInteractionsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Defaults to the V key
        class_304 toggleMiningKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.cobblemon-environment-interactions.toggle_mining",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_V,
            "category.cobblemon-environment-interactions"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // This loops instead of checking once, so toggleEnabled runs once for every time
            // method_1436 returns true within a single tick.
            while (toggleMiningKey.method_1436()) {
                ClientPokemonMining.toggleEnabled(client);
            }
        });

        // The reset runs on both join and disconnect, so state from one session does not carry
        // over into the next.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientPokemonMining.resetForSessionChange());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientPokemonMining.resetForSessionChange());
        // If tryUse returns true, the callback cancels the vanilla attack for this press.
        ClientPreAttackCallback.EVENT.register((client, player, clickCount) -> ClientPokemonMining.tryUse(client));
    }
}
