package com.ralderex.cobblemonenvironment;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.types.ElementType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralderex.cobblemonenvironment.network.MineBlocksPayload;
import com.ralderex.cobblemonenvironment.network.UseUtilityPayload;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.impl.FabricHost;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A small world for tests: the mod started through the Fabric loader stand-in, a server with a stone floor at y=63,
 * and a player at the origin. Payloads reach the mod the way a client's do, through the registered receivers.
 */
public final class FabricScene {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.overworld();
    public final class_3222 player;

    private static boolean started;
    private static int scenes;
    private static boolean clientStarted;

    private FabricScene(String playerName) {
        player = new class_3222(server, world, playerName);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                place(x, 63, z, class_2246.field_10340);
            }
        }
        player.method_5808(0.5, 64, 0.5, 0, 0);
        server.addPlayer(player);
        FabricHost.attachServer(server);
        server.start();
    }

    /** Starts the mod once per test JVM, then gives a fresh scene with a freshly loaded config. */
    public static FabricScene start(Path configDir) {
        FabricLoaderImpl.INSTANCE.setConfigDir(configDir);
        if (!started) {
            started = true;
            FabricHost.startMain();
        }
        CobblemonEnvironmentInteractions.reloadConfig();
        // Each scene has its own player, so no party or cooldown carries over from an earlier scene.
        return new FabricScene("Ash" + ++scenes);
    }

    /** Starts the Fabric client entrypoint once per test JVM, then joins this scene's world with the client. */
    public class_310 joinClient() {
        if (!clientStarted) {
            clientStarted = true;
            FabricHost.startClient();
        }
        class_310 client = class_310.method_1551();
        client.join(server, player);
        return client;
    }

    /** An owned Pokemon of these types (stats 100) standing at x, z on the floor, in the player's party. */
    public PokemonEntity sendOut(double x, double z, ElementType... types) {
        return sendOut(player, x, z, types);
    }

    /** The same for any player, in that player's world (also used by the NeoForge test's scene). */
    public static PokemonEntity sendOut(class_3222 player, double x, double z, ElementType... types) {
        Pokemon pokemon = new Pokemon();
        pokemon.setLevel(50);
        pokemon.setTypes(types);
        pokemon.setAttack(100);
        pokemon.setSpecialAttack(100);
        pokemon.setSpeed(100);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        PokemonEntity entity = new PokemonEntity(player.method_51469(), pokemon);
        entity.method_5808(x, 64, z, 0, 0);
        player.method_51469().method_8649(entity);
        return entity;
    }

    /** The player rides a new owned Pokemon of these types at the player's spot. */
    public PokemonEntity ride(ElementType... types) {
        PokemonEntity entity = sendOut(player.method_23317(), player.method_23321(), types);
        player.startRiding(entity);
        return entity;
    }

    public void place(int x, int y, int z, class_2248 block) {
        world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    public class_2680 state(int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z));
    }

    /** Turns the player (head and eyes) toward the centre of a block. */
    public void lookAt(int x, int y, int z) {
        lookAt(player, x, y, z);
    }

    /** The same for any player. */
    public static void lookAt(class_3222 player, int x, int y, int z) {
        double dx = x + 0.5 - player.method_23317();
        double dy = y + 0.5 - (player.method_23318() + 1.62);
        double dz = z + 0.5 - player.method_23321();
        player.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    public class_1542 drop(double x, double y, double z, class_1792 item, int count) {
        class_1542 entity = new class_1542(world, x, y, z, new class_1799(item, count));
        world.method_8649(entity);
        return entity;
    }

    public List<class_1542> items() {
        return world.method_8390(class_1542.class, new class_238(-64, -64, -64, 64, 320, 64), entity -> entity.method_5805());
    }

    public void mine() {
        FabricHost.deliverToServer(player, new MineBlocksPayload());
    }

    public void utility() {
        FabricHost.deliverToServer(player, new UseUtilityPayload());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    public List<String> messages() {
        return player.actionBarMessages();
    }

    public String lastMessage() {
        List<String> messages = messages();
        return messages.isEmpty() ? "" : messages.getLast();
    }
}
