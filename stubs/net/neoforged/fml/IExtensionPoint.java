// Stand-in for FML's IExtensionPoint (net.neoforged.fml.IExtensionPoint); not the real library.
package net.neoforged.fml;

/** Marker for the objects a mod hands to the loader through its container. */
public interface IExtensionPoint {
}
