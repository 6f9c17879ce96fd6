// Stand-in for Minecraft 1.20.1's MobEffects: the vanilla effects the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33ebff) { };
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x8bafe0) { };
    /** DAMAGE_BOOST (Strength) */
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xffc700) { };
    /** JUMP */
    public static final MobEffect f_19603_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xfdff84) { };

    private MobEffects() {
    }
}
