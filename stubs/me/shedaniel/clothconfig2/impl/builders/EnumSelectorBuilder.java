// Stand-in for Cloth Config's EnumSelectorBuilder (me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder);
// not the real library. The row shows each constant through the name provider (by default its name).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Function;

import net.minecraft.class_2561;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T, EnumSelectorBuilder<T>> {
    private Function<Enum, class_2561> enumNameProvider = value -> class_2561.method_43470(value.name());

    public EnumSelectorBuilder(class_2561 fieldName, Class<T> type, T value) {
        super(fieldName, value);
    }

    public EnumSelectorBuilder<T> setEnumNameProvider(Function<Enum, class_2561> enumNameProvider) {
        this.enumNameProvider = enumNameProvider;
        return this;
    }

    @Override
    protected Function<T, class_2561> textOf() {
        Function<Enum, class_2561> provider = enumNameProvider;
        return value -> provider.apply(value);
    }
}
