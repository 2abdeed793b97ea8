/*
 * Sets up the client side: a toggle key flips mining, each client tick drives ClientPokemonMining,
 * attack and use clicks may be taken over, and login or logout resets session state. init is
 * called once from the mod constructor on the client. It loads the config first, then registers
 * the key on the mod bus and the tick, session and click listeners on the game bus, and offers a
 * config screen.
 */
package com.ralderex.cobblemonenvironment.neoforge;

import com.ralderex.cobblemonenvironment.client.ClientPokemonMining;
import com.ralderex.cobblemonenvironment.client.CobblemonEnvironmentClothConfigScreen;
import com.ralderex.cobblemonenvironment.client.CobblemonEnvironmentConfigScreen;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public final class CobblemonEnvironmentInteractionsNeoForgeClient {
    /**
     * Defaults to V and is registered in registerKeyMappings; the strings are translation keys for
     * the key's name and its category.
     */
    private static final class_304 TOGGLE_MINING_KEY = new class_304(
        "key.cobblemon-environment-interactions.toggle_mining",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_V,
        "category.cobblemon-environment-interactions"
    );

    private CobblemonEnvironmentInteractionsNeoForgeClient() {
    }

    public static void init(IEventBus modEventBus, ModContainer container) {
        ClientPokemonMining.reloadConfig();

        modEventBus.addListener(CobblemonEnvironmentInteractionsNeoForgeClient::registerKeyMappings);
        NeoForge.EVENT_BUS.addListener(CobblemonEnvironmentInteractionsNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(CobblemonEnvironmentInteractionsNeoForgeClient::onLogin);
        NeoForge.EVENT_BUS.addListener(CobblemonEnvironmentInteractionsNeoForgeClient::onLogout);
        NeoForge.EVENT_BUS.addListener(CobblemonEnvironmentInteractionsNeoForgeClient::onInteractionKey);

        // The factory ignores the client argument and builds the screen from the parent alone,
        // with the variant picked in createConfigScreen.
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            (client, parent) -> createConfigScreen(parent)
        );
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_MINING_KEY);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        class_310 client = class_310.method_1551();
        // Loops until method_1436 returns false, toggling once per true result, so several presses
        // within one tick each flip the state; the per-tick update then runs after any toggles.
        while (TOGGLE_MINING_KEY.method_1436()) {
            ClientPokemonMining.toggleEnabled(client);
        }

        ClientPokemonMining.tick(client);
    }

    /**
     * An attack click asks for mining and a use click for the utility; a true result takes the click
     * and its hand swing.
     */
    private static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        class_310 client = class_310.method_1551();
        // The short-circuit keeps each check to its own click kind: tryUse runs only on attack and
        // tryUseUtility only on use.
        if ((event.isAttack() && ClientPokemonMining.tryUse(client)) || (event.isUseItem() && ClientPokemonMining.tryUseUtility(client))) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    /**
     * Login and logout share one reset, so nothing from a previous session carries into the next.
     */
    private static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientPokemonMining.resetForSessionChange();
    }

    private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientPokemonMining.resetForSessionChange();
    }

    private static class_437 createConfigScreen(class_437 parent) {
        // Falls back to the built-in screen when cloth_config is not loaded.
        if (ModList.get().isLoaded("cloth_config")) {
            return CobblemonEnvironmentClothConfigScreen.create(parent);
        }

        return new CobblemonEnvironmentConfigScreen(parent);
    }
}
