// Stand-in for NeoForge's BlockEvent (net.neoforged.neoforge.event.level.BlockEvent); not the real library.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final class_1937 level;
    private final class_2338 pos;
    private final class_2680 state;

    protected BlockEvent(class_1937 level, class_2338 pos, class_2680 state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public class_1937 getLevel() {
        return level;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getState() {
        return state;
    }

    /** Posted on the game bus before a player breaks a block; cancelling it keeps the block. */
    public static final class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final class_1657 player;

        public BreakEvent(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
            super(level, pos, state);
            this.player = player;
        }

        public class_1657 getPlayer() {
            return player;
        }
    }
}
