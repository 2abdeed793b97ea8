// Stand-in for Cobblemon's Pokemon (com.cobblemon.mod.common.pokemon.Pokemon); not the real mod. Types come from
// the species unless set; attack, special attack and speed are computed from the species' base stats and the level
// (IVs and EVs 0, neutral nature: 2 * base * level / 100 + 5) unless set. The owner is the player whose party holds it.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.PokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private List<ElementType> types;
    private Integer attack;
    private Integer specialAttack;
    private Integer speed;
    private class_1799 heldItem = class_1799.field_8037;
    private UUID ownerUUID;
    private PokemonEntity entity;

    public Pokemon() {
    }

    /** A Pokemon of that species and level. */
    public Pokemon(Species species, int level) {
        this.species = species;
        setLevel(level);
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    /** Clamped to 1..100. */
    public void setLevel(int level) {
        this.level = Math.max(1, Math.min(100, level));
    }

    /** The set types, else the species' types; empty without either. */
    public List<ElementType> getTypes() {
        if (types != null) {
            return types;
        }
        return species == null ? List.of() : species.getTypes();
    }

    /** Overrides the species' types (one or two); no argument goes back to the species'. */
    public void setTypes(ElementType... types) {
        this.types = types.length == 0 ? null : List.of(types);
    }

    public ElementType getPrimaryType() {
        List<ElementType> all = getTypes();
        return all.isEmpty() ? null : all.get(0);
    }

    public ElementType getSecondaryType() {
        List<ElementType> all = getTypes();
        return all.size() < 2 ? null : all.get(1);
    }

    public int getAttack() {
        return attack != null ? attack : stat(species == null ? 0 : species.getBaseAttack());
    }

    public int getSpecialAttack() {
        return specialAttack != null ? specialAttack : stat(species == null ? 0 : species.getBaseSpecialAttack());
    }

    public int getSpeed() {
        return speed != null ? speed : stat(species == null ? 0 : species.getBaseSpeed());
    }

    /** Fixes the attack stat, whatever the species and level. */
    public void setAttack(int attack) {
        this.attack = attack;
    }

    public void setSpecialAttack(int specialAttack) {
        this.specialAttack = specialAttack;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** A copy of the held stack (empty when nothing is held). */
    public class_1799 heldItem() {
        return heldItem.method_7972();
    }

    public void setHeldItem(class_1799 stack) {
        this.heldItem = stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    /** The player whose party holds this Pokemon, or null for a wild one. */
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    /** Set by the party store on add and cleared on remove. */
    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean belongsTo(class_1657 player) {
        return ownerUUID != null && ownerUUID.equals(player.method_5667());
    }

    /** The entity showing this Pokemon in the world, or null. */
    public PokemonEntity getEntity() {
        return entity;
    }

    public void setEntity(PokemonEntity entity) {
        this.entity = entity;
    }

    /** Sent out while its entity is in the world and not removed; inactive otherwise. */
    public PokemonState getState() {
        return entity != null && !entity.method_31481() ? new SentOutState(entity) : new InactivePokemonState();
    }

    private int stat(int base) {
        return 2 * base * level / 100 + 5;
    }
}
