// Stand-in for Cloth Config's FieldBuilder (me.shedaniel.clothconfig2.impl.builders.FieldBuilder); not the real
// library. Collects one row's settings; build() makes the row with them.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import me.shedaniel.clothconfig2.gui.entries.ValueListEntry;
import net.minecraft.class_2561;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    private final class_2561 fieldName;
    private final T value;
    private Supplier<T> defaultValue;
    private class_2561[] tooltip;
    private Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = () -> defaultValue;
        return self();
    }

    public SELF setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public ValueListEntry<T> build() {
        class_2561[] lines = tooltip;
        ValueListEntry<T> entry = new ValueListEntry<>(fieldName, value, defaultValue, () -> Optional.ofNullable(lines),
                clamp(), check(), textOf());
        entry.setSaveConsumer(saveConsumer);
        return entry;
    }

    /** How every value set on the row is adjusted; unchanged by default. */
    protected UnaryOperator<T> clamp() {
        return UnaryOperator.identity();
    }

    /** What is wrong with a value; nothing by default. */
    protected Function<T, Optional<class_2561>> check() {
        return value -> Optional.empty();
    }

    /** How the row shows its value. */
    protected Function<T, class_2561> textOf() {
        return value -> class_2561.method_43470(String.valueOf(value));
    }
}
