package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.SukunaYutaUnstableEntity;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.minecraft.world.entity.LivingEntity;

public final class BossAttributeHandler {

    private BossAttributeHandler() {
    }

    /**
     * True for a summon whose OWNER_UUID owner is the unstable Sukuna (Yuta). Owners are found the
     * same way TenShadowsSukunaHandler finds them; no owner key means no owner.
     */
    public static boolean isSukunaYutaSummon(LivingEntity entity) {
        String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid.isEmpty()) return false;
        return GetEntityFromUUIDProcedure.execute(entity.m_9236_(), ownerUuid) instanceof SukunaYutaUnstableEntity;
    }
}
