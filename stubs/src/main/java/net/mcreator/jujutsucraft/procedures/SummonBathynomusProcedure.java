// Stand-in for the host mod's SummonBathynomusProcedure: summons one Bathynomus giganteus at the caster and counts cnt1.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;

public class SummonBathynomusProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity != null && world instanceof ServerLevel level) {
            Entity beast = JujutsucraftModEntities.BATHYNOMUS_GIGANTEUS.get().m_20592_(level, null, null,
                    BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), MobSpawnType.MOB_SUMMONED, false, false);
            if (beast != null) SetRangedAmmoProcedure.execute(entity, beast);
            entity.getPersistentData().m_128347_("cnt1", entity.getPersistentData().m_128459_("cnt1") + 1);
        }
    }
}
