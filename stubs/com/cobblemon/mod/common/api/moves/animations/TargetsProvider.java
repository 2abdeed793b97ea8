// Stand-in for Cobblemon's TargetsProvider (com.cobblemon.mod.common.api.moves.animations.TargetsProvider); not the
// real mod. The entities the move is aimed at.
package com.cobblemon.mod.common.api.moves.animations;

import java.util.List;

import net.minecraft.class_1297;

public final class TargetsProvider implements EntityProvider {
    private final List<class_1297> entities;

    public TargetsProvider(class_1297... entities) {
        this.entities = List.of(entities);
    }

    @Override
    public List<class_1297> getEntities() {
        return entities;
    }
}
