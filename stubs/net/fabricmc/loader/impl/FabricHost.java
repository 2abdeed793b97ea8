// Stand-in for the part of Fabric Loader that starts the game with its mods (the Knot launcher and
// net.fabricmc.loader.impl.FabricLoaderImpl's entrypoint handling); not the real library.
// Reads every fabric.mod.json on the classpath, calls the mods' "main" and "client" entrypoints, wires the
// stand-in MinecraftServer to the Fabric API server events, and hands client-to-server payloads to receivers.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class FabricHost {
    private static final Map<String, Object> INSTANCES = new HashMap<>();
    private static final Set<MinecraftServer> ATTACHED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static List<JsonObject> mods;

    private FabricHost() {
    }

    /** Game start: reads the mods' fabric.mod.json files, marks their ids loaded and calls every "main" entrypoint. */
    public static synchronized void startMain() {
        for (ModInitializer initializer : entrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
    }

    /** Client start, after startMain: calls every "client" entrypoint. */
    public static synchronized void startClient() {
        for (ClientModInitializer initializer : entrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    /**
     * The objects named under an entrypoint key (for example "modmenu"), in mod order. A class named under
     * several keys is made once and shared, as on Fabric.
     */
    public static synchronized <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                result.add(type.cast(INSTANCES.computeIfAbsent(className, FabricHost::instantiate)));
            }
        }
        return result;
    }

    /**
     * Wires a server: END_SERVER_TICK fires at the end of each server tick, SERVER_STARTED when the server
     * starts (call server.start() after this), and PlayerBlockBreakEvents.BEFORE is asked before a player breaks
     * a block. A server is wired once.
     */
    public static synchronized void attachServer(MinecraftServer minecraftServer) {
        if (!ATTACHED.add(minecraftServer)) {
            return;
        }
        minecraftServer.addEndTickListener(s -> ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(s));
        minecraftServer.addStartedListener(s -> ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(s));
        minecraftServer.addBlockBreakListener((world, player, pos, state, blockEntity) ->
                PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity));
    }

    /** True when the payload id has a registered type and a server receiver (ClientPlayNetworking.canSend). */
    public static boolean canDeliver(class_8710.class_9154<?> id) {
        return PayloadTypeRegistry.playC2S().codec(id) != null && ServerPlayNetworking.receiver(id) != null;
    }

    /**
     * Hands a client-to-server payload to the receiver of its id, at once, with a context whose player() is the
     * sender. False (nothing done) when the id has no registered type or no receiver.
     */
    public static boolean deliverToServer(class_3222 player, class_8710 payload) {
        return player != null && payload != null && deliver(player, payload.method_56479(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> boolean deliver(class_3222 player, class_8710.class_9154<T> id, class_8710 payload) {
        if (!canDeliver(id)) {
            return false;
        }
        ServerPlayNetworking.receiver(id).receive((T) payload, () -> player);
        return true;
    }

    private static List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                        found.add(mod);
                        FabricLoaderImpl.INSTANCE.setModLoaded(mod.get("id").getAsString(), true);
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
            mods = found;
        }
        return mods;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Could not create entrypoint " + className, error);
        }
    }
}
