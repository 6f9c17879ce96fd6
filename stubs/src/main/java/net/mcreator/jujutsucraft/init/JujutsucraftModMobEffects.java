// Stand-in for the host mod's effect register: the host effects the mod tests for.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
    public static final RegistryObject<MobEffect> SUKUNA_EFFECT = REGISTRY.register("sukuna_effect", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x990000) { });
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = REGISTRY.register("domain_expansion", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x330066) { });
    public static final RegistryObject<MobEffect> SIMPLE_DOMAIN = REGISTRY.register("simple_domain", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x6699ff) { });
    public static final RegistryObject<MobEffect> CANCEL_CURSED_TECHNIQUE = REGISTRY.register("cancel_cursed_technique", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x333333) { });
    public static final RegistryObject<MobEffect> UNSTABLE = REGISTRY.register("unstable", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x996633) { });
    public static final RegistryObject<MobEffect> BRAIN_DAMAGE = REGISTRY.register("brain_damage", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x660000) { });
    public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = REGISTRY.register("cursed_technique", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x000099) { });
}
