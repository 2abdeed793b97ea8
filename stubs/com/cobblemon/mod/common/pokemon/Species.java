// Stand-in for Cobblemon's Species (com.cobblemon.mod.common.pokemon.Species); not the real mod. A species has a
// name, one or two types and the base stats the stand-in Pokemon computes its stats from.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementType;

import java.util.List;

public final class Species {
    private final String name;
    private final ElementType primaryType;
    private final ElementType secondaryType;
    private final int baseAttack;
    private final int baseSpecialAttack;
    private final int baseSpeed;

    /** secondaryType may be null for a single-type species. */
    public Species(String name, ElementType primaryType, ElementType secondaryType, int baseAttack, int baseSpecialAttack, int baseSpeed) {
        this.name = name;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.baseAttack = baseAttack;
        this.baseSpecialAttack = baseSpecialAttack;
        this.baseSpeed = baseSpeed;
    }

    public String getName() {
        return name;
    }

    public ElementType getPrimaryType() {
        return primaryType;
    }

    public ElementType getSecondaryType() {
        return secondaryType;
    }

    public List<ElementType> getTypes() {
        return secondaryType == null ? List.of(primaryType) : List.of(primaryType, secondaryType);
    }

    public int getBaseAttack() {
        return baseAttack;
    }

    public int getBaseSpecialAttack() {
        return baseSpecialAttack;
    }

    public int getBaseSpeed() {
        return baseSpeed;
    }
}
