package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Sukuna Fushiguro's perfect-mode transformation.
 * <p>
 * When Sukuna Fushiguro is reduced to 10% HP, he transforms into the Perfect
 * Sukuna form — gaining the Sukuna Body chestplate, the Supreme Martial Solution
 * in his offhand, a short Speed burst, the perfect body texture, losing his Strength
 * effect and Mahoraga wheel helmet, and having "cnt_reverse_lim" reset to 0.
 * <p>
 * Detection works both via the {@code LivingHurtEvent} kill-blow path and the
 * periodic tick path so the transformation triggers regardless of what caused
 * his HP to drop.
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class SukunaFushiguroTransformHandler {

	/** NBT key set on the Fushiguro entity after he transforms. */
	private static final String KEY_TRANSFORMED = "rjjk_fushiguro_transformed";

	/**
	 * HP fraction (inclusive) at which the transformation must trigger.
	 * Computed at 10% of maxHealth to stay consistent regardless of base HP value.
	 */
	private static final double PERFECT_MODE_HEALTH_THRESHOLD = 0.10;

	private SukunaFushiguroTransformHandler() {
	}

	/** Returns {@code true} if the entity is a transformed (or born-perfected) Sukuna Fushiguro. */
	public static boolean isTransformed(LivingEntity entity) {
		if (entity instanceof SukunaFushiguroEntity sf) {
			// Either the set flag or the entity's own perfect-mode data counts, so a
			// born-perfected one never transforms.
			return entity.getPersistentData().m_128471_(KEY_TRANSFORMED)
					|| sf.m_20088_().m_135370_(SukunaFushiguroEntity.DATA_perfect_mode);
		}
		return false;
	}

	// ──────────────────────────────────────────────────────────────
	// Tick-based detection — catches transformation via any HP-reducing path.
	// ──────────────────────────────────────────────────────────────

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		LivingEntity entity = event.getEntity();
		if (!(entity instanceof SukunaFushiguroEntity sf)) return;
		// A Ten Shadows Toji never transforms, on either path.
		if (isTransformed(sf) || TenShadowsTojiHandler.isTenShadowsToji(entity)) return;
		// The threshold is inclusive, e.g. max health 400 transforms at 40 HP or less.
		if (sf.m_21223_() <= sf.m_21233_() * PERFECT_MODE_HEALTH_THRESHOLD) {
			performTransformation(sf);
		}
	}

	// ──────────────────────────────────────────────────────────────
	// Damage-based detection — catches the actual kill blow.
	// ──────────────────────────────────────────────────────────────

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		LivingEntity entity = event.getEntity();
		if (!(entity instanceof SukunaFushiguroEntity sf)) return;
		if (isTransformed(sf) || TenShadowsTojiHandler.isTenShadowsToji(entity)) return;
		// Above the threshold only a killing hit is handled here. A hit that drops him to the
		// threshold or below is caught on the next tick.
		if (sf.m_21223_() > sf.m_21233_() * PERFECT_MODE_HEALTH_THRESHOLD && event.getAmount() < sf.m_21223_()) return;

		// If the damage would kill him, transform instead and leave him at 1 HP.
		if (event.getAmount() >= sf.m_21223_()) {
			performTransformation(sf);
			// The hit can then take at most health minus 1, e.g. 3.5 HP leaves 2.5 damage. Below 1
			// HP the damage becomes 0.
			event.setAmount(Math.max(0, sf.m_21223_() - 1));
		}
	}

	// ──────────────────────────────────────────────────────────────
	// Shared transformation logic.
	// ──────────────────────────────────────────────────────────────

	private static void performTransformation(SukunaFushiguroEntity sf) {
		CompoundTag data = sf.getPersistentData();

		// 1. Mark as transformed so this only runs once.
		data.m_128379_(KEY_TRANSFORMED, true);

		// 2. Switch to the Perfect Sukuna body texture.
		sf.setTexture("sukuna_perfect");

		// 3. Apply a short Speed burst (amplifier 10 for 10 ticks).
		sf.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 10, false, false));

		// 4. Equip the Supreme Martial Solution in the offhand.
		sf.m_8061_(EquipmentSlot.OFFHAND,
				new ItemStack(JujutsucraftModItems.SUPREME_MARTIAL_SOLUTION.get()));

		// 5. Equip the Sukuna Body chestplate.
		sf.m_8061_(EquipmentSlot.CHEST,
				new ItemStack(JujutsucraftModItems.SUKUNA_BODY_CHESTPLATE.get()));

		// 6. Remove the Strength effect.
		sf.m_21195_(MobEffects.f_19600_);

		// 7. Reset the "cnt_reverse_lim" counter.
		data.m_128347_("cnt_reverse_lim", 0.0);

		// 8. Clear the Mahoraga wheel helmet.
		ItemStack head = sf.m_6844_(EquipmentSlot.HEAD);
		// Only the wheel helmet is removed; any other helmet stays.
		if (head.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()) {
			sf.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
		}
	}
}
