// Stand-in for Minecraft 1.20.1's ParticleOptions: what a level sends to draw a particle.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
