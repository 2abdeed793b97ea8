/*
 * Runs EnvironmentInteractionConfig.load and saveEditableJson against a temporary config directory
 * supplied through platform services. The cases are a missing file, a partial file, a zero range
 * tier, a broken file and JSON that is not an object. Each case checks both the returned values
 * and what is left on disk.
 */
package com.ralderex.cobblemonenvironment.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnvironmentInteractionConfigTest {
    @TempDir
    Path configDir;

    private Path file;

    @BeforeEach
    void installPlatform() {
        // Services are installed before every test so load resolves the config path to this test's
        // directory; the other hooks report no mods loaded, allow every block break and send
        // nothing.
        CobblemonEnvironmentPlatform.setServices(new CobblemonEnvironmentPlatform.Services() {
            public Path configDir() { return configDir; }
            public boolean isModLoaded(String modId) { return false; }
            public boolean beforeBlockBreak(class_3218 w, class_3222 p, class_2338 pos, class_2680 s, class_2586 be) { return true; }
            public boolean canSendToServer(Object payloadId) { return false; }
            public void sendToServer(Object payload) { }
        });
        file = configDir.resolve("cobblemon-environment-interactions.json");
    }

    private JsonObject written() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        // With no file present, load writes the defaults, including one typeVisuals entry per enum
        // constant keyed by its lowercase name.
        EnvironmentInteractionConfig config = EnvironmentInteractionConfig.load();

        JsonObject visuals = written().getAsJsonObject("typeVisuals");
        assertEquals(18, visuals.size());
        for (PokemonElementType type : PokemonElementType.values()) {
            assertTrue(visuals.has(type.name().toLowerCase()), type.name());
        }
        assertEquals(12.0D, config.companionActionRange());
        assertTrue(config.autoDisableInteractionsOnRecall());
    }

    @Test
    void fileMissingAKeyIsMergedAndRewrittenKeepingUserValues() throws Exception {
        // Only two user values are given; load keeps both and fills in the rest, so
        // utilityInteractions.maxCooldownTicks is written back as 200.
        Files.writeString(file, "{\"autoDisableInteractionsOnRecall\": false,"
                + " \"utilityInteractions\": {\"companionActionRange\": 20.0}}");

        EnvironmentInteractionConfig config = EnvironmentInteractionConfig.load();

        assertFalse(config.autoDisableInteractionsOnRecall());
        assertEquals(20.0D, config.companionActionRange());
        JsonObject rewritten = written();
        assertFalse(rewritten.get("autoDisableInteractionsOnRecall").getAsBoolean());
        assertEquals(20.0D, rewritten.getAsJsonObject("utilityInteractions").get("companionActionRange").getAsDouble());
        assertEquals(200, rewritten.getAsJsonObject("utilityInteractions").get("maxCooldownTicks").getAsInt());
        assertEquals(18, rewritten.getAsJsonObject("typeVisuals").size());
    }

    @Test
    void zeroPsychicRangeTierTurnsTheBonusOffAndIsKept() throws Exception {
        // With the small tier set to 0.0, the bonus is 0.0 at 100 but 10.0 at 150, and the zero is
        // kept in the file instead of being replaced by a default.
        Files.writeString(file, "{\"utilityInteractions\": {\"range\": {\"small\": 0.0}}}");

        EnvironmentInteractionConfig config = EnvironmentInteractionConfig.load();

        assertEquals(0.0D, config.psychicRangeBonus(100));
        assertEquals(10.0D, config.psychicRangeBonus(150));
        assertEquals(0.0D, written().getAsJsonObject("utilityInteractions").getAsJsonObject("range").get("small").getAsDouble());
    }

    @Test
    void brokenFileStaysOnDiskAndDefaultsAreUsed() throws Exception {
        // An unparseable file: load falls back to the defaults (range 12) and leaves the file as
        // it is.
        Files.writeString(file, "{ not json");

        EnvironmentInteractionConfig config = EnvironmentInteractionConfig.load();

        assertEquals("{ not json", Files.readString(file));
        assertEquals(12.0D, config.companionActionRange());
    }

    @Test
    void editableJsonMustBeAnObject() throws Exception {
        EnvironmentInteractionConfig.load();
        String before = Files.readString(file);

        // Both inputs parse as JSON but are not objects, so each is rejected with
        // IllegalArgumentException and the file stays unchanged.
        assertThrows(IllegalArgumentException.class, () -> EnvironmentInteractionConfig.saveEditableJson("[1, 2]"));
        assertThrows(IllegalArgumentException.class, () -> EnvironmentInteractionConfig.saveEditableJson("null"));
        assertEquals(before, Files.readString(file));
    }
}
