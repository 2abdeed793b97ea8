/*
 * Boots the mod once per class through the NeoForge host on the client side, with FML's config
 * directory pointed at a shared temporary folder, and then drives it as a player would. Each test
 * calls startScene() first. It lays a stone floor and wall in a new server world, adds a fresh
 * player, attaches the server to the host, starts it and joins the client, and every other helper
 * needs the player and client it sets. Input goes through the client: key 86 and left and right
 * clicks. Results come back as action-bar messages and block checks after run() ticks the server
 * and the client together.
 */
package com.ralderex.cobblemonenvironment.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralderex.cobblemonenvironment.CobblemonEnvironmentInteractions;
import com.ralderex.cobblemonenvironment.FabricScene;
import com.ralderex.cobblemonenvironment.client.CobblemonEnvironmentConfigScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.NeoForgeHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 7: the mod started through its @Mod constructor on the NeoForge stand-in, driven by the client. */
class NeoForgeTest {
    /**
     * The tag the first test puts on an armor stand so that it counts as a visual target left over
     * from before the server started; the untagged stand beside it must survive.
     */
    private static final String TAG = "cobblemon-environment-interactions.visual_target";

    @TempDir
    static Path configDir;

    private static NeoForgeHost host;
    /**
     * Counts scenes across all tests so every player gets a distinct name.
     */
    private static int scenes;

    /**
     * Instance fields, and JUnit makes a new test instance per method, so each test gets its own
     * server and overworld while host stays shared.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = server.overworld();
    private class_3222 player;
    private class_310 client;

    @BeforeAll
    static void startNeoForge() {
        // Set before the host starts, so the config file the mod writes lands in configDir, where
        // the first test reads it back.
        FMLPaths.CONFIGDIR.set(configDir);
        host = NeoForgeHost.start(Dist.CLIENT);
    }

    /** A fresh server (stone floor at y=63, a wall at z=4), a fresh player at the origin and the client joined. */
    private void startScene(class_1297... entitiesBeforeStart) {
        CobblemonEnvironmentInteractions.reloadConfig();
        // A 17 x 17 floor at y 63, from -8 to 8 in both x and z.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                place(x, 63, z);
            }
        }
        // A 5 x 5 wall at z 4 (x -2..2, y 64..68), facing the player who stands at z 0.5.
        for (int x = -2; x <= 2; x++) {
            for (int y = 64; y <= 68; y++) {
                place(x, y, 4);
            }
        }
        // Added before the server starts, so the start-time cleanup already sees them.
        for (class_1297 entity : entitiesBeforeStart) {
            world.method_8649(entity);
        }
        player = new class_3222(server, world, "Misty" + ++scenes);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        server.addPlayer(player);
        // The host gets this server before start() runs, so the mod's start handling acts on this
        // test's world; the client joins only once the server is running.
        host.attachServer(server);
        server.start();
        client = class_310.method_1551();
        client.join(server, player);
    }

    private void place(int x, int y, int z) {
        world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
    }

    private boolean stone(int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_26204() == class_2246.field_10340;
    }

    /** An owned Rock Pokemon (stats 100) of the player's party standing at x, z. */
    private PokemonEntity sendOut(double x, double z) {
        // Every Pokemon in this class is Rock, so the utility used here is the tunnel move.
        return FabricScene.sendOut(player, x, z, ElementTypes.ROCK);
    }

    private PokemonEntity ride() {
        PokemonEntity mount = sendOut(0.5, 0.5);
        player.startRiding(mount);
        return mount;
    }

    private void lookAt(int x, int y, int z) {
        FabricScene.lookAt(player, x, y, z);
    }

    private void pressV() {
        // 86 is the default code that the toggle test asserts for the mod's key; one client tick
        // lets the press be handled before the caller goes on.
        client.pressKey(86);
        client.tick();
    }

    private void run(int ticks) {
        // Server first, then client, in every tick, so each client tick sees what the server did
        // in that tick.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    private String lastClientMessage() {
        List<String> messages = client.field_1724.actionBarMessages();
        // Gives an empty string when no message came, so equality checks never meet null.
        return messages.isEmpty() ? "" : messages.getLast();
    }

    /** Whether a sneaking left click is taken by the mod (it is, exactly while interactions are enabled). */
    private boolean sneakClickTaken() {
        // Sneaking is on only for this one click; the finally turns it off even if the click
        // throws, so later clicks are plain ones.
        player.setSneaking(true);
        try {
            return client.leftClick();
        } finally {
            player.setSneaking(false);
        }
    }

    private class_1297 armorStand(boolean tagged) {
        class_1297 stand = class_1299.field_6131.method_5883(world);
        // Placed at (3.5, 64, 3.5), on the floor inside the scene, so it exists when the server
        // starts.
        stand.method_5808(3.5, 64, 3.5, 0, 0);
        if (tagged) {
            stand.method_5780(TAG);
        }
        return stand;
    }

    @Test
    void startsOnNeoForgeWritesConfigAnswersPayloadsAndDiscardsOrphanedTargetsAtServerStart() throws Exception {
        class_1297 orphan = armorStand(true);
        class_1297 other = armorStand(false);
        startScene(orphan, other);

        assertTrue(orphan.method_31481(), "a tagged visual target left from before the start is discarded");
        assertFalse(other.method_31481());
        String written = Files.readString(configDir.resolve("cobblemon-environment-interactions.json"));
        assertTrue(written.contains("\"companionActionRange\": 12.0"), written);

        // Sent out at z 30.5, about 30 blocks from the player at z 0.5 and beyond the 12 blocks in
        // the written config. The sneak click is still taken, but the server answers with the
        // too-far reply.
        sendOut(0.5, 30.5);
        pressV();
        assertTrue(sneakClickTaken());
        assertEquals("Pokemon too far. Stay within 12 blocks.", lastClientMessage(), "the server's mine handler answered");
    }

    @Test
    void clicksOnTheClientMineAndUseTheUtilityOnTheServer() {
        startScene();
        ride();
        lookAt(0, 65, 4);
        // The same right click is made before and after pressV(), so the toggle is the only
        // difference between the wall staying and the wall being carved.
        assertEquals(class_1269.field_5811, client.rightClick(), "disabled: the click is the game's own");
        run(60);
        assertTrue(stone(0, 65, 4));

        pressV();
        assertEquals(class_1269.field_5812, client.rightClick());
        run(60);
        assertTrue(lastClientMessage().startsWith("Rock Pokemon carved a "), lastClientMessage());
        assertFalse(stone(0, 65, 4));

        // The carve aimed at y 65 clears rows 64..66, as the Rock move's 3 x 3 tunnel does, so the
        // wall at y 67 is still standing for the mining click.
        lookAt(0, 67, 4);
        assertTrue(client.leftClick());
        assertTrue(stone(0, 67, 4), "the mining projectile lands in later server ticks");
        run(40);
        assertTrue(lastClientMessage().startsWith("Pokemon mining broke "), lastClientMessage());
        assertFalse(stone(0, 67, 4));
    }

    @Test
    void aCancelledBreakEventOnTheGameBusKeepsTheBlock() {
        startScene();
        ride();
        lookAt(0, 66, 4);
        pressV();
        List<class_2338> asked = new ArrayList<>();
        // Cancels every break event and records where it was asked, checking that the event
        // carries this scene's player.
        Consumer<BlockEvent.BreakEvent> veto = event -> {
            assertSame(player, event.getPlayer());
            asked.add(event.getPos());
            event.setCanceled(true);
        };
        NeoForge.EVENT_BUS.addListener(veto);
        try {
            assertTrue(client.leftClick());
            run(40);
        } finally {
            // Unregistered in finally because the event bus is static and outlives this test; a
            // leftover veto would cancel breaks in later tests.
            NeoForge.EVENT_BUS.unregister(veto);
        }

        assertTrue(asked.contains(new class_2338(0, 66, 4)), asked.toString());
        assertTrue(stone(0, 66, 4), "vetoed");

        // After 40 more ticks the same click is repeated with no listener, so the veto is the only
        // difference between the two outcomes.
        run(40);
        assertTrue(client.leftClick());
        run(40);
        assertFalse(stone(0, 66, 4), "without the veto the same click mines it");
    }

    @Test
    void toggleKeyIsRegisteredOnVAndLoginResetsAndTheTickAutoDisables() {
        startScene();
        // orElseThrow fails the test when no mapping with this translation key was registered.
        class_304 toggle = host.keyMappings().stream()
                .filter(key -> key.method_1431().equals("key.cobblemon-environment-interactions.toggle_mining"))
                .findFirst().orElseThrow();
        assertEquals(86, toggle.getDefaultKeyCode());
        assertEquals("category.cobblemon-environment-interactions", toggle.method_1423());

        PokemonEntity mount = ride();
        pressV();
        assertEquals("Pokemon interactions enabled", lastClientMessage());
        assertTrue(sneakClickTaken());

        client.disconnect();
        client.pressKey(86); // out of any world the toggle still flips; joining must clear it
        client.tick();
        // Rejoins the same server with the same player; the check right after pins the reset to
        // the join itself.
        client.join(server, player);
        assertFalse(sneakClickTaken(), "joining turns interactions off");

        pressV();
        // The mount is removed. The sneak click is still taken right after that and refused only
        // after the next client tick, so the auto-off happens in the tick, not at removal.
        mount.method_5650(class_1297.class_5529.field_26999);
        assertTrue(sneakClickTaken(), "until the next client tick");
        client.tick();
        assertFalse(sneakClickTaken(), "the tick turned it off: no Pokemon left");
    }

    @Test
    void configScreenFactoryGivesClothOnlyWhenClothConfigIsLoaded() {
        startScene();
        class_437 parent = new class_437(class_2561.method_43470("Mods")) { };
        try {
            // ModList.get() is shared with later tests, so the finally always puts cloth_config
            // back to not loaded whatever happens here.
            ModList.get().setLoaded("cloth_config", true);
            assertInstanceOf(ClothConfigScreen.class, host.openConfigScreen(parent));
            ModList.get().setLoaded("cloth_config", false);
            assertInstanceOf(CobblemonEnvironmentConfigScreen.class, host.openConfigScreen(parent));
        } finally {
            ModList.get().setLoaded("cloth_config", false);
            client.method_1507(null);
        }
    }
}
