/*
 * Links each Pokémon element type to its type-boosting held item from CobblemonItems, and tells
 * whether a mounted Pokémon's held item matches one of its own types. The fixed table TYPE_ITEMS
 * is built once when the class initializes and is read both ways: typeForItemId scans it by item
 * identifier, and itemIdForType reads it by type. heldItemMatchesPokemonType joins the held-item
 * lookup with the Pokémon's type list, and boostedStat adds the flat bonus when the caller passes
 * true.
 */
package com.ralderex.cobblemonenvironment.interaction;

import com.cobblemon.mod.common.CobblemonItems;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class TypeHeldItemBoosts {
    /**
     * Flat amount added by boostedStat, the same whatever the base stat is.
     */
    public static final int TYPE_HELD_ITEM_STAT_BOOST = 50;

    /**
     * Wrapped as unmodifiable, so the table cannot be changed after class initialization.
     */
    private static final Map<PokemonElementType, class_1792> TYPE_ITEMS = typeItems();

    private TypeHeldItemBoosts() {
    }

    public static Optional<PokemonElementType> heldItemType(MountPokemonContext pokemon) {
        // Empty when nothing is held or when the held item is not in the table.
        return pokemon.heldItemId().flatMap(TypeHeldItemBoosts::typeForItemId);
    }

    public static Optional<PokemonElementType> typeForItemId(class_2960 itemId) {
        // Linear scan in enum declaration order, because EnumMap iterates that way; each entry's
        // identifier is looked up again through the registry on every call.
        for (Map.Entry<PokemonElementType, class_1792> entry : TYPE_ITEMS.entrySet()) {
            if (itemId.equals(itemId(entry.getValue()))) {
                return Optional.of(entry.getKey());
            }
        }
        return Optional.empty();
    }

    public static Optional<class_2960> itemIdForType(PokemonElementType type) {
        class_1792 item = TYPE_ITEMS.get(type);
        // Empty for a type that has no entry in the table.
        return item == null ? Optional.empty() : Optional.of(itemId(item));
    }

    public static boolean heldItemMatchesPokemonType(MountPokemonContext pokemon) {
        // False when no item is held, when the item is not a type item, or when its type is not
        // among the Pokémon's types; for example, charcoal held by a Fire/Flying Pokémon gives
        // true.
        return heldItemType(pokemon)
                .map(type -> pokemon.types().contains(type))
                .orElse(false);
    }

    public static int boostedStat(int stat, boolean boosted) {
        // Example: 80 with boosted true gives 130, and with false 80 is returned unchanged.
        return boosted ? stat + TYPE_HELD_ITEM_STAT_BOOST : stat;
    }

    private static Map<PokemonElementType, class_1792> typeItems() {
        EnumMap<PokemonElementType, class_1792> items = new EnumMap<>(PokemonElementType.class);
        items.put(PokemonElementType.NORMAL, CobblemonItems.SILK_SCARF);
        items.put(PokemonElementType.FIRE, CobblemonItems.CHARCOAL);
        items.put(PokemonElementType.WATER, CobblemonItems.MYSTIC_WATER);
        items.put(PokemonElementType.ELECTRIC, CobblemonItems.MAGNET);
        items.put(PokemonElementType.GRASS, CobblemonItems.MIRACLE_SEED);
        items.put(PokemonElementType.ICE, CobblemonItems.NEVER_MELT_ICE);
        items.put(PokemonElementType.FIGHTING, CobblemonItems.BLACK_BELT);
        items.put(PokemonElementType.POISON, CobblemonItems.POISON_BARB);
        items.put(PokemonElementType.GROUND, CobblemonItems.SOFT_SAND);
        items.put(PokemonElementType.FLYING, CobblemonItems.SHARP_BEAK);
        items.put(PokemonElementType.PSYCHIC, CobblemonItems.TWISTED_SPOON);
        items.put(PokemonElementType.BUG, CobblemonItems.SILVER_POWDER);
        items.put(PokemonElementType.ROCK, CobblemonItems.HARD_STONE);
        items.put(PokemonElementType.GHOST, CobblemonItems.SPELL_TAG);
        items.put(PokemonElementType.DRAGON, CobblemonItems.DRAGON_FANG);
        items.put(PokemonElementType.DARK, CobblemonItems.BLACK_GLASSES);
        items.put(PokemonElementType.STEEL, CobblemonItems.METAL_COAT);
        items.put(PokemonElementType.FAIRY, CobblemonItems.FAIRY_FEATHER);
        return Collections.unmodifiableMap(items);
    }

    private static class_2960 itemId(class_1792 item) {
        return class_7923.field_41178.method_10221(item);
    }
}
