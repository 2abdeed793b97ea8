/*
 * Contract for per-element utility handlers: type() names the element a handler answers for, and
 * use() carries out the action through the shared UtilityInteraction context, which is where
 * SteelUtility and WaterUtility send their calls.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;

import net.minecraft.class_3222;

interface UtilityTypeHandler {
    PokemonElementType type();

    PokemonEnvironmentInteraction.InteractionResult use(
            class_3222 player,
            MountPokemonContext pokemon,
            UtilityInteraction context
    );
}
