// Stand-in for the host mod's GreatSerpentEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class GreatSerpentEntity extends Monster {
    public GreatSerpentEntity(EntityType<? extends GreatSerpentEntity> type, Level level) {
        super(type, level);
    }
}
