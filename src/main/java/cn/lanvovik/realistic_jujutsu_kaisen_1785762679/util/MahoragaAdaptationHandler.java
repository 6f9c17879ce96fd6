/*
 * Tells Mahoraga apart by its host-mod entity class, and reports Unlimited Void adaptation as a
 * persistent-data flag that is false until set.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util;

import net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
import net.minecraft.world.entity.LivingEntity;

public final class MahoragaAdaptationHandler {

    /** Set by the Unlimited Void mixin once Mahoraga has adapted. */
    public static final String VOID_ADAPTED_KEY = "rjjk_mahoraga_void_adapted";

    private MahoragaAdaptationHandler() {
    }

    public static boolean isMahoraga(LivingEntity entity) {
        return entity instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
    }

    public static boolean isVoidAdapted(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(VOID_ADAPTED_KEY);
    }
}
