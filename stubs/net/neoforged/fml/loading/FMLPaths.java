// Stand-in for FML's FMLPaths (net.neoforged.fml.loading.FMLPaths); not the real library. Only the config folder:
// a new temporary folder unless set (the real one is the game folder's config/).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public synchronized Path get() {
        if (path == null) {
            try {
                path = Files.createTempDirectory("neoforge-config");
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return path;
    }

    public synchronized void set(Path path) {
        this.path = path;
    }
}
