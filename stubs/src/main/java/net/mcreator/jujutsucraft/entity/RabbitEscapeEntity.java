// Stand-in for the host mod's RabbitEscapeEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RabbitEscapeEntity extends Monster {
    public RabbitEscapeEntity(EntityType<? extends RabbitEscapeEntity> type, Level level) {
        super(type, level);
    }
}
