// Stand-in for Cobblemon's ElementType (com.cobblemon.mod.common.api.types.ElementType); not the real mod.
package com.cobblemon.mod.common.api.types;

/** A Pokemon type such as fire; getName() is the lower-case name. */
public final class ElementType {
    private final String name;

    public ElementType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
