/*
 * Binds the ROCK element type to tunnelling: type() names the type this handler answers for, and
 * use() passes the player and mount straight to the shared UtilityInteraction context, which
 * returns the result.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class RockUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.ROCK;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
        class_3222 player,
        MountPokemonContext pokemon,
        UtilityInteraction context
    ) {
        return context.useRockTunnel(player, pokemon);
    }
}
