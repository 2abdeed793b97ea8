// Stand-in for FML's FMLEnvironment (net.neoforged.fml.loading.FMLEnvironment); not the real library. The real
// field is final and set at launch; here the host sets it before it constructs the mod.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The physical side the game runs on. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
