/*
 * Binds the NORMAL element type to camp cooking: type() names the type this handler answers for,
 * and use() passes the player and mount straight to the shared UtilityInteraction context, which
 * does the work and returns its result.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class NormalUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.NORMAL;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
        class_3222 player,
        MountPokemonContext pokemon,
        UtilityInteraction context
    ) {
        return context.useNormalCampCooking(player, pokemon);
    }
}
