// Stand-in for Cloth Config's value rows (BooleanListEntry, IntegerSliderEntry, IntegerListEntry, DoubleListEntry,
// StringListEntry, EnumListEntry in me.shedaniel.clothconfig2.gui.entries); not the real library.
// Holds the value being edited; a slider keeps it in range, a field reports an out-of-range value as an error.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_6379;

public class ValueListEntry<T> extends TooltipListEntry<T> {
    private final T original;
    private final Supplier<T> defaultValue;
    private final UnaryOperator<T> clamp;
    private final Function<T, Optional<class_2561>> check;
    private final Function<T, class_2561> textOf;
    private T value;

    /**
     * clamp adjusts every value set (a slider's range); check names what is wrong with a value (a field's range);
     * textOf is how the value is shown.
     */
    public ValueListEntry(class_2561 fieldName, T value, Supplier<T> defaultValue, Supplier<Optional<class_2561[]>> tooltip,
                          UnaryOperator<T> clamp, Function<T, Optional<class_2561>> check, Function<T, class_2561> textOf) {
        super(fieldName, tooltip);
        this.clamp = clamp;
        this.check = check;
        this.textOf = textOf;
        this.defaultValue = defaultValue;
        this.value = clamp.apply(value);
        this.original = this.value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /** Stand-in: what editing the row does. */
    public void setValue(T value) {
        this.value = clamp.apply(value);
    }

    @Override
    public Optional<T> getDefaultValue() {
        return defaultValue == null ? Optional.empty() : Optional.ofNullable(defaultValue.get());
    }

    @Override
    public Optional<class_2561> getError() {
        return check.apply(value);
    }

    @Override
    public boolean isEdited() {
        return !Objects.equals(value, original);
    }

    /** Stand-in: the value as the row shows it. */
    public class_2561 getValueText() {
        return textOf.apply(value);
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float delta) {
        class_310 client = class_310.method_1551();
        context.method_27535(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor());
        context.method_27535(client.field_1772, getValueText(), x + width / 2, y + 6, 0xFFFFFF);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends class_6379> narratables() {
        return Collections.emptyList();
    }
}
