// Stand-in for Cobblemon's PokemonSpecies registry (com.cobblemon.mod.common.api.pokemon.PokemonSpecies); not the
// real mod. Holds a small table of species (types; base attack, special attack and speed); tests may add or drop.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.types.ElementType;
import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PokemonSpecies {
    /**
     * Only the species added below (plus any that tests register) can be found, each with just its
     * types and base attack, special attack and speed, whereas Cobblemon loads its full species
     * list, with complete data, from its data files.
     */
    private static final Map<String, Species> BY_NAME = new ConcurrentHashMap<>();

    static {
        // The bug encounters of the mod's flying utility.
        add("caterpie", "bug", null, 30, 20, 45);
        add("weedle", "bug", "poison", 35, 20, 50);
        add("wurmple", "bug", null, 45, 20, 20);
        add("scatterbug", "bug", null, 35, 27, 35);
        add("blipbug", "bug", null, 20, 25, 45);
        add("tarountula", "bug", null, 41, 29, 20);
        add("kricketot", "bug", null, 25, 25, 25);
        add("spinarak", "bug", "poison", 60, 40, 30);
        add("ledyba", "bug", "flying", 20, 40, 55);
        add("venonat", "bug", "poison", 55, 40, 45);
        add("paras", "bug", "grass", 70, 45, 25);
        add("sewaddle", "bug", "grass", 53, 40, 42);
        add("venipede", "bug", "poison", 45, 30, 57);
        add("burmy", "bug", null, 29, 29, 36);
        add("combee", "bug", "flying", 30, 30, 70);
        add("surskit", "bug", "water", 30, 50, 65);
        add("nincada", "bug", "ground", 45, 30, 40);
        add("grubbin", "bug", null, 62, 55, 46);
        add("cutiefly", "bug", "fairy", 45, 55, 84);
        add("dewpider", "water", "bug", 40, 40, 27);
        add("joltik", "bug", "electric", 47, 57, 65);
        add("nymble", "bug", null, 46, 21, 45);
        add("rellor", "bug", null, 50, 31, 45);
        add("snom", "ice", "bug", 25, 45, 20);
        add("wimpod", "bug", "water", 35, 20, 80);
        add("skorupi", "poison", "bug", 50, 30, 65);
        add("karrablast", "bug", null, 75, 40, 60);
        add("shelmet", "bug", null, 40, 40, 25);
        add("volbeat", "bug", null, 73, 47, 85);
        add("illumise", "bug", null, 47, 73, 85);
        add("pineco", "bug", null, 65, 35, 15);
        add("dwebble", "bug", "rock", 65, 35, 55);
        add("anorith", "rock", "bug", 95, 40, 75);
        add("yanma", "bug", "flying", 65, 75, 95);
        add("sizzlipede", "fire", "bug", 65, 50, 45);
        add("shuckle", "bug", "rock", 10, 10, 5);
        add("scyther", "bug", "flying", 110, 55, 105);
        add("pinsir", "bug", null, 125, 55, 85);
        add("heracross", "bug", "fighting", 125, 40, 85);
        add("durant", "bug", "steel", 109, 48, 109);
        add("larvesta", "bug", "fire", 85, 50, 60);
        // A partner of each type for scenes.
        add("eevee", "normal", null, 55, 45, 55);
        add("charizard", "fire", "flying", 84, 109, 100);
        add("lapras", "water", "ice", 85, 85, 60);
        add("pikachu", "electric", null, 55, 50, 90);
        add("bulbasaur", "grass", "poison", 49, 65, 45);
        add("machamp", "fighting", null, 130, 65, 55);
        add("onix", "rock", "ground", 45, 30, 70);
        add("alakazam", "psychic", null, 50, 135, 120);
        add("gengar", "ghost", "poison", 65, 130, 110);
        add("dragonite", "dragon", "flying", 134, 100, 80);
        add("umbreon", "dark", null, 65, 60, 65);
        add("steelix", "steel", "ground", 85, 55, 30);
        add("sylveon", "fairy", null, 65, 110, 60);
    }

    private PokemonSpecies() {
    }

    /** The species with this name (any case), or null when it is not implemented. */
    public static Species getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }

    /** Adds or replaces a species. */
    public static Species register(Species species) {
        BY_NAME.put(species.getName().toLowerCase(Locale.ROOT), species);
        return species;
    }

    /** Drops a species, so getByName gives null for it. */
    public static void remove(String name) {
        BY_NAME.remove(name.toLowerCase(Locale.ROOT));
    }

    private static void add(String name, String primary, String secondary, int attack, int specialAttack, int speed) {
        ElementType secondaryType = secondary == null ? null : ElementTypes.get(secondary);
        register(new Species(name, ElementTypes.get(primary), secondaryType, attack, specialAttack, speed));
    }
}
