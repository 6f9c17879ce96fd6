// Stand-in for the host mod's SukunaFushiguroEntity: a host mob with synced perfect-mode and texture data.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SukunaFushiguroEntity extends Monster {
    public static final EntityDataAccessor<Boolean> DATA_perfect_mode = new EntityDataAccessor<>(16);
    public static final EntityDataAccessor<String> TEXTURE = new EntityDataAccessor<>(17);

    public SukunaFushiguroEntity(EntityType<? extends SukunaFushiguroEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.entityData.m_135372_(DATA_perfect_mode, false);
        this.entityData.m_135372_(TEXTURE, "sukuna_fushiguro");
    }

    public void setTexture(String texture) { this.entityData.m_135381_(TEXTURE, texture); }

    public String getTexture() { return this.entityData.m_135370_(TEXTURE); }
}
