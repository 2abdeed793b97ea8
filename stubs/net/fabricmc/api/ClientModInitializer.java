// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api.ClientModInitializer); not the real library.
package net.fabricmc.api;

/** A "client" entrypoint: run once after the main entrypoints when the client starts. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
