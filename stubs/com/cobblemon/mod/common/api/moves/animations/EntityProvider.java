// Stand-in for Cobblemon's action-effect entity providers (com.cobblemon.mod.common.api.moves.animations); not the
// real mod. Names the entities an action effect plays on.
package com.cobblemon.mod.common.api.moves.animations;

import java.util.List;

import net.minecraft.class_1297;

public interface EntityProvider {
    List<class_1297> getEntities();
}
