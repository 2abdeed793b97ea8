/*
 * Runs one scripted session from start to finish. It builds a floor at y=63 and a small wall at
 * z=5, adds a player, and starts the mod through the loader named by the first argument. It then
 * mounts the player on a level-50 Fire Pokemon and drops three single-item entities nearby. Input
 * goes through the client object in a fixed order: the toggle key, a left click aimed at the wall,
 * then a right click aimed at the floor under the items, each followed by paired server and client
 * ticks. Block states and ground item counts are snapshotted before the input and compared
 * afterwards, and the client player's action-bar messages are printed.
 */
package example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.loader.impl.FabricHost;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.NeoForgeHost;

/**
 * Does the host's part on the stand-in game: starts the mod through the chosen loader ("fabric" or "neoforge"), lays
 * out a small scene, presses the toggle key, left-clicks stone (mining) and right-clicks raw iron on the ground (the
 * ridden Fire Pokemon's utility), ticks, and prints the action-bar messages and what changed in the world.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // Any first argument other than "neoforge" takes the Fabric branch, so a misspelt loader
        // name runs Fabric; with no argument the default is "fabric".
        String loader = args.length > 0 ? args[0] : "fabric";
        // A fresh temporary directory on each run, so the mod starts with no config file left from
        // an earlier run.
        Path configDir = Files.createTempDirectory("cobblemon-environment-example");
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.overworld();
        // The floor covers 13 by 13 positions, x and z from -6 to 6, all at y=63; the player and
        // the mount are placed on it at y=64.
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        // The wall is 3 by 4 blocks (x -1..1, y 64..67) in the plane z=5, 4.5 blocks ahead of the
        // player along z; the left click later aims at (0, 66, 5) in its middle column.
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 67; y++) {
                world.method_8652(new class_2338(x, y, 5), class_2246.field_10340.method_9564(), 3);
            }
        }
        class_3222 player = new class_3222(server, world, "Ash");
        player.method_5808(0.5, 64, 0.5, 0, 0);
        server.addPlayer(player);

        // On either branch the config directory is set before the loader starts, and the server is
        // attached before server.start(), in the same order FabricScene uses.
        if (loader.equals("neoforge")) {
            FMLPaths.CONFIGDIR.set(configDir);
            NeoForgeHost.start(Dist.CLIENT).attachServer(server);
        } else {
            FabricLoaderImpl.INSTANCE.setConfigDir(configDir);
            FabricHost.startMain();
            FabricHost.startClient();
            FabricHost.attachServer(server);
        }
        server.start();

        // The Pokemon is added to the player's party before its entity is created, so the mount is
        // owned; the entity is placed at the player's spot before riding starts.
        Pokemon charmander = new Pokemon();
        charmander.setLevel(50);
        charmander.setTypes(ElementTypes.FIRE);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(charmander);
        PokemonEntity mount = new PokemonEntity(world, charmander);
        mount.method_5808(0.5, 64, 0.5, 0, 0);
        world.method_8649(mount);
        player.startRiding(mount);
        // Three separate entities, each holding one item, at (2.5, 64, 2.5) above floor block (2,
        // 63, 2); items() later merges them into a single count of 3.
        for (int i = 0; i < 3; i++) {
            world.method_8649(new class_1542(world, 2.5, 64, 2.5, new class_1799(class_1802.field_33400, 1)));
        }

        // The snapshot is held in its own HashMap and compared key by key after the ticks;
        // positions that exist only in the later map are never reported.
        Map<class_2338, class_2680> blocksBefore = new HashMap<>(world.blockStates());
        Map<String, Integer> itemsBefore = items(world);
        class_310 client = class_310.method_1551();
        client.join(server, player);
        // Key 86 is the toggle key's default, as FabricClientTest checks; the press is acted on
        // during a client tick, so one tick runs before any click.
        client.pressKey(86);
        run(server, client, 1);
        // With the player at (0.5, 64, 0.5), look gives yaw 0 and pitch about -11.1 degrees toward
        // the block centre (0.5, 66.5, 5.5).
        look(player, 0, 66, 5);
        client.leftClick();
        run(server, client, 60);
        // Aims at the floor block under the dropped items: from (0.5, 64, 0.5) this gives yaw -45
        // degrees and a positive pitch of about 36.9 degrees, since dy is negative.
        look(player, 2, 63, 2);
        client.rightClick();
        run(server, client, 60);

        System.out.println("Loader: " + loader);
        client.field_1724.actionBarMessages().forEach(message -> System.out.println("Action bar: " + message));
        Map<class_2338, class_2680> blocksAfter = world.blockStates();
        // Only positions in the before snapshot are checked; a position missing from the after map
        // is printed as "minecraft:air".
        blocksBefore.forEach((pos, state) -> {
            if (!state.equals(blocksAfter.get(pos))) {
                System.out.println("Block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ": "
                        + name(state) + " -> " + (blocksAfter.containsKey(pos) ? name(blocksAfter.get(pos)) : "minecraft:air"));
            }
        });
        System.out.println("Items on the ground before: " + itemsBefore);
        System.out.println("Items on the ground after:  " + items(world));
    }

    /**
     * In every iteration the server tick runs before the client tick, so each client tick follows
     * the server state of that same iteration.
     */
    private static void run(MinecraftServer server, class_310 client, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    private static void look(class_3222 player, int x, int y, int z) {
        // Vector from a point 1.62 above the player's second coordinate to the centre of the block
        // (+0.5 on every axis).
        double dx = x + 0.5 - player.method_23317();
        double dy = y + 0.5 - (player.method_23318() + 1.62);
        double dz = z + 0.5 - player.method_23321();
        // Yaw is atan2(-dx, dz) in degrees, and pitch is minus the elevation angle, so a target
        // above that point gives a negative pitch; for example dx=2 and dz=2 give yaw -45.
        player.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    private static String name(class_2680 state) {
        // Id string of the state's block from the class_7923.field_41175 lookup, used on both
        // sides of each printed change line.
        return class_7923.field_41175.method_10221(state.method_26204()).toString();
    }

    private static Map<String, Integer> items(class_3218 world) {
        Map<String, Integer> counts = new TreeMap<>();
        // The box spans -64..64 on x and z and -64..320 on the second axis, which holds the whole
        // scene; entities that fail method_5805 are left out.
        for (class_1542 item : world.method_8390(class_1542.class, new class_238(-64, -64, -64, 64, 320, 64), e -> e.method_5805())) {
            // Counts are summed per item id in a TreeMap, so the printed map is sorted by id;
            // three stacks of one item give a single entry of 3.
            counts.merge(class_7923.field_41178.method_10221(item.method_6983().method_7909()).toString(),
                    item.method_6983().method_7947(), Integer::sum);
        }
        return counts;
    }
}
