// Stand-in for Cobblemon's ElementTypes (com.cobblemon.mod.common.api.types.ElementTypes); not the real mod.
package com.cobblemon.mod.common.api.types;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The 18 types. */
public final class ElementTypes {
    private static final Map<String, ElementType> BY_NAME = new LinkedHashMap<>();

    public static final ElementType NORMAL = register("normal");
    public static final ElementType FIRE = register("fire");
    public static final ElementType WATER = register("water");
    public static final ElementType GRASS = register("grass");
    public static final ElementType ELECTRIC = register("electric");
    public static final ElementType ICE = register("ice");
    public static final ElementType FIGHTING = register("fighting");
    public static final ElementType POISON = register("poison");
    public static final ElementType GROUND = register("ground");
    public static final ElementType FLYING = register("flying");
    public static final ElementType PSYCHIC = register("psychic");
    public static final ElementType BUG = register("bug");
    public static final ElementType ROCK = register("rock");
    public static final ElementType GHOST = register("ghost");
    public static final ElementType DRAGON = register("dragon");
    public static final ElementType DARK = register("dark");
    public static final ElementType STEEL = register("steel");
    public static final ElementType FAIRY = register("fairy");

    private ElementTypes() {
    }

    /** The type with this name (any case), or null. */
    public static ElementType get(String name) {
        return BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }

    private static ElementType register(String name) {
        ElementType type = new ElementType(name);
        BY_NAME.put(name, type);
        return type;
    }
}
