// Stand-in for Cobblemon's PokemonEntity (com.cobblemon.mod.common.entity.pokemon.PokemonEntity); not the real
// mod. An entity of type cobblemon:pokemon that shows one Pokemon in the world.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class PokemonEntity extends class_1297 {
    /** The entity type, registered as cobblemon:pokemon. */
    public static final class_1299<PokemonEntity> TYPE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("cobblemon", "pokemon"),
            new class_1299<PokemonEntity>((type, world) -> new PokemonEntity(world, new Pokemon()), 1.0F, 1.5F)
    );

    private final Pokemon pokemon;

    /** An entity, not yet spawned, showing the Pokemon; the Pokemon now counts as sent out through it. */
    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(TYPE, world);
        this.pokemon = pokemon;
        pokemon.setEntity(this);
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** getOwnerUuid (TameableEntity): the owner of the Pokemon, or null for a wild one. */
    public UUID method_6139() {
        return pokemon.getOwnerUUID();
    }
}
