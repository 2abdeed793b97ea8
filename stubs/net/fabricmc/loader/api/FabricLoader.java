// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api.FabricLoader); not the real library.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    /** The one loader of this game. */
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The folder mods keep their config files in. */
    Path getConfigDir();

    /** Whether a mod with this id is loaded. */
    boolean isModLoaded(String id);
}
