// Stand-in for Minecraft's DimensionType (Yarn world.dimension.DimensionType); not the real game: only the
// ultrawarm flag (true in the Nether, where water cannot be placed).
package net.minecraft;

public record class_2874(boolean comp_644) {
}
