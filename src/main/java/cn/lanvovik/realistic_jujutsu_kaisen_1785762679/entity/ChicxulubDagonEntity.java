package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Dagon of Chicxulub: each Bathynomus summon past the first brings two more.
 */
public class ChicxulubDagonEntity extends Monster {

    public ChicxulubDagonEntity(EntityType<? extends ChicxulubDagonEntity> type, Level level) {
        super(type, level);
    }
}
