// Stand-in for Cobblemon's ClientStorageManager (com.cobblemon.mod.common.client.storage.ClientStorageManager); not
// the real mod. As in single player, the client's party is the server party of the client player.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import net.minecraft.class_310;

public final class ClientStorageManager {
    /** The party of the client player (class_310.field_1724), or null when no client player exists. */
    public PlayerPartyStore getParty() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return null;
        }
        return Cobblemon.INSTANCE.getStorage().getParty(client.field_1724.method_5667());
    }
}
