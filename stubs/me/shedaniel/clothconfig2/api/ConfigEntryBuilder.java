// Stand-in for Cloth Config's ConfigEntryBuilder (me.shedaniel.clothconfig2.api.ConfigEntryBuilder; an interface in
// Cloth, a class here); not the real library. Starts the builder of each kind of row.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.NumberFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder;
import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    private ConfigEntryBuilder() {
    }

    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public BooleanToggleBuilder startBooleanToggle(class_2561 fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    /** A slider from min to max. */
    public NumberFieldBuilder<Integer> startIntSlider(class_2561 fieldName, int value, int min, int max) {
        // Cloth returns a dedicated IntSliderBuilder here, but this stub returns the shared number
        // builder with the slider flag set, so every value set on the row is clamped to min and
        // max.
        return new NumberFieldBuilder<>(fieldName, value, min, max, true);
    }

    public NumberFieldBuilder<Integer> startIntField(class_2561 fieldName, int value) {
        return new NumberFieldBuilder<>(fieldName, value, null, null, false);
    }

    public NumberFieldBuilder<Double> startDoubleField(class_2561 fieldName, double value) {
        return new NumberFieldBuilder<>(fieldName, value, null, null, false);
    }

    public TextFieldBuilder startStrField(class_2561 fieldName, String value) {
        return new TextFieldBuilder(fieldName, value);
    }

    public <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(class_2561 fieldName, Class<T> type, T value) {
        return new EnumSelectorBuilder<>(fieldName, type, value);
    }

    public SubCategoryBuilder startSubCategory(class_2561 fieldName) {
        return new SubCategoryBuilder(fieldName);
    }
}
