// Stand-in for the host mod's RoundDeerEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoundDeerEntity extends Monster {
    public RoundDeerEntity(EntityType<? extends RoundDeerEntity> type, Level level) {
        super(type, level);
    }
}
