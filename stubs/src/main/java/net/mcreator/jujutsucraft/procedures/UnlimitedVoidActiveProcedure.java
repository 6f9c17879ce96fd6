// Stand-in for the host mod's UnlimitedVoidActiveProcedure: targets within range of the domain centre are held still.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class UnlimitedVoidActiveProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity != null && !world.m_5776_()) {
            double range = JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius;
            Vec3 center = new Vec3(entity.getPersistentData().m_128459_("x_pos_doma"), entity.getPersistentData().m_128459_("y_pos_doma"),
                    entity.getPersistentData().m_128459_("z_pos_doma"));
            for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(range), e -> e != entity)) {
                if (LogicAttackDomainProcedure.execute(world, entity, target)) target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 9, false, false));
            }
        }
    }
}
