/*
 * Identifies the Ten Shadows Toji with an instanceof test on TenShadowsTojiEntity, so any subclass
 * of it counts too.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.TenShadowsTojiEntity;

import net.minecraft.world.entity.LivingEntity;

public final class TenShadowsTojiHandler {

    private TenShadowsTojiHandler() {
    }

    public static boolean isTenShadowsToji(LivingEntity entity) {
        return entity instanceof TenShadowsTojiEntity;
    }
}
