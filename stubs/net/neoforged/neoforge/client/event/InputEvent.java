// Stand-in for NeoForge's InputEvent (net.neoforged.neoforge.client.event.InputEvent); not the real library.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /**
     * Posted on the game bus when the attack (button 0), use (1) or pick-block (2) key is pressed, before the game
     * acts on it. Cancelling it skips the game's action; a listener may also stop the hand swing.
     */
    public static final class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) {
            this.button = button;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        /** No hand is drawn here, so whether it swings is not kept. */
        public void setSwingHand(boolean swingHand) {
        }
    }
}
