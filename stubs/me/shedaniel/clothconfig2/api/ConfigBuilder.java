// Stand-in for Cloth Config's ConfigBuilder (me.shedaniel.clothconfig2.api.ConfigBuilder; an interface in Cloth, a
// class here); not the real library. Collects the categories (in creation order) and the saving runnable;
// build() makes the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_437;

public final class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private final ConfigEntryBuilder entryBuilder = ConfigEntryBuilder.create();
    private class_437 parent;
    private class_2561 title = class_2561.method_43470("Config");
    private Runnable savingRunnable;

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    /** Whether leaving with unsaved edits asks first; the stand-in never asks, so it has no effect. */
    public ConfigBuilder setDoesConfirmSave(boolean confirmSave) {
        return this;
    }

    /** Kept for old callers; it has no effect (rows with errors always block saving). */
    @Deprecated
    public ConfigBuilder setDoesProcessErrors(boolean processErrors) {
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return entryBuilder;
    }

    /** The category with this name, made (and placed after the others) on first use. */
    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(class_327.plain(name), key -> new ConfigCategory(name));
    }

    /** Runs after every row's save consumer has run. */
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public class_437 build() {
        return new ClothConfigScreen(parent, title, new ArrayList<>(categories.values()), savingRunnable);
    }
}
