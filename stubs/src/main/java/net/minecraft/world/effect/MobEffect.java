// Stand-in for Minecraft 1.20.1's MobEffect: a kind of status effect.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }
}
