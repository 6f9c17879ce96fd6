// Stand-in for Minecraft 1.20.1's DamageSource: a damage type with its direct and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity m_7640_() { return directEntity; }
    public Entity m_7639_() { return causingEntity; }
}
