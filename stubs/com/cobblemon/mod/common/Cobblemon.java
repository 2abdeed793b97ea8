// Stand-in for Cobblemon's main object (com.cobblemon.mod.common.Cobblemon); not the real mod.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final PokemonStoreManager storage = new PokemonStoreManager();

    private Cobblemon() {
    }

    /** The server's Pokemon storage (parties by player). */
    public PokemonStoreManager getStorage() {
        return storage;
    }
}
