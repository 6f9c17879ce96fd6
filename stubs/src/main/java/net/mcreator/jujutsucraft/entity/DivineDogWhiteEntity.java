// Stand-in for the host mod's DivineDogWhiteEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DivineDogWhiteEntity extends Monster {
    public DivineDogWhiteEntity(EntityType<? extends DivineDogWhiteEntity> type, Level level) {
        super(type, level);
    }
}
