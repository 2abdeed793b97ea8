// Stand-in for Minecraft's ParticleType (Yarn particle.ParticleType); not the real game.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
}
