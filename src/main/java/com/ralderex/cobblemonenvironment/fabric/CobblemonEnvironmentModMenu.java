/*
 * Gives Mod Menu a config screen factory. It picks the Cloth Config screen when the cloth-config2
 * mod is loaded and the mod's own screen otherwise, checking again on every call.
 */
package com.ralderex.cobblemonenvironment.fabric;

import com.ralderex.cobblemonenvironment.client.CobblemonEnvironmentClothConfigScreen;
import com.ralderex.cobblemonenvironment.client.CobblemonEnvironmentConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public final class CobblemonEnvironmentModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
        if (FabricLoader.getInstance().isModLoaded("cloth-config2")) {
            return CobblemonEnvironmentClothConfigScreen::create;
        }
        // Fallback screen, so the config menu still opens when cloth-config2 is absent.
        return CobblemonEnvironmentConfigScreen::new;
    }
}
