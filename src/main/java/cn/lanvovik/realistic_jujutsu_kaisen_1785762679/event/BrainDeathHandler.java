package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * 脑死亡: a target left at 1 HP by Unlimited Void can no longer act.
 */
public final class BrainDeathHandler {

    /** Slowness at 99 or more also reads as a technique lock in JJSKCharacterHandler. */
    private static final int BRAIN_DEATH_SLOWNESS_AMPLIFIER = 99;

    private BrainDeathHandler() {
    }

    /**
     * The caller sets rjjk_brain_death first and calls this once. Both debuffs are infinite.
     */
    public static void applyVoidDebuffs(LivingEntity target) {
        target.m_147215_(new MobEffectInstance(MobEffects.f_19597_, -1, BRAIN_DEATH_SLOWNESS_AMPLIFIER, false, false), null);
        target.m_147215_(new MobEffectInstance(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get(), -1, 0, false, false), null);
    }
}
