// Stand-in for Minecraft 1.20.1's Mob: a living entity with AI that may despawn.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() { return m_21183_(); }

    public void m_21530_() { persistenceRequired = true; }
    /** isPersistenceRequired */
    public boolean m_21532_() { return persistenceRequired; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    /** isNoAi */
    public boolean m_21525_() { return noAi; }
}
