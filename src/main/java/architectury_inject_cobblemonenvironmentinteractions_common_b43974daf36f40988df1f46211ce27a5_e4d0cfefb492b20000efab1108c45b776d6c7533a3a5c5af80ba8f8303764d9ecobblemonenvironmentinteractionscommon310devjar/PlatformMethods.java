/*
 * Returns the fixed string "fabric" as the current platform target for any caller that asks.
 */
package architectury_inject_cobblemonenvironmentinteractions_common_b43974daf36f40988df1f46211ce27a5_e4d0cfefb492b20000efab1108c45b776d6c7533a3a5c5af80ba8f8303764d9ecobblemonenvironmentinteractionscommon310devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
