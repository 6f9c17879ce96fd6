// Stand-in for the host mod's DivineDogTotalityEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DivineDogTotalityEntity extends Monster {
    public DivineDogTotalityEntity(EntityType<? extends DivineDogTotalityEntity> type, Level level) {
        super(type, level);
    }
}
