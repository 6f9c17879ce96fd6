// Stand-in for the host mod's DivineDogBlackEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DivineDogBlackEntity extends Monster {
    public DivineDogBlackEntity(EntityType<? extends DivineDogBlackEntity> type, Level level) {
        super(type, level);
    }
}
