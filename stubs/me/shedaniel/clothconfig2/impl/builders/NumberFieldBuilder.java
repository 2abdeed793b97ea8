// Stand-in for Cloth Config's IntSliderBuilder, IntFieldBuilder and DoubleFieldBuilder
// (me.shedaniel.clothconfig2.impl.builders); not the real library.
// A slider keeps its value within [min, max]; a field accepts any number but reports one outside the range as an error.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.class_2561;

public class NumberFieldBuilder<N extends Number & Comparable<N>> extends FieldBuilder<N, NumberFieldBuilder<N>> {
    private final boolean slider;
    private N min;
    private N max;

    public NumberFieldBuilder(class_2561 fieldName, N value, N min, N max, boolean slider) {
        super(fieldName, value);
        this.min = min;
        this.max = max;
        this.slider = slider;
    }

    public NumberFieldBuilder<N> setMin(N min) {
        this.min = min;
        return this;
    }

    public NumberFieldBuilder<N> setMax(N max) {
        this.max = max;
        return this;
    }

    @Override
    protected UnaryOperator<N> clamp() {
        if (!slider) {
            return UnaryOperator.identity();
        }
        N low = min;
        N high = max;
        return value -> value.compareTo(low) < 0 ? low : value.compareTo(high) > 0 ? high : value;
    }

    @Override
    protected Function<N, Optional<class_2561>> check() {
        N low = min;
        N high = max;
        return value -> {
            if (low != null && value.compareTo(low) < 0) {
                return Optional.of(class_2561.method_43470("Value too small! (min: " + low + ")"));
            }
            if (high != null && value.compareTo(high) > 0) {
                return Optional.of(class_2561.method_43470("Value too large! (max: " + high + ")"));
            }
            return Optional.empty();
        };
    }
}
