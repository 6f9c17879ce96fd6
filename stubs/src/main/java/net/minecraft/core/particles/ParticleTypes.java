// Stand-in for Minecraft 1.20.1's ParticleTypes: the vanilla particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** ENCHANTED_HIT */
    public static final SimpleParticleType f_123808_ = new SimpleParticleType(false);
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(false);

    private ParticleTypes() {
    }
}
