/*
 * Implements UtilityTypeHandler for the FIGHTING type: type() names FIGHTING, and use() hands the
 * player and the mounted Pokémon to the shared UtilityInteraction context.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class FightingUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.FIGHTING;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
            class_3222 player,
            MountPokemonContext pokemon,
            UtilityInteraction context
    ) {
        // No logic of its own: the result, including any failure, is whatever useFightingTraining
        // returns.
        return context.useFightingTraining(player, pokemon);
    }
}
