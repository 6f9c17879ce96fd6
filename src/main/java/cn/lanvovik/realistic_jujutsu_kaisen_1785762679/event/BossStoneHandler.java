package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.minecraft.world.entity.LivingEntity;

public final class BossStoneHandler {

    /** Set on the owner while its shadow stone is active. */
    public static final String SHADOW_STONE_KEY = "rjjk_shadow_stone_active";

    private BossStoneHandler() {
    }

    public static boolean isShadowStoneActive(LivingEntity owner) {
        return owner.getPersistentData().m_128471_(SHADOW_STONE_KEY);
    }
}
