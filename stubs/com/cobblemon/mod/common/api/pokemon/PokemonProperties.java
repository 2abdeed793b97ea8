// Stand-in for Cobblemon's PokemonProperties (com.cobblemon.mod.common.api.pokemon.PokemonProperties); not the real
// mod. Only species and level are kept.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_1937;

public final class PokemonProperties {
    private String species;
    private Integer level;

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /** A new wild Pokemon with these properties; IllegalArgumentException for a species PokemonSpecies does not know. */
    public Pokemon create() {
        Species found = PokemonSpecies.getByName(species);
        if (found == null) {
            throw new IllegalArgumentException("Unknown species: " + species);
        }
        return new Pokemon(found, level == null ? 1 : level);
    }

    /** A new wild Pokemon's entity in that world, not yet spawned. */
    public PokemonEntity createEntity(class_1937 world) {
        return new PokemonEntity(world, create());
    }
}
