/*
 * Builds one mining and one utility interaction from a shared config and routes calls to them. The
 * use methods pass straight through. tick advances mining with the server and utility without it,
 * while clearPendingActions empties the queues of both.
 */
package com.ralderex.cobblemonenvironment.interaction;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.effects.MiningInteraction;
import com.ralderex.cobblemonenvironment.interaction.effects.UtilityInteraction;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PokemonEnvironmentInteractionRegistry {
    private final MiningInteraction mining;
    private final UtilityInteraction utility;

    public PokemonEnvironmentInteractionRegistry(EnvironmentInteractionConfig config) {
        this.mining = new MiningInteraction(config);
        this.utility = new UtilityInteraction(config);
    }

    public PokemonEnvironmentInteraction.InteractionResult useMiningInteraction(class_3222 player, MountPokemonContext pokemon) {
        return mining.use(player, pokemon);
    }

    public PokemonEnvironmentInteraction.InteractionResult useUtilityInteraction(class_3222 player, MountPokemonContext pokemon) {
        return utility.use(player, pokemon);
    }

    /**
     * Mining is always ticked before utility within the same server tick.
     */
    public void tick(MinecraftServer server) {
        mining.tick(server);
        utility.tick();
    }

    public void clearPendingActions() {
        mining.clearPendingActions();
        utility.clearPendingActions();
    }
}
