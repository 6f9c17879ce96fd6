// Stand-in for the host mod's SukunaPerfectEntity: a host mob that declares getDisplayName itself.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SukunaPerfectEntity extends Monster {
    public SukunaPerfectEntity(EntityType<? extends SukunaPerfectEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public Component m_5446_() {
        return super.m_5446_();
    }
}
