// Stand-in for the host mod's RangeAttackProcedure: a ranged hit at (x, y, z) on the living entities there, the caster aside.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class RangeAttackProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(x, y, z, x, y, z).m_82400_(1.5), e -> e != entity)) {
                target.m_6469_(entity.m_269291_().m_269264_(), 1.0F);
            }
        }
    }
}
