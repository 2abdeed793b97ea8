// Stand-in for Cobblemon's PokemonState (com.cobblemon.mod.common.pokemon.activestate.PokemonState); not the real
// mod. Where a Pokemon is: sent out as an entity, or inactive.
package com.cobblemon.mod.common.pokemon.activestate;

public abstract class PokemonState {
}
