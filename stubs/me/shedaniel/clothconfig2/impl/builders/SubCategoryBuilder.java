// Stand-in for Cloth Config's SubCategoryBuilder (me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder);
// not the real library. It is the list of the rows the group will hold, in the order they are added.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.class_2561;

public class SubCategoryBuilder extends ArrayList<AbstractConfigListEntry<?>> {
    private final class_2561 fieldName;
    private boolean expanded;
    private class_2561[] tooltip;

    public SubCategoryBuilder(class_2561 fieldName) {
        this.fieldName = fieldName;
    }

    public SubCategoryBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public SubCategoryBuilder setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public SubCategoryListEntry build() {
        class_2561[] lines = tooltip;
        return new SubCategoryListEntry(fieldName, this, expanded, () -> Optional.ofNullable(lines));
    }
}
