// Stand-in for NeoForge's Dist (net.neoforged.api.distmarker.Dist); not the real library.
package net.neoforged.api.distmarker;

/** The physical side the game runs on. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
