// Stand-in for Fabric API's KeyBindingHelper (net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper); not
// the real library. Registered bindings are listed (as the controls screen would list them); a binding made again
// under the same translation key replaces the old one.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    /** Adds the binding to the game's bindings and returns it. */
    public static synchronized class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.removeIf(old -> old.method_1431().equals(binding.method_1431()));
        REGISTERED.add(binding);
        return binding;
    }

    /** Stand-in: the registered bindings, in registration order. */
    public static synchronized List<class_304> registeredKeyBindings() {
        return List.copyOf(REGISTERED);
    }
}
