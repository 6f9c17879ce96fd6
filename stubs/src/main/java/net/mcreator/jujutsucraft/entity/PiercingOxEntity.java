// Stand-in for the host mod's PiercingOxEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class PiercingOxEntity extends Monster {
    public PiercingOxEntity(EntityType<? extends PiercingOxEntity> type, Level level) {
        super(type, level);
    }
}
