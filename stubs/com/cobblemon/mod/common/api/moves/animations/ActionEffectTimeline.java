// Stand-in for Cobblemon's ActionEffectTimeline (com.cobblemon.mod.common.api.moves.animations.ActionEffectTimeline);
// not the real mod. Plays nothing; a run lasts a fixed number of server ticks and records its context.
package com.cobblemon.mod.common.api.moves.animations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ActionEffectTimeline {
    /** Runs still playing, by server; each server gets one end-tick listener that counts them down. */
    private static final Map<MinecraftServer, List<Playing>> PLAYING = new WeakHashMap<>();

    private final int durationTicks;
    private final List<ActionEffectContext> runs = new CopyOnWriteArrayList<>();

    public ActionEffectTimeline(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    /** Every context this timeline was run with, oldest first. */
    public List<ActionEffectContext> getRuns() {
        return runs;
    }

    /**
     * Starts a run. The future completes at the end of the durationTicks-th server tick after this call; at once
     * when the world has no server. Cancelling the future stops the run.
     */
    public CompletableFuture<Void> run(ActionEffectContext context) {
        runs.add(context);
        CompletableFuture<Void> future = new CompletableFuture<>();
        MinecraftServer server = context.getLevel() instanceof class_3218 world ? world.method_8503() : null;
        if (server == null || durationTicks <= 0) {
            future.complete(null);
        } else {
            play(server, new Playing(future, durationTicks));
        }
        return future;
    }

    private static synchronized void play(MinecraftServer server, Playing playing) {
        List<Playing> list = PLAYING.get(server);
        if (list == null) {
            list = new ArrayList<>();
            PLAYING.put(server, list);
            server.addEndTickListener(ActionEffectTimeline::endTick);
        }
        list.add(playing);
    }

    private static void endTick(MinecraftServer server) {
        List<CompletableFuture<Void>> finished = new ArrayList<>();
        synchronized (ActionEffectTimeline.class) {
            Iterator<Playing> iterator = PLAYING.get(server).iterator();
            while (iterator.hasNext()) {
                Playing playing = iterator.next();
                if (playing.future.isDone()) {
                    iterator.remove();
                } else if (--playing.ticksLeft <= 0) {
                    iterator.remove();
                    finished.add(playing.future);
                }
            }
        }
        // Completed outside the lock: what waits on a future may start another run.
        finished.forEach(future -> future.complete(null));
    }

    private static final class Playing {
        private final CompletableFuture<Void> future;
        private int ticksLeft;

        private Playing(CompletableFuture<Void> future, int ticksLeft) {
            this.future = future;
            this.ticksLeft = ticksLeft;
        }
    }
}
