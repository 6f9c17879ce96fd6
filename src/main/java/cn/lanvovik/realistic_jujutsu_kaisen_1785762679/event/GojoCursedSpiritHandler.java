package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.GojoCursedSpiritEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps {@link GojoCursedSpiritEntity} flagged as a cursed spirit and holds any
 * {@code DOMAIN_EXPANSION} effect on it at amplifier 0.
 *
 * <ul>
 * <li>Every server tick the persistent data is forced to
 * {@code CursedSpirit = true}, {@code JujutsuSorcerer = false} and
 * {@code CurseUser = false}.</li>
 * <li>If the entity carries {@code DOMAIN_EXPANSION} at any amplifier other
 * than 0, the effect is force-replaced by one with amplifier 0, keeping its
 * duration, ambient and visible flags.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class GojoCursedSpiritHandler {

    private GojoCursedSpiritHandler() {
    }

    // Amplifier at which Domain Expansion is held on this entity.
    private static final int DOMAIN_EXPANSION_AMPLIFIER = 0;

    /**
     * Runs for every living entity each tick. Anything that is not this entity type returns at
     * once.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof GojoCursedSpiritEntity entity))
            return;
        if (entity.m_9236_().f_46443_)
            return;

        // Keep the faction flags in persistent data: cursed spirit only.
        CompoundTag tag = entity.getPersistentData();
        // Each flag is written only when its stored value differs, so a settled entity costs three
        // reads and no writes per tick.
        if (!tag.m_128471_("CursedSpirit"))
            tag.m_128379_("CursedSpirit", true);
        if (tag.m_128471_("JujutsuSorcerer"))
            tag.m_128379_("JujutsuSorcerer", false);
        if (tag.m_128471_("CurseUser"))
            tag.m_128379_("CurseUser", false);

        // ── Domain Expansion amplifier clamp ────────────────────────────────
        // If Domain Expansion is present at another amplifier, force-replace it
        // with the same effect at amplifier 0.
        MobEffectInstance domain = entity.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        // After one replacement the amplifier reads 0, so the swap happens once per raised
        // application rather than every tick. Duration and flags carry over: a domain with 400
        // ticks left at amplifier 3 keeps its 400 ticks at amplifier 0.
        if (domain != null && domain.m_19564_() != DOMAIN_EXPANSION_AMPLIFIER) {
            entity.m_147215_(new MobEffectInstance(
                    JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(),
                    domain.m_19557_(),
                    DOMAIN_EXPANSION_AMPLIFIER,
                    domain.m_19571_(),
                    domain.m_19572_()), null);
        }

    }
}
