// Stand-in for the host mod's NueEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class NueEntity extends Monster {
    public NueEntity(EntityType<? extends NueEntity> type, Level level) {
        super(type, level);
    }
}
