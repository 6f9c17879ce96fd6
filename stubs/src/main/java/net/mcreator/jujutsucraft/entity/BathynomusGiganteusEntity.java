// Stand-in for the host mod's BathynomusGiganteusEntity: a plain host mob.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class BathynomusGiganteusEntity extends Monster {
    public BathynomusGiganteusEntity(EntityType<? extends BathynomusGiganteusEntity> type, Level level) {
        super(type, level);
    }
}
