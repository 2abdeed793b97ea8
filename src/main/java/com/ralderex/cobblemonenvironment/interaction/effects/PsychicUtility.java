/*
 * Binds the PSYCHIC element type to blinking: type() names the type this handler answers for, and
 * use() passes the player and mount straight to the shared UtilityInteraction context, which
 * returns the result.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

final class PsychicUtility implements UtilityTypeHandler {
    @Override
    public PokemonElementType type() {
        return PokemonElementType.PSYCHIC;
    }

    @Override
    public PokemonEnvironmentInteraction.InteractionResult use(
        class_3222 player,
        MountPokemonContext pokemon,
        UtilityInteraction context
    ) {
        return context.usePsychicBlink(player, pokemon);
    }
}
