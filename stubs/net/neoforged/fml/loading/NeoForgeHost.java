// Stand-in for the part of NeoForge/FML that starts the game with its mod (the FML mod loader and NeoForge's
// networking); not the real library. Reads META-INF/neoforge.mods.toml from the classpath, finds the @Mod class
// with that mod id in the same classpath root, constructs it with the mod bus and a ModContainer, posts the
// registration events, wires the stand-in MinecraftServer and client to NeoForge.EVENT_BUS, and hands
// client-to-server payloads to the handlers registered with playToServer.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NeoForgeHost {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static NeoForgeHost current;

    private final Dist dist;
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<class_8710.class_9154<?>, IPayloadHandler<?>> serverHandlers = new HashMap<>();
    private final List<class_304> keyMappings = new ArrayList<>();
    private final Set<MinecraftServer> attached = Collections.newSetFromMap(new IdentityHashMap<>());
    private final ModContainer container;

    private NeoForgeHost(Dist dist) {
        this.dist = dist;
        FMLEnvironment.dist = dist;
        List<Map<String, String>> toml = readModsToml();
        String modId = null;
        for (Map<String, String> table : toml) {
            String header = table.get("");
            if (header.equals("mods") && modId == null) {
                modId = table.get("modId");
            } else if (header.startsWith("dependencies.") && "required".equalsIgnoreCase(table.get("type"))) {
                // The stand-ins of the required mods (neoforge, minecraft, cobblemon) are on the classpath.
                ModList.get().setLoaded(table.get("modId"), true);
            }
        }
        if (modId == null) {
            throw new IllegalStateException(MODS_TOML + " names no [[mods]] modId");
        }
        ModList.get().setLoaded(modId, true);
        container = new ModContainer(modId);
        construct(findModClass(modId), modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent(serverHandlers));
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent(keyMappings));
            attachClient(class_310.method_1551());
        }
    }

    /**
     * Starts the mod on that side, once per JVM as the game does once per process: a later call on the same side
     * returns the running host. On the client side the host also listens to class_310.method_1551().
     */
    public static synchronized NeoForgeHost start(Dist dist) {
        if (current == null) {
            current = new NeoForgeHost(dist);
        } else if (current.dist != dist) {
            throw new IllegalStateException("NeoForge already started on " + current.dist);
        }
        return current;
    }

    /** The running host. */
    public static synchronized NeoForgeHost current() {
        if (current == null) {
            throw new IllegalStateException("NeoForge has not been started");
        }
        return current;
    }

    /**
     * Wires a server (call before server.start()): ServerTickEvent.Post after each tick, ServerStartedEvent on start,
     * and BlockEvent.BreakEvent before a player breaks a block (a cancelled event keeps the block). A server is
     * wired once.
     */
    public synchronized void attachServer(MinecraftServer minecraftServer) {
        if (!attached.add(minecraftServer)) {
            return;
        }
        minecraftServer.addEndTickListener(s -> NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(s)));
        minecraftServer.addStartedListener(s -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(s)));
        minecraftServer.addBlockBreakListener((world, player, pos, state, blockEntity) ->
                !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player)).isCanceled());
    }

    /**
     * Hands a payload sent over the client's connection to the handler registered for its id, at once (as over
     * single player's in-memory connection), with a context whose player() is the connection's server player.
     */
    public void sendToServer(class_8710 payload) {
        IPayloadHandler<?> handler = serverHandlers.get(payload.method_56479());
        if (handler == null) {
            throw new IllegalStateException("No server handler registered for payload " + payload.method_56479().comp_2242());
        }
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) {
            throw new IllegalStateException("The client is not connected to a server");
        }
        handle(handler, payload, connection.serverPlayer());
    }

    /** The key mappings registered through RegisterKeyMappingsEvent (the controls list). */
    public List<class_304> keyMappings() {
        return Collections.unmodifiableList(keyMappings);
    }

    /** Opens the mod's config screen as the mods list does, and returns it. */
    public class_437 openConfigScreen(class_437 parent) {
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException(container.getModId() + " has no config screen"));
        class_437 screen = factory.createScreen(container, parent);
        class_310.method_1551().method_1507(screen);
        return screen;
    }

    private void attachClient(class_310 client) {
        client.addEndTickListener(c -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
        client.addJoinListener(c -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn()));
        client.addDisconnectListener(c -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
        client.addAttackListener(c -> interactionKey(0));
        client.addUseListener(c -> interactionKey(1));
    }

    /** True when a listener cancelled the click, so the game skips its own attack or use. */
    private static boolean interactionKey(int button) {
        return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(button)).isCanceled();
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void handle(IPayloadHandler<T> handler, class_8710 payload, class_3222 player) {
        handler.handle((T) payload, () -> player);
    }

    /** Tables of the first mods.toml on the classpath: key "" holds the header ("mods", "dependencies.x"). */
    private static List<Map<String, String>> readModsToml() {
        List<Map<String, String>> tables = new ArrayList<>();
        Map<String, String> table = new LinkedHashMap<>();
        table.put("", "");
        tables.add(table);
        for (String raw : new String(readAll(modsTomlUrl()), StandardCharsets.UTF_8).split("\\R")) {
            String line = raw.strip();
            if (line.startsWith("[")) {
                table = new LinkedHashMap<>();
                table.put("", line.replaceAll("^\\[+|\\]+$", "").strip());
                tables.add(table);
            } else if (!line.startsWith("#") && line.contains("=")) {
                String value = line.substring(line.indexOf('=') + 1).strip();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.indexOf('"', 1));
                }
                table.put(line.substring(0, line.indexOf('=')).strip(), value);
            }
        }
        return tables;
    }

    /** The class in the mods.toml's classpath root (folder or jar) annotated @Mod(modId). */
    private static Class<?> findModClass(String modId) {
        List<Class<?>> found = new ArrayList<>();
        try {
            URI uri = modsTomlUrl().toURI();
            boolean jar = uri.getScheme().equals("jar");
            try (FileSystem jarFs = jar ? FileSystems.newFileSystem(uri, Map.of()) : null) {
                Path root = jar ? jarFs.getPath("/") : Path.of(uri).getParent().getParent();
                List<Path> classes;
                try (Stream<Path> files = Files.walk(root)) {
                    classes = files.filter(p -> p.toString().endsWith(".class")).toList();
                }
                for (Path file : classes) {
                    // Only class files that name the annotation are loaded (without running their initializers).
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) {
                        continue;
                    }
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader());
                    Mod annotation = type.getAnnotation(Mod.class);
                    if (annotation != null && annotation.value().equals(modId)) {
                        found.add(type);
                    }
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        } catch (URISyntaxException | ClassNotFoundException error) {
            throw new IllegalStateException(error);
        }
        if (found.size() != 1) {
            throw new IllegalStateException("Expected one @Mod(\"" + modId + "\") class, found " + found);
        }
        return found.getFirst();
    }

    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) {
        try {
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Could not construct mod " + type.getName(), error);
        }
    }

    private static URL modsTomlUrl() {
        URL url = loader().getResource(MODS_TOML);
        if (url == null) {
            throw new IllegalStateException(MODS_TOML + " is not on the classpath");
        }
        return url;
    }

    private static byte[] readAll(URL url) {
        try (var in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }
}
