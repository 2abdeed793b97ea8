/*
 * Implements UtilityTypeHandler for the FLYING type: type() names FLYING, and use() hands the
 * player and the mounted Pokémon to the shared UtilityInteraction context.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class FlyingUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.FLYING;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
            class_3222 player,
            MountPokemonContext pokemon,
            UtilityInteraction context
    ) {
        // No logic of its own: the result, including any failure, is whatever useFlyingGust
        // returns.
        return context.useFlyingGust(player, pokemon);
    }
}
