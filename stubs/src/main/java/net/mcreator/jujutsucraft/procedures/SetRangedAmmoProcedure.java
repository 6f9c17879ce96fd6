// Stand-in for the host mod's SetRangedAmmoProcedure: a summon takes its owner's UUID and friend number.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class SetRangedAmmoProcedure {
    public static void execute(Entity entity, Entity immediatesourceentity) {
        if (entity == null || immediatesourceentity == null) return;
        immediatesourceentity.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
        immediatesourceentity.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
    }
}
