// Stand-in for Cloth Config's SubCategoryListEntry (me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry);
// not the real library. A collapsible group of rows; saving it saves every row inside, in order.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_6379;

public class SubCategoryListEntry extends TooltipListEntry<List<AbstractConfigListEntry<?>>> {
    private final List<AbstractConfigListEntry<?>> entries;
    private boolean expanded;

    public SubCategoryListEntry(class_2561 categoryName, List<AbstractConfigListEntry<?>> entries, boolean expanded,
                                Supplier<Optional<class_2561[]>> tooltip) {
        super(categoryName, tooltip);
        this.entries = List.copyOf(entries);
        this.expanded = expanded;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getValue() {
        return entries;
    }

    @Override
    public Optional<List<AbstractConfigListEntry<?>>> getDefaultValue() {
        return Optional.empty();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void save() {
        for (AbstractConfigListEntry<?> entry : entries) {
            entry.save();
        }
    }

    @Override
    public Optional<class_2561> getError() {
        for (AbstractConfigListEntry<?> entry : entries) {
            Optional<class_2561> error = entry.getError();
            if (error.isPresent()) {
                return error;
            }
        }
        return Optional.empty();
    }

    @Override
    public boolean isEdited() {
        return entries.stream().anyMatch(AbstractConfigListEntry::isEdited);
    }

    /** The title row, plus the rows inside when expanded. */
    @Override
    public int getItemHeight() {
        int height = 24;
        if (expanded) {
            for (AbstractConfigListEntry<?> entry : entries) {
                height += entry.getItemHeight();
            }
        }
        return height;
    }

    /** The title, then (when expanded) each row inside, indented by 12. */
    @Override
    public void render(class_332 context, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float delta) {
        // Only the title text is drawn, without the expand arrow that Cloth draws beside it.
        context.method_27535(class_310.method_1551().field_1772, getFieldName(), x, y + 6, getPreferredTextColor());
        if (!expanded) {
            return;
        }
        int rowY = y + 24;
        for (int i = 0; i < entries.size(); i++) {
            AbstractConfigListEntry<?> entry = entries.get(i);
            int rowHeight = entry.getItemHeight();
            entry.render(context, i, rowY, x + 12, width - 12, rowHeight, mouseX, mouseY, false, delta);
            rowY += rowHeight;
        }
    }

    /** The rows inside when expanded (they take the clicks), else none. */
    @Override
    public List<? extends class_364> method_25396() {
        // Only the inner rows take input. The title has no widget, so clicking it never folds or
        // unfolds the group as Cloth's title label does, and the expanded state changes only
        // through setExpanded.
        return expanded ? entries : Collections.emptyList();
    }

    @Override
    public List<? extends class_6379> narratables() {
        return Collections.emptyList();
    }
}
