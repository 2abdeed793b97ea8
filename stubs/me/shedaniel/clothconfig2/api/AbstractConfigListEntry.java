// Stand-in for Cloth Config's AbstractConfigListEntry (me.shedaniel.clothconfig2.api.AbstractConfigListEntry);
// not the real library. A config row with a field name.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> extends AbstractConfigEntry<T> {
    private final class_2561 fieldName;

    /** requiresRestart is taken as Cloth Config takes it; the stand-in does not keep it. */
    public AbstractConfigListEntry(class_2561 fieldName, boolean requiresRestart) {
        this.fieldName = fieldName;
    }

    @Override
    public class_2561 getFieldName() {
        return fieldName;
    }
}
