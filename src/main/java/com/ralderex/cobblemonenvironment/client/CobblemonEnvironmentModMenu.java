/*
 * Gives Mod Menu a config screen factory, using the Cloth Config screen when cloth-config2 is
 * loaded and the built-in screen otherwise.
 */
package com.ralderex.cobblemonenvironment.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public final class CobblemonEnvironmentModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
        // The check runs each time Mod Menu asks for a factory.
        if (FabricLoader.getInstance().isModLoaded("cloth-config2")) {
            return CobblemonEnvironmentClothConfigScreen::create;
        }
        return CobblemonEnvironmentConfigScreen::new;
    }
}
