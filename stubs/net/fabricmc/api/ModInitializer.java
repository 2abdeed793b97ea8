// Stand-in for Fabric Loader's ModInitializer (net.fabricmc.api.ModInitializer); not the real library.
package net.fabricmc.api;

/** A "main" entrypoint: run once when the game starts the mod. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
