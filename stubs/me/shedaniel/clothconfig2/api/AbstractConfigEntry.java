// Stand-in for Cloth Config's AbstractConfigEntry (me.shedaniel.clothconfig2.api.AbstractConfigEntry); not the
// real library. One row of a config screen: it holds a value; save() hands the value to its save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4069;
import net.minecraft.class_6379;

public abstract class AbstractConfigEntry<T> implements class_4069 {
    private Consumer<T> saveCallback;

    public abstract T getValue();

    public abstract Optional<T> getDefaultValue();

    public abstract class_2561 getFieldName();

    public abstract List<? extends class_6379> narratables();

    /** The problem with the current value (for example out of range), shown in red; saving waits until none is left. */
    public Optional<class_2561> getError() {
        return Optional.empty();
    }

    /** Whether the value differs from the one the screen opened with. */
    public boolean isEdited() {
        return false;
    }

    public void setSaveConsumer(Consumer<T> saveCallback) {
        this.saveCallback = saveCallback;
    }

    /** Hands the current value to the save consumer, if there is one. */
    public void save() {
        if (saveCallback != null) {
            saveCallback.accept(getValue());
        }
    }

    /** Red when the value has an error, else white. */
    public final int getPreferredTextColor() {
        return getError().isPresent() ? 0xFF5555 : 0xFFFFFF;
    }

    public int getItemHeight() {
        return 24;
    }

    /** Draws the row at (x, y), width by height; this stand-in draws nothing here. */
    public void render(class_332 context, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float delta) {
    }
}
