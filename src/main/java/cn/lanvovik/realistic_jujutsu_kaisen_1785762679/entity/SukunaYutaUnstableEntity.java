package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity;

import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Sukuna with Yuta's body, unstable: a Sukuna Perfect whose name key is its own.
 */
public class SukunaYutaUnstableEntity extends SukunaPerfectEntity {

    public SukunaYutaUnstableEntity(EntityType<? extends SukunaYutaUnstableEntity> type, Level level) {
        super(type, level);
    }
}
