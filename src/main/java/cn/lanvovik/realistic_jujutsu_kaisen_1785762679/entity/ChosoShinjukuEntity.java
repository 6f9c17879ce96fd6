package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Choso at Shinjuku: keeps his blood armour for good.
 */
public class ChosoShinjukuEntity extends Monster {

    public ChosoShinjukuEntity(EntityType<? extends ChosoShinjukuEntity> type, Level level) {
        super(type, level);
    }
}
