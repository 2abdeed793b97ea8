/*
 * Checks both config screens returned by the first "modmenu" entrypoint; whether cloth-config2 is
 * reported as loaded decides between a Cloth screen and the built-in JSON editor screen. Each test
 * gets a new scene, config directory and client join. It then edits either the editor text or the
 * Cloth entries, presses labelled buttons and inspects the JSON file on disk. Applied settings are
 * checked on both sides through recallAndCheck: the client's auto-disable flag shows in whether a
 * sneaking left click is taken, and the server's companion range shows in its "too far" message.
 * The same client object is reused from test to test, so each test starts with no screen open.
 */
package com.ralderex.cobblemonenvironment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.FabricScene;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ValueListEntry;
import net.fabricmc.loader.impl.FabricHost;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7529;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 6: the config screens, opened through the Mod Menu entrypoint as the game would. */
class ConfigScreenTest {
    /**
     * A new directory for each test; FabricScene.start points the loader at it and reloads the
     * config, which leaves a default file there for editFile and fileJson to read.
     */
    @TempDir
    Path configDir;

    /**
     * Empty anonymous parent screen; Done, Save & Quit and the reopened Cloth screen are each
     * checked to lead back to this exact instance.
     */
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) { };
    private FabricScene scene;
    private class_310 client;
    private Path file;

    @BeforeEach
    void joinWorld() {
        scene = FabricScene.start(configDir);
        client = scene.joinClient();
        client.method_1507(null); // no screen left open by an earlier test
        file = configDir.resolve("cobblemon-environment-interactions.json");
    }

    /**
     * The mod-loaded flag is set before the factory is asked for a screen, so each call can switch
     * between the two screen kinds; the screen is also made current so key presses and Done act on
     * it.
     */
    private class_437 open(boolean clothLoaded) {
        FabricLoaderImpl.INSTANCE.setModLoaded("cloth-config2", clothLoaded);
        ModMenuApi modMenu = FabricHost.entrypoints("modmenu", ModMenuApi.class).getFirst();
        class_437 screen = modMenu.getModConfigScreenFactory().create(parent);
        client.method_1507(screen);
        return screen;
    }

    /**
     * A new draw context on each call, so the list holds only the text drawn by this one render;
     * status lines such as "Loaded <path>" are looked for in it.
     */
    private static List<String> shown(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        return context.drawnText();
    }

    /**
     * The first child of type class_7529; orElseThrow fails the test when the screen has none, as
     * with the Cloth screen.
     */
    private static class_7529 editor(class_437 screen) {
        return (class_7529) screen.method_25396().stream().filter(child -> child instanceof class_7529).findFirst().orElseThrow();
    }

    /**
     * Callers compare parsed objects, so whitespace and key order in the text do not affect
     * equality.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject fileJson() throws Exception {
        return json(Files.readString(file));
    }

    /**
     * Throws if the section or the key is missing, which fails the test instead of comparing
     * against a default.
     */
    private static double range(JsonObject config) {
        return config.getAsJsonObject("utilityInteractions").get("companionActionRange").getAsDouble();
    }

    /**
     * Matches exact text such as "companionActionRange": 12.0; the assertion makes a changed file
     * layout fail here instead of letting replace leave the text as it was.
     */
    private void editFile(String from, String to) throws Exception {
        String text = Files.readString(file);
        assertTrue(text.contains(from), from);
        Files.writeString(file, text.replace(from, to));
    }

    /**
     * Unchecked cast: the T the caller declares is not verified here, so a wrong type shows up
     * only when the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> ValueListEntry<T> entry(ClothConfigScreen screen, String... names) {
        return (ValueListEntry<T>) screen.findEntry(names);
    }

    /** Rides a Pokemon with interactions enabled (V pressed). */
    private PokemonEntity rideEnabled() {
        PokemonEntity mount = scene.ride(ElementTypes.ROCK);
        client.pressKey(86);
        client.tick();
        return mount;
    }

    /**
     * Recalls the mount; checks the client's auto-disable (a sneaking left click is taken only while enabled) and
     * the server's companion action range (named in its "too far" message for a Pokemon 30 blocks away).
     */
    private void recallAndCheck(PokemonEntity mount, boolean clientStillEnabled, String serverRange) {
        client.method_1507(null); // back in the world
        // Removing the mount is the recall; the client tick then gives the auto-disable check its
        // chance to run before the click below.
        mount.method_5650(class_1297.class_5529.field_26999);
        client.tick();
        // A Rock Pokemon at z=30.5 is 30 blocks from the player at z=0.5, beyond every range these
        // tests set (12, 15, 20), so mining always reaches the "too far" branch.
        scene.sendOut(0.5, 30.5, ElementTypes.ROCK);
        scene.player.setSneaking(true);
        // Sneaking meets the riding-or-sneaking rule, so leftClick's result depends only on the
        // enabled flag.
        assertEquals(clientStillEnabled, client.leftClick(), "client interactions still enabled after the recall");
        scene.mine();
        // The range is printed without decimals: 20.0 in the file appears as "Stay within 20
        // blocks."
        assertEquals("Pokemon too far. Stay within " + serverRange + " blocks.", scene.lastMessage());
    }

    @Test
    void builtInScreenLoadsTheFileAndSaveAppliesToServerAndClient() throws Exception {
        PokemonEntity mount = rideEnabled();
        class_437 screen = open(false);
        class_7529 editor = editor(screen);

        // Editor text and file are compared as parsed JSON, so the editor need not keep the file's
        // exact formatting.
        assertEquals(fileJson(), json(editor.method_44405()));
        assertTrue(shown(screen).contains("Loaded " + file), shown(screen).toString());

        // A plain string replace on the editor text; if the exact "12.0" or "true" text is absent,
        // the text stays the same and the assertions below fail.
        editor.method_44400(editor.method_44405()
                .replace("\"companionActionRange\": 12.0", "\"companionActionRange\": 20.0")
                .replace("\"autoDisableInteractionsOnRecall\": true", "\"autoDisableInteractionsOnRecall\": false"));
        screen.findButton("Save & Apply").method_25306();

        assertTrue(shown(screen).contains("Saved and applied local config."), shown(screen).toString());
        assertEquals(20.0, range(fileJson()));
        assertFalse(fileJson().get("autoDisableInteractionsOnRecall").getAsBoolean());
        // Auto-disable is now false on the client, so the recall leaves interactions on, and the
        // server names the new range 20.
        recallAndCheck(mount, true, "20");
    }

    @Test
    void builtInScreenRejectsInvalidJsonOnCtrlSAndKeepsTheFile() throws Exception {
        class_437 screen = open(false);
        String before = Files.readString(file);

        // An unterminated object, which does not parse as JSON.
        editor(screen).method_44400("{ \"utilityInteractions\": ");
        // The key press with code 83 and modifier 2 must be consumed by the screen, which shows as
        // a true return.
        assertTrue(client.pressKey(83, 2));

        assertTrue(shown(screen).stream().anyMatch(line -> line.startsWith("Invalid JSON: ")), shown(screen).toString());
        assertEquals(before, Files.readString(file));
        scene.player.setSneaking(true);
        scene.sendOut(0.5, 30.5, ElementTypes.ROCK);
        scene.mine();
        // Nothing was applied, so the server still uses the default range of 12.
        assertEquals("Pokemon too far. Stay within 12 blocks.", scene.lastMessage());
    }

    @Test
    void builtInScreenKeepsUnsavedEditsWhenTheWindowIsResized() throws Exception {
        class_437 screen = open(false);
        String edited = editor(screen).method_44405().replace("\"companionActionRange\": 12.0", "\"companionActionRange\": 20.0");
        editor(screen).method_44400(edited);

        // Resizing through method_25423 must keep the unsaved editor text and must not write it,
        // so the file still holds 12.0.
        screen.method_25423(client, 854, 480);

        assertEquals(edited, editor(screen).method_44405());
        assertEquals(12.0, range(fileJson()));
    }

    @Test
    void builtInScreenDefaultsReloadAndDoneButtons() throws Exception {
        // The file is edited before the screen opens, so the editor shows the 20.0 read from disk.
        editFile("\"companionActionRange\": 12.0", "\"companionActionRange\": 20.0");
        class_437 screen = open(false);
        class_7529 editor = editor(screen);
        assertEquals(20.0, range(json(editor.method_44405())));

        // Defaults fills the editor with the default 12.0 but does not write the file, which keeps
        // 20.0.
        screen.findButton("Defaults").method_25306();
        assertEquals(12.0, range(json(editor.method_44405())));
        assertEquals(20.0, range(fileJson()), "Defaults does not save");

        editFile("\"companionActionRange\": 20.0", "\"companionActionRange\": 30.0");
        // Reload reads the file again and picks up the 30.0 written while the screen was open.
        screen.findButton("Reload").method_25306();
        assertEquals(30.0, range(json(editor.method_44405())));

        screen.findButton("Done").method_25306();
        assertSame(parent, client.field_1755);
    }

    @Test
    void clothScreenSavesEntriesToTheFileAndReloadsBothSides() throws Exception {
        PokemonEntity mount = rideEnabled();
        // 15.0 lets the entry's starting value be told apart from both the default 12.0 and the
        // 20.0 saved later.
        editFile("\"companionActionRange\": 12.0", "\"companionActionRange\": 15.0");
        ClothConfigScreen screen = (ClothConfigScreen) open(true);

        // Category titles are checked in order, not merely as a set.
        assertEquals(List.of("Gameplay", "Block Safety", "Advanced"),
                screen.getCategories().stream().map(category -> category.getCategoryKey().method_10851()).toList());
        assertNotNull(screen.findEntry("Block Safety", "Skip containers"));
        assertNotNull(screen.findEntry("Advanced", "Mining projectile physics", "Gravity"));
        ValueListEntry<Double> range = entry(screen, "Gameplay", "Right-click utilities", "Companion command range");
        assertEquals(15.0, range.getValue(), "entries start from the file");

        range.setValue(20.0);
        ValueListEntry<Boolean> autoDisable = entry(screen, "Gameplay", "Auto-disable on recall");
        autoDisable.setValue(false);
        ValueListEntry<Integer> miningMax = entry(screen, "Gameplay", "Pokemon mining", "Maximum cooldown ticks");
        miningMax.setValue(100);
        // Save & Quit writes all three changed entries and returns the client to the parent
        // screen.
        screen.findButton("Save & Quit").method_25306();

        assertSame(parent, client.field_1755);
        JsonObject written = fileJson();
        assertEquals(20.0, range(written));
        assertFalse(written.get("autoDisableInteractionsOnRecall").getAsBoolean());
        assertEquals(100, written.getAsJsonObject("miningInteraction").get("maxCooldownTicks").getAsInt());
        recallAndCheck(mount, true, "20");
    }

    @Test
    void restoreLatestDefaultsRewritesTheFileReloadsAndReopensWithTheSameParent() throws Exception {
        // Both edits are applied with reloadConfig before riding, so the restore below has
        // non-default values on both sides to undo.
        editFile("\"companionActionRange\": 12.0", "\"companionActionRange\": 20.0");
        editFile("\"autoDisableInteractionsOnRecall\": true", "\"autoDisableInteractionsOnRecall\": false");
        CobblemonEnvironmentInteractions.reloadConfig();
        PokemonEntity mount = rideEnabled();
        ClothConfigScreen screen = (ClothConfigScreen) open(true);

        ((class_4185) screen.findEntry("Gameplay", "Restore latest defaults").method_25396().getFirst()).method_25306();

        JsonObject written = fileJson();
        // The restore rewrites the file with range 12.0 and auto-disable true.
        assertEquals(12.0, range(written));
        assertTrue(written.get("autoDisableInteractionsOnRecall").getAsBoolean());
        // A new Cloth screen replaces the old one as the current screen and keeps the same parent.
        ClothConfigScreen fresh = assertInstanceOf(ClothConfigScreen.class, client.field_1755);
        assertNotSame(screen, fresh);
        assertSame(parent, fresh.getParent());
        assertEquals(12.0, entry(fresh, "Companion command range").getValue());
        // Auto-disable is true again, so the recall turns the client off; the server is back at
        // 12.
        recallAndCheck(mount, false, "12");
    }

    @Test
    void modMenuFactoryGivesTheClothScreenOnlyWhenClothIsLoaded() {
        // The choice follows the cloth-config2 flag at each call: the same test gets both screen
        // kinds in turn.
        assertInstanceOf(ClothConfigScreen.class, open(true));
        assertInstanceOf(CobblemonEnvironmentConfigScreen.class, open(false));
    }
}
