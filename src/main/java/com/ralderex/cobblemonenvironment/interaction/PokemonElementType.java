package com.ralderex.cobblemonenvironment.interaction;

import java.util.Locale;
import java.util.Optional;

/**
 * The 18 element types. The declaration order is the order of the written config keys and of the
 * config screen's list.
 */
public enum PokemonElementType {
    NORMAL,
    FIRE,
    WATER,
    ELECTRIC,
    GRASS,
    ICE,
    FIGHTING,
    POISON,
    GROUND,
    FLYING,
    PSYCHIC,
    BUG,
    ROCK,
    GHOST,
    DRAGON,
    DARK,
    STEEL,
    FAIRY;

    /**
     * Matches a type name regardless of case and surrounding spaces. Null, blank and unknown names
     * give empty.
     */
    public static Optional<PokemonElementType> fromName(String name) {
        if (name == null || name.isBlank()) {
            return Optional.empty();
        }

        String normalized = name.trim().toUpperCase(Locale.ROOT);
        for (PokemonElementType type : values()) {
            if (type.name().equals(normalized)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
