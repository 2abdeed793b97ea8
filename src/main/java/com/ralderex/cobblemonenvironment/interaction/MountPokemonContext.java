/*
 * Captures the facts about one entity that interactions test against: its registry id, element
 * types, three stats, level, owner and Pokémon UUIDs, and held item id. All of these are read once
 * in from. Where the wrapped object is a Cobblemon Pokemon, its API is used. Otherwise methods are
 * called by name through reflection, and a missing method or a failure becomes null, so the value
 * falls back to a default or an empty Optional. The raw pokemon object is kept so that isOwnedBy
 * can ask Cobblemon again later.
 */
package com.ralderex.cobblemonenvironment.interaction;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class MountPokemonContext {
    private static final String COBBLEMON_NAMESPACE = "cobblemon";

    private final class_1297 entity;
    private final class_2960 entityTypeId;
    /**
     * Insertion-ordered (a LinkedHashSet from readTypes), and primaryType depends on that order.
     */
    private final Set<PokemonElementType> types;
    private final PokemonStats stats;
    private final int level;
    private final Optional<UUID> ownerId;
    private final Optional<UUID> pokemonId;
    private final Optional<class_2960> heldItemId;
    /**
     * May be null, a Cobblemon Pokemon, or whatever a reflective getPokemon call returned.
     */
    private final Object pokemon;

    private MountPokemonContext(
            class_1297 entity,
            class_2960 entityTypeId,
            Set<PokemonElementType> types,
            PokemonStats stats,
            int level,
            Optional<UUID> ownerId,
            Optional<UUID> pokemonId,
            Optional<class_2960> heldItemId,
            Object pokemon
    ) {
        this.entity = entity;
        this.entityTypeId = entityTypeId;
        this.types = types;
        this.stats = stats;
        this.level = level;
        this.ownerId = ownerId;
        this.pokemonId = pokemonId;
        this.heldItemId = heldItemId;
        this.pokemon = pokemon;
    }

    /**
     * True only when the registry id of the entity's type is in the cobblemon namespace; null
     * gives false.
     */
    public static boolean isCobblemon(class_1297 entity) {
        if (entity == null) {
            return false;
        }

        return COBBLEMON_NAMESPACE.equals(class_7923.field_41177.method_10221(entity.method_5864()).method_12836());
    }

    /**
     * entity must not be null. If no Pokémon object is found, the context still builds: no types,
     * attack, special attack and speed of 80 each, level 50, and no held item.
     */
    public static MountPokemonContext from(class_1297 entity) {
        class_2960 entityTypeId = class_7923.field_41177.method_10221(entity.method_5864());
        Object pokemon = entity instanceof PokemonEntity pokemonEntity ? pokemonEntity.getPokemon() : callNoArg(entity, "getPokemon");

        return new MountPokemonContext(
                entity,
                entityTypeId,
                readTypes(pokemon),
                readStats(pokemon),
                readLevel(pokemon),
                readOwnerId(entity, pokemon),
                readPokemonId(entity, pokemon),
                readHeldItemId(pokemon),
                pokemon
        );
    }

    public class_1297 entity() {
        return entity;
    }

    public class_2960 entityTypeId() {
        return entityTypeId;
    }

    public Set<PokemonElementType> types() {
        // A read-only view over the live set, not a copy.
        return Collections.unmodifiableSet(types);
    }

    /**
     * With two or more types, the first non-NORMAL type in insertion order wins, so {NORMAL,
     * FLYING} gives FLYING and {FIRE, FLYING} gives FIRE; a single type is returned as is, and an
     * empty set gives NORMAL.
     */
    public PokemonElementType primaryType() {
        if (types.size() > 1) {
            Optional<PokemonElementType> nonNormalType = types.stream()
                    .filter(type -> type != PokemonElementType.NORMAL)
                    .findFirst();
            if (nonNormalType.isPresent()) {
                return nonNormalType.get();
            }
        }

        return types.stream().findFirst().orElse(PokemonElementType.NORMAL);
    }

    public PokemonStats stats() {
        return stats;
    }

    public int level() {
        return level;
    }

    public Optional<UUID> ownerId() {
        return ownerId;
    }

    public Optional<UUID> pokemonId() {
        return pokemonId;
    }

    public Optional<class_2960> heldItemId() {
        return heldItemId;
    }

    /**
     * Compares the held id's toString with each argument exactly; no held item or no arguments
     * gives false.
     */
    public boolean hasHeldItemId(String... itemIds) {
        if (heldItemId.isEmpty()) {
            return false;
        }

        String heldItem = heldItemId.get().toString();
        for (String itemId : itemIds) {
            if (heldItem.equals(itemId)) {
                return true;
            }
        }

        return false;
    }

    public boolean isOwnedBy(UUID playerId) {
        // No known owner gives false.
        return ownerId.map(playerId::equals).orElse(false);
    }

    /**
     * Checks in order: the cached owner UUID, then Cobblemon's belongsTo, then whether this
     * Pokémon's UUID is in the player's party, looked up reflectively from Cobblemon storage. Any
     * RuntimeException along the way gives false, and an object that is not a Cobblemon Pokemon
     * only gets the first check.
     */
    public boolean isOwnedBy(class_3222 player) {
        if (isOwnedBy(player.method_5667())) {
            return true;
        }

        if (pokemon instanceof Pokemon cobblemonPokemon) {
            try {
                if (cobblemonPokemon.belongsTo(player)) {
                    return true;
                }

                UUID uuid = cobblemonPokemon.getUuid();
                Object storage = callNoArg(Cobblemon.INSTANCE, "getStorage");
                Object party = callOneArg(storage, "getParty", player);
                // callOneArg returns null for a null owner, so a missing storage or party ends in
                // false rather than an exception.
                return uuid != null && callOneArg(party, "get", uuid) != null;
            } catch (RuntimeException ignored) {
                return false;
            }
        }

        return false;
    }

    public boolean hasAnyType(PokemonElementType... candidates) {
        for (PokemonElementType candidate : candidates) {
            if (types.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers the primary, secondary and listed types, first from the Pokémon and then from its
     * form. The set drops repeats, so the order in which each type is first seen decides
     * primaryType. For example, primary FIRE and secondary FLYING give [FIRE, FLYING] even if
     * getTypes lists them again.
     */
    private static Set<PokemonElementType> readTypes(Object pokemon) {
        Set<PokemonElementType> types = new LinkedHashSet<>();
        if (pokemon == null) {
            return types;
        }

        readTypeFromMethod(pokemon, "getPrimaryType", types);
        readTypeFromMethod(pokemon, "getSecondaryType", types);
        readTypesFromIterable(callNoArg(pokemon, "getTypes"), types);

        Object form = callNoArg(pokemon, "getForm");
        if (form != null) {
            readTypeFromMethod(form, "getPrimaryType", types);
            readTypeFromMethod(form, "getSecondaryType", types);
            readTypesFromIterable(callNoArg(form, "getTypes"), types);
        }

        return types;
    }

    /**
     * A Cobblemon Pokemon gives its live stats, each raised to at least 1. Any other object starts
     * at 80 for each stat. Each later source, first the getStats object and then the form's base
     * stats, replaces a value whenever it yields a number. So a direct attack of 120 with a
     * base-stat attack of 90 ends as 90.
     */
    private static PokemonStats readStats(Object pokemon) {
        if (pokemon instanceof Pokemon cobblemonPokemon) {
            return new PokemonStats(
                    Math.max(1, cobblemonPokemon.getAttack()),
                    Math.max(1, cobblemonPokemon.getSpecialAttack()),
                    Math.max(1, cobblemonPokemon.getSpeed())
            );
        }

        int attack = readStat(pokemon, 80, "getAttack", "getAtk", "getPhysicalAttack");
        int specialAttack = readStat(pokemon, 80, "getSpecialAttack", "getSpecialAttackStat", "getSpAttack", "getSpAtk");
        int speed = readStat(pokemon, 80, "getSpeed");

        Object stats = callNoArg(pokemon, "getStats");
        attack = readStat(stats, attack, "getAttack", "getAtk", "getPhysicalAttack", "attack");
        specialAttack = readStat(stats, specialAttack, "getSpecialAttack", "getSpecialAttackStat", "getSpAttack", "getSpAtk", "specialAttack");
        speed = readStat(stats, speed, "getSpeed", "speed");

        Object form = callNoArg(pokemon, "getForm");
        Object baseStats = callNoArg(form, "getBaseStats");
        attack = readStat(baseStats, attack, "getAttack", "getAtk", "getPhysicalAttack", "attack");
        specialAttack = readStat(baseStats, specialAttack, "getSpecialAttack", "getSpecialAttackStat", "getSpAttack", "getSpAtk", "specialAttack");
        speed = readStat(baseStats, speed, "getSpeed", "speed");

        return new PokemonStats(attack, specialAttack, speed);
    }

    /**
     * Starts at 50 unless getLevel or level returns a number, and a numeric getLevel result is
     * then taken as is. The result is clamped to 1..100, so 150 becomes 100 and 0 becomes 1.
     */
    private static int readLevel(Object pokemon) {
        int level = readStat(pokemon, 50, "getLevel", "level");
        Object levelValue = callNoArg(pokemon, "getLevel");
        if (levelValue instanceof Number number) {
            level = number.intValue();
        }
        return Math.max(1, Math.min(100, level));
    }

    /**
     * A non-null Cobblemon owner UUID wins. Otherwise the entity's owner getters are tried, then
     * the Pokémon's, and each result may be a UUID, a UUID string, or an object carrying its own
     * UUID getter.
     */
    private static Optional<UUID> readOwnerId(class_1297 entity, Object pokemon) {
        if (pokemon instanceof Pokemon cobblemonPokemon) {
            UUID ownerUuid = cobblemonPokemon.getOwnerUUID();
            if (ownerUuid != null) {
                return Optional.of(ownerUuid);
            }
        }

        return readUuid(entity, "getOwnerUuid", "getOwnerUUID", "getOwnerId", "getOwnerID", "getOwner", "method_6139")
                .or(() -> readUuid(pokemon, "getOwnerUuid", "getOwnerUUID", "getOwnerId", "getOwnerID", "getOriginalTrainer", "getOwner"));
    }

    /**
     * The Pokémon object's own id is preferred; the entity's getters are only tried when it yields
     * nothing.
     */
    private static Optional<UUID> readPokemonId(class_1297 entity, Object pokemon) {
        return readUuid(pokemon, "getUuid", "getUUID", "getId", "getPokemonUuid", "getPokemonUUID")
                .or(() -> readUuid(entity, "getPokemonUuid", "getPokemonUUID", "getPokemonId", "getPokemonID"));
    }

    /**
     * An empty Cobblemon held stack falls through to the named getters, and the first that yields
     * an id wins.
     */
    private static Optional<class_2960> readHeldItemId(Object pokemon) {
        if (pokemon instanceof Pokemon cobblemonPokemon) {
            Optional<class_2960> heldItem = coerceItemId(cobblemonPokemon.heldItem());
            if (heldItem.isPresent()) {
                return heldItem;
            }
        }

        for (String methodName : new String[] {
                "heldItem",
                "heldItemNoCopy$common",
                "getHeldItem$common",
                "getHeldItem",
                "getHeldItemStack",
                "getHeldItemNoCopy"
        }) {
            Optional<class_2960> heldItem = coerceItemId(callNoArg(pokemon, methodName));
            if (heldItem.isPresent()) {
                return heldItem;
            }
        }

        return Optional.empty();
    }

    /**
     * Accepts a stack (empty gives no id), an item, an identifier or a parseable string. Any other
     * object is unwrapped through its getItem and checked again, and a getItem that returns the
     * object itself ends the search with no id.
     */
    private static Optional<class_2960> coerceItemId(Object value) {
        if (value instanceof class_1799 stack) {
            return stack.method_7960() ? Optional.empty() : Optional.of(class_7923.field_41178.method_10221(stack.method_7909()));
        }

        if (value instanceof class_1792 item) {
            return Optional.of(class_7923.field_41178.method_10221(item));
        }

        if (value instanceof class_2960 identifier) {
            return Optional.of(identifier);
        }

        if (value instanceof String stringValue) {
            try {
                // A string the identifier parser rejects gives an empty result instead of an
                // exception.
                return Optional.of(class_2960.method_60654(stringValue));
            } catch (RuntimeException ignored) {
                return Optional.empty();
            }
        }

        if (value != null) {
            Object item = callNoArg(value, "getItem");
            return item == value ? Optional.empty() : coerceItemId(item);
        }

        return Optional.empty();
    }

    /**
     * The first method name whose result converts to a UUID wins; a null owner gives empty.
     */
    private static Optional<UUID> readUuid(Object owner, String... methodNames) {
        if (owner == null) {
            return Optional.empty();
        }

        for (String methodName : methodNames) {
            Optional<UUID> uuid = coerceUuid(callNoArg(owner, methodName));
            if (uuid.isPresent()) {
                return uuid;
            }
        }

        return Optional.empty();
    }

    /**
     * Strings are parsed, and malformed ones give empty. Any other object is searched again
     * through its own UUID getters, for example an owner object whose getUuid returns a UUID.
     */
    private static Optional<UUID> coerceUuid(Object value) {
        if (value instanceof UUID uuid) {
            return Optional.of(uuid);
        }

        if (value instanceof String stringValue) {
            try {
                return Optional.of(UUID.fromString(stringValue));
            } catch (IllegalArgumentException ignored) {
                return Optional.empty();
            }
        }

        if (value != null) {
            return readUuid(value, "getUuid", "getUUID", "getId", "getPlayerUuid", "getPlayerUUID");
        }

        return Optional.empty();
    }

    /**
     * Returns the first numeric result among the named methods, raised to at least 1 (a 0 becomes
     * 1). When the owner is null or none of the methods yields a number, the fallback is returned
     * unchanged.
     */
    private static int readStat(Object owner, int fallback, String... methodNames) {
        if (owner == null) {
            return fallback;
        }

        for (String methodName : methodNames) {
            Object value = callNoArg(owner, methodName);
            if (value instanceof Number number) {
                return Math.max(1, number.intValue());
            }
        }

        return fallback;
    }

    private static void readTypeFromMethod(Object owner, String methodName, Set<PokemonElementType> types) {
        addType(callNoArg(owner, methodName), types);
    }

    private static void readTypesFromIterable(Object value, Set<PokemonElementType> types) {
        if (!(value instanceof Iterable<?> iterable)) {
            return;
        }

        for (Object type : iterable) {
            addType(type, types);
        }
    }

    private static void addType(Object value, Set<PokemonElementType> types) {
        if (value == null) {
            return;
        }

        PokemonElementType.fromName(extractTypeName(value)).ifPresent(types::add);
    }

    /**
     * Tries getName, then getDisplayName, and returns those strings as they are. Otherwise it
     * lowercases the text after the last dot of toString, so "Type.FIRE" gives "fire", while
     * "FIRE." has nothing after the dot and becomes "fire.".
     */
    private static String extractTypeName(Object value) {
        Object name = callNoArg(value, "getName");
        if (name instanceof String stringName) {
            return stringName;
        }

        Object displayName = callNoArg(value, "getDisplayName");
        if (displayName instanceof String stringName) {
            return stringName;
        }

        String fallback = value.toString();
        int separator = fallback.lastIndexOf('.');
        if (separator >= 0 && separator < fallback.length() - 1) {
            fallback = fallback.substring(separator + 1);
        }

        return fallback.toLowerCase(Locale.ROOT);
    }

    /**
     * Finds only public no-argument methods. Every failure returns null, so callers cannot tell a
     * missing method from a method that returned null.
     */
    private static Object callNoArg(Object owner, String methodName) {
        if (owner == null) {
            return null;
        }

        try {
            Method method = owner.getClass().getMethod(methodName);
            return method.invoke(owner);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Invokes the first public one-argument method with this name whose parameter type accepts the
     * argument's runtime class. A null owner or argument, no match, or a failed call gives null.
     */
    private static Object callOneArg(Object owner, String methodName, Object argument) {
        if (owner == null || argument == null) {
            return null;
        }

        for (Method method : owner.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterCount() != 1) {
                continue;
            }

            Class<?> parameterType = method.getParameterTypes()[0];
            if (parameterType.isAssignableFrom(argument.getClass())) {
                try {
                    return method.invoke(owner, argument);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Attack, special attack and speed. On the Cobblemon path each is at least 1; on the
     * reflective path each is at least 1 or 80 by default.
     */
    public record PokemonStats(int attack, int specialAttack, int speed) {
    }
}
