// Stand-in for NeoForge's IConfigScreenFactory (net.neoforged.neoforge.client.gui.IConfigScreenFactory); not the
// real library.
package net.neoforged.neoforge.client.gui;

import net.minecraft.class_437;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

/** Builds a mod's config screen when it is opened from the mods list. */
@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    class_437 createScreen(ModContainer container, class_437 modListScreen);
}
