// Stand-in for Cloth Config's TooltipListEntry (me.shedaniel.clothconfig2.gui.entries.TooltipListEntry); not the
// real library. A config row with a tooltip (one text per line); nothing is hovered here, so it is never asked for.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public abstract class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    public TooltipListEntry(class_2561 fieldName, Supplier<Optional<class_2561[]>> tooltipSupplier) {
        this(fieldName, tooltipSupplier, false);
    }

    public TooltipListEntry(class_2561 fieldName, Supplier<Optional<class_2561[]>> tooltipSupplier, boolean requiresRestart) {
        super(fieldName, requiresRestart);
    }
}
