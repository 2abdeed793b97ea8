// Stand-in for Minecraft's MinecraftServer (Yarn server.MinecraftServer); not the real game: one overworld, a
// player list, a task queue and listeners that the loader stand-ins attach to.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3218 overworld;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<Consumer<MinecraftServer>> startedListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<MinecraftServer>> endTickListeners = new CopyOnWriteArrayList<>();
    private final List<BlockBreakListener> blockBreakListeners = new CopyOnWriteArrayList<>();
    private int ticks;

    public MinecraftServer() {
        this.overworld = new class_3218(this);
        this.worlds.add(overworld);
    }

    /** Asked before a player breaks a block by hand (class_3222.breakBlock); any false answer keeps the block. */
    public interface BlockBreakListener {
        boolean allowBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    public class_3218 overworld() {
        return overworld;
    }

    /** Adds another world (for example one with an ultrawarm dimension) to getWorlds and the tick. */
    public void addWorld(class_3218 world) {
        worlds.add(world);
    }

    /** getWorlds. */
    public Iterable<class_3218> method_3738() {
        return Collections.unmodifiableList(worlds);
    }

    /** getPlayerManager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** Joins a player: adds it to the player list and to its world. */
    public void addPlayer(class_3222 player) {
        playerManager.addPlayer(player);
        player.method_51469().method_8649(player);
    }

    /** Queues a task for the start of the next tick (from any thread). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void addStartedListener(Consumer<MinecraftServer> listener) {
        startedListeners.add(listener);
    }

    public void addEndTickListener(Consumer<MinecraftServer> listener) {
        endTickListeners.add(listener);
    }

    public void addBlockBreakListener(BlockBreakListener listener) {
        blockBreakListeners.add(listener);
    }

    /** Whether every block-break listener allows this break. */
    public boolean allowsBlockBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state,
            class_2586 blockEntity) {
        for (BlockBreakListener listener : blockBreakListeners) {
            if (!listener.allowBreak(world, player, pos, state, blockEntity)) {
                return false;
            }
        }
        return true;
    }

    /** Server start: fires the started listeners. */
    public void start() {
        for (Consumer<MinecraftServer> listener : startedListeners) {
            listener.accept(this);
        }
    }

    /** One tick: the tasks queued before it, every world's tick, then the end-tick listeners. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            Runnable task = tasks.poll();
            if (task == null) {
                break;
            }
            task.run();
        }
        for (class_3218 world : List.copyOf(worlds)) {
            world.tick();
        }
        ticks++;
        for (Consumer<MinecraftServer> listener : endTickListeners) {
            listener.accept(this);
        }
    }
}
