/*
 * Drives the client entrypoint as a player would. It covers the registered toggle key, V presses
 * shown on the action bar, and left and right clicks that the mod takes and sends to the server
 * while interactions are enabled. It also covers the rules that turn interactions off on joining a
 * world or when no owned Pokemon is out. Each test gets a new scene, player and temporary config,
 * and the client joins that scene before the test body runs. Server-side results are read from the
 * scene's player, and client-side results from the client's own player messages.
 */
package com.ralderex.cobblemonenvironment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralderex.cobblemonenvironment.FabricScene;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 5: the Fabric client entrypoint, driven through the stand-in client as a player would. */
class FabricClientTest {
    @TempDir
    Path configDir;

    private FabricScene scene;
    private class_310 client;

    @BeforeEach
    void joinWorld() {
        scene = FabricScene.start(configDir);
        client = scene.joinClient();
    }

    private void pressV() {
        // Presses are acted on during a client tick, so the tick must run before the message is
        // checked.
        client.pressKey(86);
        client.tick();
    }

    private List<String> clientMessages() {
        // Messages that reached the client, unlike scene.messages(), which reads the server-side
        // player.
        return client.field_1724.actionBarMessages();
    }

    private String lastClientMessage() {
        List<String> messages = clientMessages();
        return messages.isEmpty() ? "" : messages.getLast();
    }

    /** After a client tick: whether a sneaking left click is taken by the mod (it is, exactly while enabled). */
    private boolean enabledAfterTick() {
        // The tick runs first so that a recall or range change made just before is taken into
        // account.
        client.tick();
        scene.player.setSneaking(true);
        try {
            return client.leftClick();
        } finally {
            // Reset in finally so the sneaking flag never carries into later steps, even if the
            // click throws.
            scene.player.setSneaking(false);
        }
    }

    private void wall(int z) {
        // A 5 by 5 wall of blocks, x -2..2 and y 64..68, at the given z in front of the player.
        for (int x = -2; x <= 2; x++) {
            for (int y = 64; y <= 68; y++) {
                scene.place(x, y, z, class_2246.field_10340);
            }
        }
    }

    @Test
    void clientEntrypointRegistersTheToggleKeyOnV() {
        // Found by its translation key; its default code 86 is the key the other tests press as V.
        class_304 toggle = KeyBindingHelper.registeredKeyBindings().stream()
                .filter(binding -> binding.method_1431().equals("key.cobblemon-environment-interactions.toggle_mining"))
                .findFirst().orElseThrow();

        assertEquals(86, toggle.getDefaultKeyCode());
        assertEquals("category.cobblemon-environment-interactions", toggle.method_1423());
    }

    @Test
    void vTogglesInteractionsOnTheActionBarOncePerPress() {
        scene.ride(ElementTypes.ROCK);

        pressV();
        assertEquals("Pokemon interactions enabled", lastClientMessage());

        // Two presses before one tick still give two toggles, disabled then enabled, so presses
        // are not merged per tick.
        client.pressKey(86);
        client.pressKey(86);
        client.tick();
        List<String> messages = clientMessages();
        assertEquals(List.of("Pokemon interactions disabled", "Pokemon interactions enabled"),
                messages.subList(messages.size() - 2, messages.size()));
    }

    @Test
    void leftClickWhileEnabledAndRidingMinesAndTheResultReachesTheClient() {
        scene.ride(ElementTypes.ROCK);
        wall(4);
        scene.lookAt(0, 66, 4);

        // False means the mod left the click to the game; no server message follows and the block
        // stays.
        assertFalse(client.leftClick(), "disabled: the click is the game's own");
        scene.tick(40);
        assertTrue(scene.messages().isEmpty(), scene.messages().toString());
        assertEquals(class_2246.field_10340, scene.state(0, 66, 4).method_26204());

        pressV();
        assertTrue(client.leftClick());
        scene.tick(40);
        // Server ticks carry out the mining; the client tick is needed before the result shows in
        // the client's messages.
        client.tick();

        assertTrue(lastClientMessage().startsWith("Pokemon mining broke "), clientMessages().toString());
        assertTrue(scene.state(0, 66, 4).method_26215());
    }

    @Test
    void enabledLeftClickNeedsARiddenPokemonOrSneaking() {
        // 20 blocks away, beyond the default 12, so a request that reaches the server produces the
        // "too far" message.
        scene.sendOut(0.5, 20.5, ElementTypes.ROCK);
        pressV();

        assertFalse(client.leftClick(), "neither riding nor sneaking");
        assertTrue(scene.messages().isEmpty(), scene.messages().toString());

        scene.player.setSneaking(true);
        assertTrue(client.leftClick());
        assertEquals("Pokemon too far. Stay within 12 blocks.", scene.lastMessage(), "the server got the mine request");
    }

    @Test
    void rightClickWhileEnabledUsesTheUtilityAtABlockOrWithAnItem() {
        scene.ride(ElementTypes.ROCK);
        wall(3);
        scene.lookAt(0, 66, 3);

        assertEquals(class_1269.field_5811, client.rightClick(), "disabled: the click is the game's own");
        scene.tick(60);
        assertTrue(scene.messages().isEmpty(), scene.messages().toString());

        pressV();
        // An enabled right click returns field_5814, which the assertion text ties to the game
        // sending no use of its own.
        assertEquals(class_1269.field_5814, client.rightClick(), "FAIL: the game sends no use of its own");
        scene.tick(60);
        client.tick();
        assertTrue(lastClientMessage().startsWith("Rock Pokemon carved a "), clientMessages().toString());

        // Looking at the sky with a stick: no block is aimed at, so the item-use hook sends the request.
        scene.player.method_36457(-90);
        scene.player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8600, 1));
        int before = scene.messages().size();
        scene.tick(5);
        assertEquals(class_1269.field_5814, client.rightClick(), "FAIL: the game sends no use of its own");
        // Only a rise in the message count is checked, not the message text.
        assertTrue(scene.messages().size() > before, "the server got the use request");
    }

    @Test
    void joiningAWorldTurnsInteractionsOff() {
        scene.ride(ElementTypes.ROCK);
        pressV();
        client.disconnect();
        // A toggle while out of any world still flips the state; joining must clear it.
        client.pressKey(86);
        client.tick();

        // Joining must turn interactions off whatever the state was before.
        client.join(scene.server, scene.player);
        assertFalse(client.leftClick());
        pressV();
        assertEquals("Pokemon interactions enabled", lastClientMessage());

        client.join(scene.server, scene.player);
        assertFalse(client.leftClick(), "leaving and joining again turns it off");
    }

    @Test
    void recallingTheLastPokemonTurnsInteractionsOffOnTheNextTick() {
        PokemonEntity mount = scene.ride(ElementTypes.ROCK);
        // Sent out into the party far from the player, so a party Pokemon stays out after the
        // mount is recalled.
        PokemonEntity far = scene.sendOut(200.5, 200.5, ElementTypes.WATER);
        pressV();

        mount.method_5650(class_1297.class_5529.field_26999);
        assertTrue(enabledAfterTick(), "a party Pokemon still sent out, however far");

        far.method_5650(class_1297.class_5529.field_26999);
        // With no party Pokemon left out, the next tick turns interactions off.
        assertFalse(enabledAfterTick());
    }

    @Test
    void anOwnedPokemonCountsOnlyWithinTheCompanionStatusRange() {
        Pokemon pokemon = new Pokemon();
        // Only the owner UUID is set and the Pokemon is never added to the party, so it counts
        // only through the companion status range.
        pokemon.setOwnerUUID(scene.player.method_5667());
        PokemonEntity outside = new PokemonEntity(scene.world, pokemon);
        outside.method_5808(0.5, 64, 30.5, 0, 0);
        scene.world.method_8649(outside);
        pressV();
        assertTrue(enabledAfterTick(), "30 blocks away, within the default 64");

        // 70 blocks from the player at z=0.5, past the default 64.
        outside.method_5808(0.5, 64, 70.5, 0, 0);
        assertFalse(enabledAfterTick());
    }

    @Test
    void autoDisableCanBeTurnedOffInTheConfig() throws Exception {
        Path file = configDir.resolve("cobblemon-environment-interactions.json");
        // The edit comes after FabricScene.start has already reloaded the config; the test makes
        // no reload call of its own before the recall check.
        Files.writeString(file, Files.readString(file).replace(
                "\"autoDisableInteractionsOnRecall\": true", "\"autoDisableInteractionsOnRecall\": false"));
        PokemonEntity mount = scene.ride(ElementTypes.ROCK);
        pressV();

        mount.method_5650(class_1297.class_5529.field_26999);
        // With auto-disable off, removing the only Pokemon leaves interactions enabled.
        assertTrue(enabledAfterTick());
    }
}
