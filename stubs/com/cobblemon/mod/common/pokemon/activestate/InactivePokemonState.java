// Stand-in for Cobblemon's InactivePokemonState (com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState);
// not the real mod. The Pokemon is not out in the world.
package com.cobblemon.mod.common.pokemon.activestate;

public final class InactivePokemonState extends PokemonState {
}
