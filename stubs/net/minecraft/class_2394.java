// Stand-in for Minecraft's ParticleEffect (Yarn particle.ParticleEffect); not the real game.
package net.minecraft;

public interface class_2394 {
}
