package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Gojo as a cursed spirit: always a cursed spirit, its domain held at amplifier 0.
 */
public class GojoCursedSpiritEntity extends Monster {

    public GojoCursedSpiritEntity(EntityType<? extends GojoCursedSpiritEntity> type, Level level) {
        super(type, level);
    }
}
