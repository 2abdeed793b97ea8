/*
 * In-game editor for the config as raw JSON, shown in a multi-line text box with Save & Apply,
 * Reload, Defaults and Done buttons. Saving writes the JSON through the config class, then reloads
 * both the server-side instance and the client gate so the new values apply at once. Results and
 * errors go to a status line drawn above the buttons, with messages cut to fit. Done and close
 * return to the screen that opened this one.
 */
package com.ralderex.cobblemonenvironment.client;

import com.google.gson.JsonSyntaxException;
import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;

import java.io.IOException;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7529;

import org.lwjgl.glfw.GLFW;

public final class CobblemonEnvironmentConfigScreen extends class_437 {
    private static final int OUTER_MARGIN = 20;
    private static final int TOP_MARGIN = 34;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_WIDTH = 100;
    /**
     * Character cap passed to the editor, which keeps the JSON buffer within this size.
     */
    private static final int MAX_JSON_LENGTH = 200_000;

    private final class_437 parent;
    private class_7529 editor;
    /**
     * Empty until a load, reset or save sets it.
     */
    private class_2561 status = class_2561.method_43470("");

    public CobblemonEnvironmentConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Cobblemon Environment Interactions Config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Height left between the top margin and the button row, never under 60. A 240-pixel
        // screen gives 240 - 34 - 20 - 20 - 14 = 152.
        int editorHeight = Math.max(60, this.field_22790 - TOP_MARGIN - BUTTON_HEIGHT - OUTER_MARGIN - 14);
        // A resize runs init again; the text of the editor it replaces is kept, unsaved edits included.
        String editedJson = this.editor == null ? null : this.editor.method_44405();
        this.editor = new class_7529(
                this.field_22793,
                OUTER_MARGIN,
                TOP_MARGIN,
                this.field_22789 - OUTER_MARGIN * 2,
                editorHeight,
                class_2561.method_43470("Config JSON"),
                class_2561.method_43470("Edit config JSON")
        );
        this.editor.method_44402(MAX_JSON_LENGTH);
        // This must follow editor creation, because loadConfig writes into the editor. Only the
        // first init loads the file.
        if (editedJson == null) {
            loadConfig();
        } else {
            this.editor.method_44400(editedJson);
        }
        this.method_37063(editor);

        int buttonY = this.field_22790 - 26;
        int centerX = this.field_22789 / 2;
        // Four 100-wide buttons with 5-pixel gaps, placed at centerX - 210, - 105, + 0 and + 105,
        // so the row spans 415 pixels around the center.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Apply"), button -> saveConfig())
                .method_46434(centerX - BUTTON_WIDTH * 2 - 10, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reload"), button -> loadConfig())
                .method_46434(centerX - BUTTON_WIDTH - 5, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Defaults"), button -> resetToDefaults())
                .method_46434(centerX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(centerX + BUTTON_WIDTH + 5, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());

        method_48265(editor);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // The base render draws the background, then the widgets; the title and status go on top.
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        context.method_27535(this.field_22793, this.status, OUTER_MARGIN, this.field_22790 - 48, 0xD0D0D0);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Returning true before the super call keeps this key combination from reaching the
        // widgets.
        if (keyCode == GLFW.GLFW_KEY_S && class_437.method_25441()) {
            saveConfig();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Closing does nothing when the client reference is null.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * On a read or parse failure the editor shows defaults and the status names the error; nothing
     * is written to disk.
     */
    private void loadConfig() {
        try {
            this.editor.method_44400(EnvironmentInteractionConfig.editableJson());
            this.status = class_2561.method_43470("Loaded " + EnvironmentInteractionConfig.configPath());
        } catch (IOException | RuntimeException error) {
            this.editor.method_44400(EnvironmentInteractionConfig.defaultEditableJson());
            this.status = class_2561.method_43470("Could not load config, showing defaults: " + shortError(error));
        }
    }

    /**
     * Only fills the editor; the file stays unchanged until Save.
     */
    private void resetToDefaults() {
        this.editor.method_44400(EnvironmentInteractionConfig.defaultEditableJson());
        this.status = class_2561.method_43470("Defaults loaded in editor. Save to write them.");
    }

    /**
     * Write first, then reload the server side, then the client, so both read the saved file.
     * JsonSyntaxException is a RuntimeException, so its catch must come before the broader one or
     * it would never match.
     */
    private void saveConfig() {
        try {
            EnvironmentInteractionConfig.saveEditableJson(this.editor.method_44405());
            CobblemonEnvironmentInteractions.reloadConfig();
            ClientPokemonMining.reloadConfig();
            this.status = class_2561.method_43470("Saved and applied local config.");
        } catch (JsonSyntaxException error) {
            this.status = class_2561.method_43470("Invalid JSON: " + shortError(error));
        } catch (IOException | RuntimeException error) {
            this.status = class_2561.method_43470("Could not save config: " + shortError(error));
        }
    }

    /**
     * Blank or null messages fall back to the exception class name. Longer messages keep 107
     * characters plus "...", so a 150-character message becomes 110.
     */
    private static String shortError(Throwable error) {
        String message = error.getMessage();
        if (message == null || message.isBlank()) {
            message = error.getClass().getSimpleName();
        }
        return message.length() > 110 ? message.substring(0, 107) + "..." : message;
    }
}
