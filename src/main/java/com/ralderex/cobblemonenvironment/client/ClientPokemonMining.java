/*
 * Client-side gate for the mining and utility keys, holding static state for an on/off toggle, a
 * short send cooldown and a few config values. trySend checks in turn that player and world exist,
 * that interactions are enabled, that the player rides a Cobblemon or is sneaking, and that the
 * server accepts the matching payload, then sends at most one packet per cooldown window. tick
 * resets the cooldown whenever the world object changes or its time runs backward, and turns
 * interactions off when auto-disable is set and no Pokemon is available. Party state is read
 * through reflection, and any failure counts as "no Pokemon sent out".
 */
package com.ralderex.cobblemonenvironment.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;
import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.network.MineBlocksPayload;
import com.ralderex.cobblemonenvironment.network.UseUtilityPayload;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.lang.reflect.Method;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ClientPokemonMining {
    /**
     * Measured in world time ticks, so at most one packet goes out every two ticks.
     */
    private static final int USE_COOLDOWN_TICKS = 2;

    /**
     * Starts two ticks back, so a use at world time 0 passes the cooldown check.
     */
    private static long lastUseTick = -USE_COOLDOWN_TICKS;
    private static long lastSeenWorldTime = -1L;
    /**
     * Compared by identity to detect a world switch; Object keeps the field free of the world
     * type.
     */
    private static Object lastWorld;
    /**
     * Interactions start off and only toggleEnabled turns them on.
     */
    private static boolean enabled = false;
    private static boolean autoDisableInteractionsOnRecall = true;
    private static double companionStatusRange = 64.0;

    private ClientPokemonMining() {
    }

    public static boolean tryUse(class_310 client) {
        return trySend(client, false);
    }

    public static boolean tryUseUtility(class_310 client) {
        return trySend(client, true);
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        resetCooldownsIfWorldChanged(client, client.field_1687.method_8510());
        if (!enabled || !autoDisableInteractionsOnRecall) {
            return;
        }

        // hasAvailablePokemon is only evaluated once the guard above has confirmed both flags are
        // set.
        if (shouldAutoDisableInteractions(enabled, autoDisableInteractionsOnRecall, hasAvailablePokemon(client))) {
            enabled = false;
        }
    }

    private static boolean trySend(class_310 client, boolean utility) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return false;
        }

        long worldTime = client.field_1687.method_8510();
        resetCooldownsIfWorldChanged(client, worldTime);

        if (!enabled) {
            return false;
        }

        if (!canUsePokemonMining(client)) {
            return false;
        }

        // Each payload type is checked separately, so mining can still be sent when only the
        // utility channel is missing.
        if (utility && !CobblemonEnvironmentPlatform.canSendToServer(UseUtilityPayload.ID)) {
            return false;
        }

        if (!utility && !CobblemonEnvironmentPlatform.canSendToServer(MineBlocksPayload.ID)) {
            return false;
        }

        boolean sent = false;
        // The window is measured against world time. With lastUseTick at 100, a use at 101 sends
        // nothing and a use at 102 sends and sets lastUseTick to 102.
        if (worldTime - lastUseTick >= USE_COOLDOWN_TICKS) {
            lastUseTick = worldTime;
            if (utility) {
                CobblemonEnvironmentPlatform.sendToServer(new UseUtilityPayload());
            } else {
                CobblemonEnvironmentPlatform.sendToServer(new MineBlocksPayload());
            }
            sent = true;
        }

        // Once every gate above has passed, the result is true even when the cooldown held back
        // the packet.
        return shouldCancelAfterSend(utility, sent);
    }

    /**
     * Returns true for any pair of arguments.
     */
    static boolean shouldCancelAfterSend(boolean utility, boolean sent) {
        return true;
    }

    static boolean shouldAutoDisableInteractions(boolean enabled, boolean autoDisableInteractionsOnRecall, boolean hasAvailablePokemon) {
        return enabled && autoDisableInteractionsOnRecall && !hasAvailablePokemon;
    }

    /**
     * If loading throws, both values go back to their defaults of true and 64.0 rather than
     * keeping the old values.
     */
    public static void reloadConfig() {
        try {
            EnvironmentInteractionConfig config = EnvironmentInteractionConfig.load();
            autoDisableInteractionsOnRecall = config.autoDisableInteractionsOnRecall();
            companionStatusRange = config.companionStatusRange();
        } catch (RuntimeException ignored) {
            autoDisableInteractionsOnRecall = true;
            companionStatusRange = 64.0;
        }
    }

    /**
     * Clears the toggle and all cooldown tracking so a new session starts disabled with an unused
     * cooldown.
     */
    public static void resetForSessionChange() {
        reloadConfig();
        enabled = false;
        lastWorld = null;
        lastSeenWorldTime = -1L;
        lastUseTick = -USE_COOLDOWN_TICKS;
    }

    private static void resetCooldownsIfWorldChanged(class_310 client, long worldTime) {
        // A backward jump in time would make the difference in trySend negative and block sends,
        // so the window is re-armed to worldTime minus two and the next use can send at once.
        if (client.field_1687 != lastWorld || worldTime < lastSeenWorldTime) {
            lastWorld = client.field_1687;
            lastUseTick = worldTime - USE_COOLDOWN_TICKS;
        }
        lastSeenWorldTime = worldTime;
    }

    private static boolean canUsePokemonMining(class_310 client) {
        return MountPokemonContext.isCobblemon(client.field_1724.method_5854()) || client.field_1724.method_5715();
    }

    /**
     * Checks the cheapest sources first: mount, then reflected party state, then owned Cobblemon
     * within companionStatusRange, floored at 1 block.
     */
    private static boolean hasAvailablePokemon(class_310 client) {
        if (MountPokemonContext.isCobblemon(client.field_1724.method_5854())) {
            return true;
        }

        if (hasSentOutPartyPokemon()) {
            return true;
        }

        double range = Math.max(1.0, companionStatusRange);

        for (class_1297 entity : client.field_1687.method_8333(client.field_1724, client.field_1724.method_5829().method_1014(range), candidate ->
                MountPokemonContext.isCobblemon(candidate) && candidate.method_5858(client.field_1724) <= range * range)) {
            if (MountPokemonContext.from(entity).isOwnedBy(client.field_1724.method_5667())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any missing method, null result or non-Iterable slots gives false instead of an error.
     */
    private static boolean hasSentOutPartyPokemon() {
        try {
            Object party = callNoArg(CobblemonClient.INSTANCE.getStorage(), "getParty");
            if (party == null) {
                return false;
            }

            Object slots = callNoArg(party, "getSlots");
            if (!(slots instanceof Iterable<?> iterable)) {
                return false;
            }

            for (Object pokemon : iterable) {
                Object state = callNoArg(pokemon, "getState");
                if (state instanceof SentOutState) {
                    return true;
                }
            }
        } catch (RuntimeException ignored) {
            return false;
        }

        return false;
    }

    /**
     * Only public no-argument methods are found, and null stands for a null owner, a lookup
     * failure or an invoke failure alike.
     */
    private static Object callNoArg(Object owner, String methodName) {
        if (owner == null) {
            return null;
        }

        try {
            Method method = owner.getClass().getMethod(methodName);
            return method.invoke(owner);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Config is reloaded first so the auto-disable setting and range are current when interactions
     * switch on.
     */
    public static void toggleEnabled(class_310 client) {
        reloadConfig();
        enabled = !enabled;
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("Pokemon interactions " + (enabled ? "enabled" : "disabled")), true);
        }
    }
}
