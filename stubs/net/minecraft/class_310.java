// Stand-in for Minecraft's MinecraftClient (Yarn client.MinecraftClient); not the real game, only what the mod
// calls. The one client of the JVM, playing single player on a stand-in server: join/disconnect, tick, key presses
// and clicks are driven by the scene (tests, the example); loader stand-ins attach to it through the add*Listener
// and add*Hook methods, as their mixins would.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public final class class_310 {
    /** Block interaction reach of a survival player. */
    private static final double REACH = 4.5;
    /** GLFW_MOD_CONTROL. */
    private static final int MOD_CONTROL = 2;
    private static class_310 instance;

    /** player: the client player while joined, else null. */
    public class_746 field_1724;
    /** world: the client world while joined, else null. */
    public class_638 field_1687;
    /** textRenderer. */
    public final class_327 field_1772 = new class_327();
    /** currentScreen: the open screen, or null. */
    public class_437 field_1755;
    /** crosshairTarget: what the player looks at (a block within reach, or a miss), refreshed before each click. */
    public class_239 field_1765;

    private final List<Consumer<class_310>> endTickListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<class_310>> joinListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<class_310>> disconnectListeners = new CopyOnWriteArrayList<>();
    private final List<Predicate<class_310>> attackListeners = new CopyOnWriteArrayList<>();
    private final List<Predicate<class_310>> useListeners = new CopyOnWriteArrayList<>();
    private final List<UseHook> useBlockHooks = new CopyOnWriteArrayList<>();
    private final List<UseHook> useItemHooks = new CopyOnWriteArrayList<>();
    private class_634 connection;
    private boolean controlDown;

    private class_310() {
    }

    /** getInstance: the client (made on first use). */
    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** A use handler for one hand; PASS lets the next one run. */
    @FunctionalInterface
    public interface UseHook {
        class_1269 use(class_310 client, class_1268 hand);
    }

    /** getNetworkHandler: the connection while joined, else null. */
    public class_634 method_1562() {
        return connection;
    }

    /** setScreen: opens the screen at the GUI size (null closes it). */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    /** Stand-in: whether Control is held during the key press being handled. */
    public boolean isControlDown() {
        return controlDown;
    }

    /** Stand-in: joins the player's world on that server (leaving any world first); then the join listeners run. */
    public void join(MinecraftServer server, class_3222 player) {
        disconnect();
        connection = new class_634(server, player);
        field_1687 = new class_638(player.method_51469());
        field_1724 = new class_746(field_1687, player);
        field_1765 = null;
        for (Consumer<class_310> listener : joinListeners) {
            listener.accept(this);
        }
    }

    /** Stand-in: leaves the world (the disconnect listeners run while still connected); nothing when not joined. */
    public void disconnect() {
        if (connection == null) {
            return;
        }
        for (Consumer<class_310> listener : disconnectListeners) {
            listener.accept(this);
        }
        connection = null;
        field_1724 = null;
        field_1687 = null;
        field_1765 = null;
    }

    /** Stand-in: one client tick; the player and world catch up with the server, then the end-tick listeners run. */
    public void tick() {
        refresh();
        for (Consumer<class_310> listener : endTickListeners) {
            listener.accept(this);
        }
    }

    /** Stand-in: a key-down without modifiers. */
    public boolean pressKey(int key) {
        return pressKey(key, 0);
    }

    /**
     * Stand-in: a key-down (GLFW key code and modifier bits, 2 = Control). An open screen gets it; otherwise the
     * key binding bound to the key gets a press, drained by its wasPressed in the next tick. True when taken.
     */
    public boolean pressKey(int key, int modifiers) {
        controlDown = (modifiers & MOD_CONTROL) != 0;
        try {
            return field_1755 != null ? field_1755.method_25404(key, 0, modifiers) : class_304.pressKey(key);
        } finally {
            controlDown = false;
        }
    }

    /**
     * Stand-in: a left click in the world. The attack listeners are asked in order; true when one took the click
     * (no vanilla attack follows). False when not in a world or a screen is open.
     */
    public boolean leftClick() {
        if (field_1724 == null || field_1755 != null) {
            return false;
        }
        refresh();
        for (Predicate<class_310> listener : attackListeners) {
            if (listener.test(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stand-in: a right click in the world. The use listeners are asked first (true takes the click: SUCCESS);
     * then, for the main hand and then the off hand, the block-use hooks (when aiming at a block) and the item-use
     * hooks (when that hand holds an item): the first answer other than PASS ends the click and is returned. PASS
     * means the vanilla use ran (the stand-in's vanilla use changes nothing).
     */
    public class_1269 rightClick() {
        if (field_1724 == null || field_1755 != null) {
            return class_1269.field_5811;
        }
        refresh();
        for (Predicate<class_310> listener : useListeners) {
            if (listener.test(this)) {
                return class_1269.field_5812;
            }
        }
        for (class_1268 hand : class_1268.values()) {
            if (field_1765 != null && field_1765.method_17783() == class_239.class_240.field_1332) {
                class_1269 result = firstAnswer(useBlockHooks, hand);
                if (result != class_1269.field_5811) {
                    return result;
                }
            }
            if (!field_1724.method_5998(hand).method_7960()) {
                class_1269 result = firstAnswer(useItemHooks, hand);
                if (result != class_1269.field_5811) {
                    return result;
                }
            }
        }
        return class_1269.field_5811;
    }

    private class_1269 firstAnswer(List<UseHook> hooks, class_1268 hand) {
        for (UseHook hook : hooks) {
            class_1269 result = hook.use(this, hand);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    }

    /** The client world follows the server player's world; the client player its state; the crosshair its look. */
    private void refresh() {
        if (connection == null) {
            return;
        }
        class_3222 player = connection.serverPlayer();
        if (field_1687.mirrored() != player.method_51469()) {
            field_1687 = new class_638(player.method_51469());
            field_1724.setClientWorld(field_1687);
        }
        field_1724.syncFromServer();
        field_1765 = field_1724.method_5745(REACH, 1.0f, false);
    }

    /** Runs at the end of every client tick. */
    public void addEndTickListener(Consumer<class_310> listener) {
        endTickListeners.add(listener);
    }

    /** Runs after joining a world. */
    public void addJoinListener(Consumer<class_310> listener) {
        joinListeners.add(listener);
    }

    /** Runs when leaving a world, while still connected. */
    public void addDisconnectListener(Consumer<class_310> listener) {
        disconnectListeners.add(listener);
    }

    /** Asked on a left click before the vanilla attack; true takes the click. */
    public void addAttackListener(Predicate<class_310> listener) {
        attackListeners.add(listener);
    }

    /** Asked on a right click before anything else; true takes the click. */
    public void addUseListener(Predicate<class_310> listener) {
        useListeners.add(listener);
    }

    /** Asked for each hand on a right click at a block (field_1765 is then a class_3965), before the vanilla use. */
    public void addUseBlockHook(UseHook hook) {
        useBlockHooks.add(hook);
    }

    /** Asked for each hand holding an item on a right click (after the block use passed), before the vanilla use. */
    public void addUseItemHook(UseHook hook) {
        useItemHooks.add(hook);
    }
}
