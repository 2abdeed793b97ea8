// Stand-in for Cobblemon's PlayerPartyStore (com.cobblemon.mod.common.api.storage.party.PlayerPartyStore); not the
// real mod. Six slots of one player's party; a Pokemon added here is owned by that player.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PlayerPartyStore {
    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[6];

    public PlayerPartyStore(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    /** The party member with that uuid, or null. */
    public synchronized Pokemon get(UUID uuid) {
        for (Pokemon pokemon : slots) {
            if (pokemon != null && pokemon.getUuid().equals(uuid)) {
                return pokemon;
            }
        }
        return null;
    }

    /** Puts the Pokemon in the first free slot and makes the player its owner; false when the party is full. */
    public synchronized boolean add(Pokemon pokemon) {
        if (get(pokemon.getUuid()) != null) {
            return true;
        }
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                slots[slot] = pokemon;
                pokemon.setOwnerUUID(playerUUID);
                return true;
            }
        }
        return false;
    }

    /** Takes the Pokemon out of the party; it has no owner afterwards. */
    public synchronized boolean remove(Pokemon pokemon) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == pokemon) {
                slots[slot] = null;
                pokemon.setOwnerUUID(null);
                return true;
            }
        }
        return false;
    }

    /** The six slots in order, null for an empty one. */
    public synchronized List<Pokemon> getSlots() {
        return Collections.unmodifiableList(Arrays.asList(slots.clone()));
    }
}
