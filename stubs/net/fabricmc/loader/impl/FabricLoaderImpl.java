// Stand-in for Fabric Loader's loader state (net.fabricmc.loader.impl.FabricLoaderImpl); not the real library.
// The config folder and the set of loaded mod ids are plain state that the host, tests and the example set.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    /** The game, the loader and the mods this stand-in game always runs with. */
    private static final Set<String> BUILT_IN = Set.of("minecraft", "java", "fabricloader", "fabric-api", "cobblemon");

    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Set<String> loadedMods = ConcurrentHashMap.newKeySet();
    private Path configDir;

    private FabricLoaderImpl() {
        loadedMods.addAll(BUILT_IN);
    }

    /** A fresh temporary folder unless one was set, so runs do not share config files. */
    @Override
    public synchronized Path getConfigDir() {
        if (configDir == null) {
            try {
                configDir = Files.createTempDirectory("fabric-config");
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return configDir;
    }

    @Override
    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    public synchronized void setConfigDir(Path configDir) {
        this.configDir = configDir;
    }

    /** Marks a mod id (for example "cloth-config2" or "modmenu") as loaded or not. */
    public void setModLoaded(String id, boolean loaded) {
        if (loaded) {
            loadedMods.add(id);
        } else {
            loadedMods.remove(id);
        }
    }
}
