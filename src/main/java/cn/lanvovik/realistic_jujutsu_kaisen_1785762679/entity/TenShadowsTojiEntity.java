package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Toji wielding the Ten Shadows: never turns into perfect mode, and his shikigami are never tiered.
 */
public class TenShadowsTojiEntity extends SukunaFushiguroEntity {

    public TenShadowsTojiEntity(EntityType<? extends TenShadowsTojiEntity> type, Level level) {
        super(type, level);
    }
}
