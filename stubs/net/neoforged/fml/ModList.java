// Stand-in for FML's ModList (net.neoforged.fml.ModList); not the real library. The host fills in the loaded
// mod ids; tests may add or remove ids (for example "cloth_config").
package net.neoforged.fml;

import java.util.Set;
import java.util.TreeSet;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new TreeSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Marks a mod id as present or absent. */
    public void setLoaded(String modId, boolean present) {
        if (present) {
            loaded.add(modId);
        } else {
            loaded.remove(modId);
        }
    }
}
