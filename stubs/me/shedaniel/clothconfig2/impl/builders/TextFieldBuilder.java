// Stand-in for Cloth Config's TextFieldBuilder (me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder);
// not the real library.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class TextFieldBuilder extends FieldBuilder<String, TextFieldBuilder> {
    public TextFieldBuilder(class_2561 fieldName, String value) {
        super(fieldName, value);
    }
}
