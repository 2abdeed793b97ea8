// Stand-in for Minecraft's KeyBinding (Yarn client.option.KeyBinding); not the real game, only what the mod calls.
// A key press queues one click on the binding bound to that key; wasPressed drains the queue one click at a time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    /** The binding each key code triggers: the last one made for that code, as bindings are looked up by key. */
    private static final Map<Integer, class_304> BY_KEY = new HashMap<>();

    private final String translationKey;
    private final int defaultKey;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.defaultKey = code;
        this.category = category;
        synchronized (BY_KEY) {
            BY_KEY.put(code, this);
        }
    }

    /** wasPressed: true once for every press queued since the last calls. */
    public synchronized boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Stand-in: queues one press, as a key-down of the bound key does. */
    public synchronized void press() {
        timesPressed++;
    }

    /** Stand-in: a key-down of this key code reaches the binding bound to it; false when none is. */
    public static boolean pressKey(int code) {
        class_304 binding;
        synchronized (BY_KEY) {
            binding = BY_KEY.get(code);
        }
        if (binding == null) {
            return false;
        }
        binding.press();
        return true;
    }

    /** getTranslationKey. */
    public String method_1431() {
        return translationKey;
    }

    /** getCategory. */
    public String method_1423() {
        return category;
    }

    /** Stand-in: the default key code (the key it is bound to; this stand-in has no rebinding). */
    public int getDefaultKeyCode() {
        return defaultKey;
    }
}
