// Stand-in for the host mod's EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity extends Monster {
    public EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity(EntityType<? extends EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity> type, Level level) {
        super(type, level);
    }
}
