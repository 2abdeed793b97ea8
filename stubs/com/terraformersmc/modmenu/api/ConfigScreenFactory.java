// Stand-in for Mod Menu's ConfigScreenFactory (com.terraformersmc.modmenu.api.ConfigScreenFactory); not the real library.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    /** Builds the config screen; leaving it goes back to parent. */
    S create(class_437 parent);
}
