/*
 * Routes loader-specific operations through one static Services object: the config directory, mod
 * presence checks, a pre-break block hook and sending messages to the server. Until setServices
 * runs, every call reaches MissingServices and throws IllegalStateException. A loader must
 * therefore install its implementation before any other static method here is used. Each static
 * method passes its arguments straight through and returns the result unchanged.
 */
package com.ralderex.cobblemonenvironment.platform;

import java.nio.file.Path;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CobblemonEnvironmentPlatform {
    /**
     * Starts as the throwing placeholder, and each setServices call replaces it outright, so the
     * last call wins.
     */
    private static Services services = new MissingServices();

    private CobblemonEnvironmentPlatform() {
    }

    public static void setServices(Services newServices) {
        // Rejecting null keeps services non-null, so the delegating methods cannot fail with a
        // NullPointerException.
        if (newServices == null) {
            throw new IllegalArgumentException("Platform services cannot be null.");
        }

        services = newServices;
    }

    public static Path configDir() {
        return services.configDir();
    }

    public static boolean isModLoaded(String modId) {
        return services.isModLoaded(modId);
    }

    public static boolean beforeBlockBreak(
            class_3218 world,
            class_3222 player,
            class_2338 pos,
            class_2680 state,
            class_2586 blockEntity
    ) {
        return services.beforeBlockBreak(world, player, pos, state, blockEntity);
    }

    /**
     * Payload ids and payloads are typed Object, so this class fixes no network type and leaves
     * their interpretation to the installed implementation.
     */
    public static boolean canSendToServer(Object payloadId) {
        return services.canSendToServer(payloadId);
    }

    public static void sendToServer(Object payload) {
        services.sendToServer(payload);
    }

    public interface Services {
        Path configDir();

        boolean isModLoaded(String modId);

        boolean beforeBlockBreak(
                class_3218 world,
                class_3222 player,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        );

        boolean canSendToServer(Object payloadId);

        void sendToServer(Object payload);
    }

    // Placeholder used until a loader installs real services.
    private static final class MissingServices implements Services {
        @Override
        public Path configDir() {
            throw missing();
        }

        @Override
        public boolean isModLoaded(String modId) {
            throw missing();
        }

        @Override
        public boolean beforeBlockBreak(
                class_3218 world,
                class_3222 player,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        ) {
            throw missing();
        }

        @Override
        public boolean canSendToServer(Object payloadId) {
            throw missing();
        }

        @Override
        public void sendToServer(Object payload) {
            throw missing();
        }

        /**
         * Builds a new exception on each call, so every placeholder method fails with the same
         * message.
         */
        private static IllegalStateException missing() {
            return new IllegalStateException(
                    "Cobblemon Environment Interactions platform services were used before the loader initialized them."
            );
        }
    }
}
