/*
 * Registers six status effects that carry no behaviour of their own. Each is an anonymous
 * MobEffect holding only a category and a colour, and other code gives them meaning by checking
 * whether an entity has one.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.RealisticJujutsuKaisenMod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's effects. Each is a plain effect: the handlers only test whether it is present.
 */
public final class ModMobEffects {

    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, RealisticJujutsuKaisenMod.MODID);

    public static final RegistryObject<MobEffect> BLUE_FIST = register("blue_fist", MobEffectCategory.BENEFICIAL, 0x3a7bff);
    public static final RegistryObject<MobEffect> BLOOD_ARMOR = register("blood_armor", MobEffectCategory.BENEFICIAL, 0x8b0000);
    public static final RegistryObject<MobEffect> SUB_LIGHT_RESIDUE = register("sub_light_residue", MobEffectCategory.BENEFICIAL, 0xfff4a0);
    public static final RegistryObject<MobEffect> ITADORI_ANGER = register("itadori_anger", MobEffectCategory.NEUTRAL, 0xd02020);
    public static final RegistryObject<MobEffect> BRAIN_FATIGUE = register("brain_fatigue", MobEffectCategory.HARMFUL, 0x9a7fb0);
    public static final RegistryObject<MobEffect> FLAWLESS = register("flawless", MobEffectCategory.BENEFICIAL, 0xe8e8e8);

    private ModMobEffects() {
    }

    /**
     * The empty anonymous subclass is needed because the MobEffect constructor is not public. The
     * colour is an RGB int shown for the effect, and the supplier runs only at registration.
     */
    private static RegistryObject<MobEffect> register(String name, MobEffectCategory category, int color) {
        return REGISTRY.register(name, () -> new MobEffect(category, color) {
        });
    }
}
