// Stand-in for the host mod's LogicAttackDomainProcedure: may the caster's domain hit this target (not itself, not a friend, not a creative player).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackDomainProcedure {
    public static boolean execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null || entity == entityiterator) return false;
        double friend = entity.getPersistentData().m_128459_("friend_num");
        if (friend != 0 && friend == entityiterator.getPersistentData().m_128459_("friend_num")) return false;
        return !(entityiterator instanceof Player player && player.m_7500_());
    }
}
