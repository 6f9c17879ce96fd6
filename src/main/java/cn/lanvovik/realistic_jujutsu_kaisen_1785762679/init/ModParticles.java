/*
 * Registers one particle type, BLUE_SMOKE, in a deferred register that the mod constructor hands
 * to the mod bus.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.RealisticJujutsuKaisenMod;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {

    /**
     * The entries below must follow this field so that it is already set when they register.
     */
    public static final DeferredRegister<ParticleType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, RealisticJujutsuKaisenMod.MODID);

    /** Blue smoke around Gojo's fists while Blue Fist is on. */
    public static final RegistryObject<SimpleParticleType> BLUE_SMOKE =
            REGISTRY.register("blue_smoke", () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
