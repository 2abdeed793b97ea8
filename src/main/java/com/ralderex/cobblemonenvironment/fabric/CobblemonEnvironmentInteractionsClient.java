/*
 * Wires the client side of Pokémon mining. It loads the config, registers a toggle key bound to V
 * by default, and at the end of every client tick applies key presses before calling
 * ClientPokemonMining.tick. Joining or leaving a server resets the session state. Left-click
 * attacks are offered to tryUse, and right-clicks on blocks or with items are offered to
 * tryUseUtility.
 */
package com.ralderex.cobblemonenvironment.fabric;

import com.ralderex.cobblemonenvironment.client.ClientPokemonMining;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class CobblemonEnvironmentInteractionsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The config is read here, before any of the callbacks below are registered.
        ClientPokemonMining.reloadConfig();

        class_304 toggleMiningKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cobblemon-environment-interactions.toggle_mining",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "category.cobblemon-environment-interactions"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop calls toggleEnabled once for each time the key reports true, so two presses
            // in one tick toggle twice and leave the state unchanged.
            while (toggleMiningKey.method_1436()) {
                ClientPokemonMining.toggleEnabled(client);
            }
            // Runs after the toggles, so tick sees the enabled state chosen in this same tick.
            ClientPokemonMining.tick(client);
        });

        // Join and disconnect share one reset, so mining state from one session does not carry
        // into the next.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientPokemonMining.resetForSessionChange());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientPokemonMining.resetForSessionChange());
        // The boolean from tryUse is returned straight to the pre-attack event, where true cancels
        // the vanilla attack.
        ClientPreAttackCallback.EVENT.register((client, player, clickCount) -> ClientPokemonMining.tryUse(client));
        // Right-click utilities: on the client side, a true tryUseUtility result cancels the vanilla use.
        // FAIL, not SUCCESS, so the game's own use packet is not sent to the server as well.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> world.method_8608()
                && ClientPokemonMining.tryUseUtility(class_310.method_1551()) ? class_1269.field_5814 : class_1269.field_5811);
        // Same rule as the block callback, but the stack in the used hand is carried in both
        // results; the world check runs first, so tryUseUtility is only called when it passes.
        UseItemCallback.EVENT.register((player, world, hand) -> world.method_8608()
                && ClientPokemonMining.tryUseUtility(class_310.method_1551())
                ? class_1271.method_22431(player.method_5998(hand)) : class_1271.method_22430(player.method_5998(hand)));
    }
}
