// Stand-in for Cloth Config's config screen (me.shedaniel.clothconfig2.gui.ClothConfigScreen); not the real library.
// Shows one category (tab) at a time, its rows stacked from y = 40; "Save & Quit" saves and goes back to the parent,
// "Cancel" (or Escape) goes back without saving. Tests can read the categories, find a row and save.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void method_25426() {
        int y = field_22790 - 26;
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(field_22789 / 2 - 154, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save & Quit"), button -> {
            if (saveAll()) {
                method_25419();
            }
        }).method_46434(field_22789 / 2 + 4, y, 150, 20).method_46431());
    }

    /** The background and the buttons, then the title, tab names and the rows of the selected category. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        int tabX = 10;
        for (ConfigCategory category : categories) {
            tabX = context.method_27535(field_22793, category.getCategoryKey(), tabX, 22, 0xFFFFFF) + 10;
        }
        int width = Math.min(400, field_22789 - 40);
        int x = (field_22789 - width) / 2;
        int y = 40;
        List<AbstractConfigListEntry<?>> entries = getSelectedCategory().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            AbstractConfigListEntry<?> entry = entries.get(i);
            int height = entry.getItemHeight();
            entry.render(context, i, y, x, width, height, mouseX, mouseY, false, delta);
            y += height;
        }
    }

    /** The buttons first, then the rows of the selected category (placed where they were last rendered). */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        for (AbstractConfigListEntry<?> entry : getSelectedCategory().getEntries()) {
            if (entry.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        for (AbstractConfigListEntry<?> entry : getSelectedCategory().getEntries()) {
            if (entry.method_25406(mouseX, mouseY, button)) {
                return true;
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /** Back to the parent screen. */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Saves when no row has an error: every row's save consumer in order (groups save their rows), then the
     * saving runnable, whose exceptions propagate. False, and nothing saved, while a row has an error.
     */
    public boolean saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getError().isPresent()) {
                    return false;
                }
            }
        }
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
        return true;
    }

    /** Whether any row differs from the value it opened with. */
    public boolean isEdited() {
        return categories.stream().flatMap(category -> category.getEntries().stream()).anyMatch(AbstractConfigEntry::isEdited);
    }

    public class_437 getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public ConfigCategory getSelectedCategory() {
        return categories.getFirst();
    }

    /**
     * The first row (depth first, in screen order) whose field name is the last of names and whose enclosing
     * category and groups include the other names in order; for example findEntry("Pokemon mining",
     * "Minimum cooldown ticks"). Null when none matches.
     */
    public AbstractConfigListEntry<?> findEntry(String... names) {
        for (ConfigCategory category : categories) {
            List<String> path = new ArrayList<>();
            path.add(class_327.plain(category.getCategoryKey()));
            AbstractConfigListEntry<?> found = find(category.getEntries(), path, names);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AbstractConfigListEntry<?> find(List<AbstractConfigListEntry<?>> entries, List<String> path, String[] names) {
        for (AbstractConfigListEntry<?> entry : entries) {
            String name = class_327.plain(entry.getFieldName());
            if (name.equals(names[names.length - 1]) && containsInOrder(path, names)) {
                return entry;
            }
            if (entry instanceof SubCategoryListEntry group) {
                path.add(name);
                AbstractConfigListEntry<?> found = find(group.getValue(), path, names);
                path.removeLast();
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean containsInOrder(List<String> path, String[] names) {
        int next = 0;
        for (String step : path) {
            if (next < names.length - 1 && step.equals(names[next])) {
                next++;
            }
        }
        return next == names.length - 1;
    }
}
