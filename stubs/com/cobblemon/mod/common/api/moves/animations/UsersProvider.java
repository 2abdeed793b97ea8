// Stand-in for Cobblemon's UsersProvider (com.cobblemon.mod.common.api.moves.animations.UsersProvider); not the real
// mod. The entities using the move.
package com.cobblemon.mod.common.api.moves.animations;

import java.util.List;

import net.minecraft.class_1297;

public final class UsersProvider implements EntityProvider {
    private final List<class_1297> entities;

    public UsersProvider(class_1297... entities) {
        this.entities = List.of(entities);
    }

    @Override
    public List<class_1297> getEntities() {
        return entities;
    }
}
