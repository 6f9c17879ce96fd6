package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Sukuna in Gojo's body: an open-domain Unlimited Void caster.
 */
public class SukunaGojoEntity extends Monster {

    public SukunaGojoEntity(EntityType<? extends SukunaGojoEntity> type, Level level) {
        super(type, level);
    }
}
