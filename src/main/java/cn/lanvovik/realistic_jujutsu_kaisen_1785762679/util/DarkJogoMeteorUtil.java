/*
 * Marks meteors cast by Dark Jogo with a flag in the entity's persistent data; isDarkJogoMeteor
 * reads false while the key is unset.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util;

import net.minecraft.world.entity.Entity;

public final class DarkJogoMeteorUtil {

    /** Set on a meteor cast by Dark Jogo. */
    public static final String DARK_JOGO_METEOR_KEY = "rjjk_dark_jogo_meteor";

    private DarkJogoMeteorUtil() {
    }

    public static boolean isDarkJogoMeteor(Entity entity) {
        return entity.getPersistentData().m_128471_(DARK_JOGO_METEOR_KEY);
    }
}
