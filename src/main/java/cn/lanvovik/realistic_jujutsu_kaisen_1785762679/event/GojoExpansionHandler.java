package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.minecraft.world.entity.Entity;

public final class GojoExpansionHandler {

    /** Set on a Purple made by merging Blue and Red. */
    public static final String MERGE_PURPLE_KEY = "rjjk_merge_purple";

    private GojoExpansionHandler() {
    }

    public static boolean isMergePurple(Entity entity) {
        return entity.getPersistentData().m_128471_(MERGE_PURPLE_KEY);
    }
}
