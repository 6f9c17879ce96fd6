package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sukuna's Body armor perks, active ONLY while the entity wears the Sukuna Body chestplate.
 * Every effect here is gated behind a live chestplate check each tick, and Flawless is
 * removed the moment the chestplate is taken off.
 * <p>
 * While worn:
 * <ul>
 *   <li><b>Flawless</b> — {@link ModMobEffects#FLAWLESS} is applied as an infinite effect
 *       whenever it is missing.</li>
 *   <li><b>Instant casting</b> — the current skill's "cnt6" charge counter is held at its
 *       ready value.</li>
 *   <li><b>Simple-Domain refresh</b> — a non-infinite Simple Domain is re-applied every tick
 *       with a fixed duration, keeping its amplifier and flags.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class SukunaBodyArmorHandler {
	/** Ticks of Simple-Domain duration the refresh sets: 10 s = 200 ticks. */
	private static final int SIMPLE_DOMAIN_REFRESH_TICKS = 200;

	private SukunaBodyArmorHandler() {
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Server only: effects and persistent data are changed on the server.
		if (event.getEntity().m_9236_().f_46443_) return;
		LivingEntity entity = event.getEntity();
		ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
		// Rechecked every tick, so taking the chestplate off ends the perks on the next tick.
		boolean wearing = chest.m_150930_(JujutsucraftModItems.SUKUNA_BODY_CHESTPLATE.get());

		if (!wearing) {
			// Roll back the only managed effect the set applies.
			if (entity.m_21023_(ModMobEffects.FLAWLESS.get()))
				entity.m_21195_(ModMobEffects.FLAWLESS.get());
			return;
		}

		// Flawless: apply it as an infinite effect whenever it is missing.
		if (!entity.m_21023_(ModMobEffects.FLAWLESS.get())) {
			// A Flawless already present, even a finite one, is left alone. Once it runs out, the
			// next tick adds the infinite one.
			entity.m_147215_(new MobEffectInstance(ModMobEffects.FLAWLESS.get(), -1, 0, false, false, true), null);
		}

		// Instant casting: hold the in-flight cast's charge counter at its ready value.
		forceFullCharge(entity);

		// Simple-Domain refresh: while the effect is not infinite, re-apply it with a fixed
		// duration at its current amplifier and flags.
		MobEffectInstance simpleDomain = entity.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
		// An infinite Simple Domain is left alone. A finite one is held at 200 ticks while the
		// chestplate is worn and counts down from there once it is removed.
		if (simpleDomain != null && !simpleDomain.m_267577_()) {
			entity.m_147215_(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(),
					SIMPLE_DOMAIN_REFRESH_TICKS, simpleDomain.m_19564_(), simpleDomain.m_19571_(),
					simpleDomain.m_19572_(), simpleDomain.m_19575_()), null);
		}
	}

	/**
	 * Raises the current skill's "cnt6" charge counter to its ready value (6 for skills
	 * 215, 206 and 207, otherwise 5) so a charging skill releases immediately.
	 */
	private static void forceFullCharge(LivingEntity entity) {
		CompoundTag d = entity.getPersistentData();
		double skill = d.m_128459_("skill");
		// Skill 0 means no skill is being cast.
		if (skill == 0) return;
		double full = 5;
		if (skill == 215 || skill == 206 || skill == 207) {
			full = 6;
		}
		// Only raises, so a counter already above the ready value is kept.
		if (d.m_128459_("cnt6") < full) {
			d.m_128347_("cnt6", full);
		}
	}
}
