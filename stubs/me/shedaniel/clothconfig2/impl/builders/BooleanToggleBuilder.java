// Stand-in for Cloth Config's BooleanToggleBuilder (me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder);
// not the real library.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Function;

import net.minecraft.class_2561;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(class_2561 fieldName, boolean value) {
        super(fieldName, value);
    }

    /** Shown as "Yes" / "No". */
    @Override
    protected Function<Boolean, class_2561> textOf() {
        return value -> class_2561.method_43470(Boolean.TRUE.equals(value) ? "Yes" : "No");
    }
}
