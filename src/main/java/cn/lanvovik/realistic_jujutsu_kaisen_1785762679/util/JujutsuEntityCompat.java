/*
 * Recognises Takaba, the Takaba leader and special-grade Itadori by the path of their entity
 * type's registry id.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Characters known only by their entity type id: the path is matched, whatever mod registers it.
 */
public final class JujutsuEntityCompat {

    private JujutsuEntityCompat() {
    }

    public static boolean isTakaba(LivingEntity entity) {
        return hasTypePath(entity, "takaba");
    }

    public static boolean isTakabaLeader(LivingEntity entity) {
        return hasTypePath(entity, "takaba_leader");
    }

    public static boolean isSpecialGradeItadori(LivingEntity entity) {
        return hasTypePath(entity, "special_grade_itadori");
    }

    /**
     * Matches the path exactly and ignores the namespace, so a takaba_leader entity is not
     * isTakaba, and a type with no id gives false.
     */
    private static boolean hasTypePath(LivingEntity entity, String path) {
        ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
        return id != null && id.m_135815_().equals(path);
    }
}
