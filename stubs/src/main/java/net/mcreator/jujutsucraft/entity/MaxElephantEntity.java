// Stand-in for the host mod's MaxElephantEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class MaxElephantEntity extends Monster {
    public MaxElephantEntity(EntityType<? extends MaxElephantEntity> type, Level level) {
        super(type, level);
    }
}
