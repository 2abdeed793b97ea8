/*
 * Handles the steel element for utility interactions: type() reports PokemonElementType.STEEL, and
 * use() hands the player and mounted Pokémon straight to the context's steel prospecting routine
 * and returns its InteractionResult unchanged, doing no work of its own.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class SteelUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.STEEL;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
            class_3222 player,
            MountPokemonContext pokemon,
            UtilityInteraction context
    ) {
        return context.useSteelProspecting(player, pokemon);
    }
}
