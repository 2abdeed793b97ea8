/*
 * Contract for one Pokémon-driven interaction: an id, an eligibility test on a context, and a use
 * returning success plus a message.
 */
package com.ralderex.cobblemonenvironment.interaction;

import net.minecraft.class_3222;

public interface PokemonEnvironmentInteraction {
    String id();

    boolean canUse(MountPokemonContext pokemon);

    InteractionResult use(class_3222 player, MountPokemonContext pokemon);

    record InteractionResult(boolean success, String message) {
    }
}
