// Stand-in for Minecraft's SimpleParticleType (Yarn particle.SimpleParticleType); not the real game.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
