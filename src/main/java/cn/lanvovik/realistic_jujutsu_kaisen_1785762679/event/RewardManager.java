package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import java.util.UUID;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Deterministic reward buff manager.
 * <p>
 * Computes the player's active reward from their Special Grade and their Divine Finger
 * level (whichever is higher) and keeps max health, armor, strength and cursed-energy
 * pool in line with it each time {@link #refresh} runs.
 */
public final class RewardManager {
	public static final String GRADE_KEY = "rjjk_grade_level";
	public static final String FINGER_LEVEL_KEY = "rjjk_sukuna_buff_level";
	/**
	 * Holds the signature of the last applied reward, or "NONE" once cleared. Each refresh
	 * compares against it to detect a transition.
	 */
	private static final String ACTIVE_REWARD_KEY = "rjjk_active_reward";

	// Legacy modifier UUIDs, removed from health/armor whenever a reward state is applied.
	private static final UUID SUKUNA_HP_MOD = UUID.fromString("7b1d8f2c-3e5d-4a6f-9c3d-0e1b8a4f5d41");
	private static final UUID SUKUNA_ARMOR_MOD = UUID.fromString("7b1d8f2c-3e5d-4a6f-9c3d-0e1b8a4f5d42");

	/**
	 * Divine Finger buff table. Index (level - 1) holds
	 * { maxHealth, strengthAmplifier, armorValue, cursedEnergyMax }.
	 */
	private static final double[][] FINGER_BUFFS = {
			{80, 13, 10, 4000},
			{100, 15, 13, 5000},
			{120, 20, 15, 7000},
			{140, 24, 18, 8000},
			{150, 27, 20, 10000},
			{170, 29, 22, 12000},
			{180, 31, 24, 13000},
			{190, 33, 26, 14000},
			{200, 35, 28, 15000},
			{210, 37, 30, 17000},
			{230, 38, 31, 18000},
			{250, 40, 32, 19000},
			{270, 42, 32, 19000},
			{290, 44, 33, 20000},
			{310, 47, 34, 25000},
			{330, 48, 35, 28000},
			{350, 49, 36, 29000},
			{370, 51, 38, 30000},
			{400, 54, 40, 35000},
			{500, 59, 45, 40000},
	};

	// Special Grade levels granted by the qualifying advancement.
	private static final int GRADE_TOP = 1;        // Top Special Grade
	/**
	 * GRADE_KEY values are matched against these exactly. Any other stored value gives no grade
	 * reward.
	 */
	private static final int GRADE_TRANSCEND = 2;  // Transcend Special Grade

	// Advancements that grant those grades, and the criterion key they complete with.
	private static final ResourceLocation TOP_GRADE_ADVANCEMENT = new ResourceLocation("realistic_jujutsu_kaisen_1785762679", "top_special_grade_sorcerer");
	private static final ResourceLocation TRANSCEND_GRADE_ADVANCEMENT = new ResourceLocation("realistic_jujutsu_kaisen_1785762679", "transcend_special_grade_sorcerer");
	/** Criterion key of the grade advancements. */
	private static final String GRADE_CRITERION = "reward";
	/** Buff of the Top Special Grade reward. */
	private static final double[] TOP_GRADE_REWARD = {180, 29, 30, -1};
	/** Buff of the Transcend Special Grade reward. */
	private static final double[] TRANSCEND_REWARD = {300, 49, 35, -1};
	// --- Maki Zenin heavenly-restriction exclusives -------------------------------
	// When a heavenly-restriction player holds the completely-physically-gifted
	// advancement, the two grade rewards get bonus strength: Top +7 STR, Transcend
	// +10 STR. HP and armor match the normal grade rewards.
	private static final double[] MAKI_TOP_GRADE_REWARD = {180, 36, 30, -1};
	private static final double[] MAKI_TRANSCEND_REWARD = {300, 59, 35, -1};
	private static final double MAKI_TECHNIQUE_ID = -1; // technique ids are stored as doubles
	private static final ResourceLocation MAKI_HEAVENLY_ADVANCEMENT = new ResourceLocation("jujutsucraft", "completely_physically_gifted");
	// --- Kashimo Hajime exclusive -------------------------------------------------
	// When Kashimo is the player's technique, the Transcend grade reward uses
	// strength 44 instead. HP and armor match TRANSCEND_REWARD.
	private static final double[] KASHIMO_TRANSCEND_REWARD = {300, 44, 35, -1};
	private static final double KASHIMO_TECHNIQUE_ID = 7;

	private RewardManager() {}

	/** @return the player's current Special Grade level (0 = none). */
	public static int getGradeLevel(Player player) {
		// A missing key reads as 0, so a player who never got a grade has none.
		return player.getPersistentData().m_128451_(GRADE_KEY);
	}

	/** @return the player's current Divine Finger tier (1-20), derived from Sukuna's potion level. */
	public static int getFingerLevel(Player player) {
		MobEffectInstance sukuna = player.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
		if (sukuna == null) return 0;
		int amp = sukuna.m_19564_();
		if (amp < 0) return 0;
		// Potion amplifier 0 is tier 1. Amplifiers past the table are clamped, e.g. amplifier 25
		// gives min(25, 19) + 1 = 20.
		return Math.min(amp, FINGER_BUFFS.length - 1) + 1;
	}

	/**
	 * The strength amplifier the player's current reward guarantees, or {@code -1} if no
	 * reward buff is active or the Bipolar Stone override is in effect.
	 */
	public static int getRewardStrengthAmplifier(Player player) {
		if (BipolarStoneHandler.isBipolarPowered(player)) return -1;
		double[] reward = computeReward(player);
		// The cast loses nothing because every strength value in the tables is whole.
		return reward == null ? -1 : (int) reward[1];
	}

	// --- Special Grade advancement reward ------------------------------------------

	/**
	 * Completes the Special Grade advancements up to {@code grade} (1 = Top,
	 * 2 = Transcend). Forward-only: nothing is revoked here.
	 */
	public static void grantGradeAdvancement(ServerPlayer player, int grade) {
		// Grade 2 grants both advancements, so Top is never missing beneath Transcend.
		if (grade >= GRADE_TOP) grantAdvancement(player, TOP_GRADE_ADVANCEMENT);
		if (grade >= GRADE_TRANSCEND) grantAdvancement(player, TRANSCEND_GRADE_ADVANCEMENT);
	}

	/**
	 * Revokes the Special Grade advancements above {@code grade} (grade 1 removes
	 * Transcend, grade 0 removes both), so {@link #syncGradeFromAdvancements} does not
	 * raise the grade again.
	 */
	public static void revokeGradeAdvancement(ServerPlayer player, int grade) {
		// Grade 0 falls through both checks and revokes Top as well as Transcend.
		if (grade < GRADE_TRANSCEND) revokeAdvancement(player, TRANSCEND_GRADE_ADVANCEMENT);
		if (grade < GRADE_TOP) revokeAdvancement(player, TOP_GRADE_ADVANCEMENT);
	}

	/**
	 * Backfills {@link #GRADE_KEY} from the Special Grade advancements the player already
	 * holds. Forward-only: the key is only ever raised.
	 */
	public static void syncGradeFromAdvancements(ServerPlayer player) {
		int grade = 0;
		// Transcend is checked first, so a player holding both advancements lands on grade 2.
		if (isAdvancementDone(player, TRANSCEND_GRADE_ADVANCEMENT)) {
			grade = GRADE_TRANSCEND;
		} else if (isAdvancementDone(player, TOP_GRADE_ADVANCEMENT)) {
			grade = GRADE_TOP;
		}
		// Never lowers the stored grade, so a higher value already in GRADE_KEY survives a missing
		// advancement.
		if (grade > player.getPersistentData().m_128451_(GRADE_KEY)) {
			player.getPersistentData().m_128405_(GRADE_KEY, grade);
		}
	}

	private static void grantAdvancement(ServerPlayer player, ResourceLocation location) {
		MinecraftServer server = player.m_20194_();
		// Without a server or a registered advancement, grant, revoke and check do nothing, and
		// the check reports false.
		if (server == null) return;
		Advancement adv = server.m_129889_().m_136041_(location);
		if (adv == null) return;
		player.m_8960_().m_135988_(adv, GRADE_CRITERION);
	}

	private static void revokeAdvancement(ServerPlayer player, ResourceLocation location) {
		MinecraftServer server = player.m_20194_();
		if (server == null) return;
		Advancement adv = server.m_129889_().m_136041_(location);
		if (adv == null) return;
		player.m_8960_().m_135998_(adv, GRADE_CRITERION);
	}

	private static boolean isAdvancementDone(ServerPlayer player, ResourceLocation location) {
		MinecraftServer server = player.m_20194_();
		if (server == null) return false;
		Advancement adv = server.m_129889_().m_136041_(location);
		return adv != null && player.m_8960_().m_135996_(adv).m_8193_();
	}

	/**
	 * Recomputes the desired reward state and, when it changed or the stats drifted,
	 * re-anchors the stats onto it. Otherwise only the cursed-energy pool and the
	 * strength floor are enforced.
	 */
	public static void refresh(Player player) {
		// Attributes, effects and persistent data are only changed on the server side.
		if (player.m_9236_().f_46443_) return;
		// While the Bipolar Stone override is active, no reward is applied.
		if (BipolarStoneHandler.isBipolarPowered(player)) return;

		// Runs before the signature check, so the Transcend pool floor holds even when no reward
		// is active or nothing changed.
		applyTranscendCurseEnergyFloor(player); // live pool floor, independent of the reward sig

		double[] reward = computeReward(player);
		// The signature covers HP, strength and armor only, not the pool value. Top grade, for
		// example, is "R180-29-30".
		String sig = reward == null ? "NONE" : "R" + (long) reward[0] + "-" + (long) reward[1] + "-" + (long) reward[2];
		String prevSig = player.getPersistentData().m_128461_(ACTIVE_REWARD_KEY);

		// A drifted HP or armor value forces a full re-apply, even when the signature is
		// unchanged.
		if (!sig.equals(prevSig) || !statsMatch(player, reward)) {
			applyReward(player, reward, sig, prevSig);
		} else if (reward != null) {
			// No transition this tick, but keep the pool cap and the strength amplifier
			// at the reward's values.
			if (reward[3] > 0) setCurseEnergy(player, reward[3]);
			// Re-adds Strength if it was cleared or fell below the reward's amplifier.
			enforceRewardStrength(player, reward[1]);
		}
	}

	/** Highest-tier reward buff the player currently qualifies for, or null for none. */
	private static double[] computeReward(Player player) {
		int grade = getGradeLevel(player);
		double[] gradeReward = null;
		// Only grades 1 and 2 map to a grade reward.
		if (grade == GRADE_TOP) {
			// A Maki heavenly restriction upgrades the top-grade reward with bonus STR.
			gradeReward = isMakiHeavenlyRestriction(player) ? MAKI_TOP_GRADE_REWARD : TOP_GRADE_REWARD;
		} else if (grade == GRADE_TRANSCEND) {
			// Maki's exclusive takes precedence over Kashimo's when both apply.
			gradeReward = isMakiHeavenlyRestriction(player) ? MAKI_TRANSCEND_REWARD
					: isKashimoTechnique(player) ? KASHIMO_TRANSCEND_REWARD
					: TRANSCEND_REWARD;
		}
		int finger = getFingerLevel(player);
		// Tier N reads row N - 1. Tier 0 means no finger reward.
		double[] fingerReward = finger > 0 ? FINGER_BUFFS[finger - 1] : null;
		if (gradeReward == null) return fingerReward;
		if (fingerReward == null) return gradeReward;
		// Grade reward and Divine-Finger buff are mutually exclusive: the player gets
		// whichever is HIGHER, never both.
		return rewardScore(fingerReward) > rewardScore(gradeReward) ? fingerReward : gradeReward;
	}

	/**
	 * Total order over reward buffs by overall power: strength amplifier dominates, then
	 * max-HP, then armor.
	 */
	private static long rewardScore(double[] reward) {
		// Strength times 1,000,000, plus HP times 1,000, plus armor. This order holds only while
		// HP and armor stay below 1,000. Transcend {300, 49, 35} scores 49,300,035 and finger tier
		// 20 {500, 59, 45} scores 59,500,045, so tier 20 wins. Kashimo's Transcend (44,300,035)
		// beats tier 14 (44,290,033). An exact tie keeps the grade reward.
		return ((long) reward[1]) * 1_000_000L + ((long) reward[0]) * 1_000L + (long) reward[2];
	}

	/** Inverse of the signature built in {@link #refresh}: recover the score directly from
	 *  the remembered "R{hp}-{str}-{armor}" so we never need the player at hand. */
	private static long scoreOfSig(String sig) {
		// No previous reward, or an unreadable one, scores -1, so any reward counts as an upgrade.
		if (sig == null || sig.isEmpty() || "NONE".equals(sig)) return -1;
		try {
			// Drops the leading "R". The parts are HP, strength and armor, in the order refresh
			// writes them.
			String[] parts = sig.substring(1).split("-");
			long hp = Long.parseLong(parts[0]);
			long str = Long.parseLong(parts[1]);
			long armor = Long.parseLong(parts[2]);
			// Must stay the same formula as rewardScore, or upgrade detection compares mismatched
			// scales.
			return str * 1_000_000L + hp * 1_000L + armor;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** True when the player's current HP/armor match the reward, so no correction is needed. */
	private static boolean statsMatch(Player player, double[] reward) {
		// With no reward there is nothing to hold, so only a signature change triggers
		// applyReward.
		if (reward == null) return true;
		AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
		AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
		if (hp == null || armor == null) return false;
		// Exact double comparison against the values applyReward sets. Any other change to them
		// counts as drift.
		return hp.m_22115_() == reward[0] && armor.m_22115_() == reward[2];
	}

	/** Writes the reward stats onto the player (or strips them when the reward is null),
	 *  stores the active signature, and fully heals the player only when the new reward
	 *  scores higher than the one it replaces. */
	private static void applyReward(Player player, double[] reward, String sig, String prevSig) {
		// A null or empty signature means nothing was ever applied, and it is treated like "NONE".
		boolean prevWasReward = prevSig != null && !prevSig.isEmpty() && !"NONE".equals(prevSig);
		AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
		AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
		if (reward == null) {
			// The legacy modifiers are stripped on both branches, so the stats rest only on the
			// values set here.
			if (hp != null && hp.m_22111_(SUKUNA_HP_MOD) != null) hp.m_22120_(SUKUNA_HP_MOD);
			if (armor != null && armor.m_22111_(SUKUNA_ARMOR_MOD) != null) armor.m_22120_(SUKUNA_ARMOR_MOD);
			// Reset HP + armor ONLY when a reward was actually active and is now being
			// stripped: drop MaxHealth/Armor back to the vanilla base 20/0 and clamp the
			// current HP. This strips the buffed stats but heals nothing.
			if (prevWasReward) {
				// Max health drops before current health is clamped to it, e.g. 150 of 300 HP
				// becomes 20 of 20.
				if (hp != null) hp.m_22100_(20.0);
				if (armor != null) armor.m_22100_(0.0);
				player.m_21153_(Math.min(player.m_21223_(), player.m_21233_()));
				// Remove the strength effect the reward put on the player.
				player.m_21195_(MobEffects.f_19600_);
			}
			player.getPersistentData().m_128405_(FINGER_LEVEL_KEY, 0);
		} else {
			if (hp != null) {
				if (hp.m_22111_(SUKUNA_HP_MOD) != null) hp.m_22120_(SUKUNA_HP_MOD);
				// Values are set absolutely, so moving between rewards replaces them rather than
				// stacking.
				hp.m_22100_(reward[0]);
			}
			if (armor != null) {
				if (armor.m_22111_(SUKUNA_ARMOR_MOD) != null) armor.m_22120_(SUKUNA_ARMOR_MOD);
				armor.m_22100_(reward[2]);
			}
			// Full-heal ONLY on an upgrade (score rises) or when coming off the NONE state.
			if (rewardScore(reward) > scoreOfSig(prevSig)) {
				// An upgrade needs a strictly higher score. A downgrade, e.g. finger tier 20 to
				// Transcend, keeps current health. This runs after the new max health is set, so
				// the heal fills it.
				player.m_21153_(player.m_21233_());
			}
			enforceRewardStrength(player, reward[1]);
			// Records the finger tier even when the grade reward won.
			player.getPersistentData().m_128405_(FINGER_LEVEL_KEY, getFingerLevel(player));
			// Grade rewards carry -1 here and leave the pool alone; the Transcend floor covers
			// them instead.
			if (reward[3] > 0) setCurseEnergy(player, reward[3]);
		}
		// Stored last, so the next refresh compares against this state.
		player.getPersistentData().m_128359_(ACTIVE_REWARD_KEY, sig);
	}

	private static void setCurseEnergy(Player player, double value) {
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			// Syncs only on a real change, avoiding a packet on every refresh. This sets the cap
			// exactly, so it can also lower it.
			if (cap.PlayerCursePowerMAX != value) {
				cap.PlayerCursePowerMAX = value;
				cap.syncPlayerVariables(player);
			}
		});
	}

	/**
	 * Guarantees the player carries an infinite Strength effect at no less than
	 * {@code strengthAmplifier}. This is a floor, never a ceiling: a higher Strength
	 * effect is left alone.
	 */
	private static void enforceRewardStrength(Player player, double strengthAmplifier) {
		// Yield entirely while a binding override is set.
		if (player.getPersistentData().m_128471_("rjjk_binding_override")) return;
		MobEffectInstance current = player.m_21124_(MobEffects.f_19600_);
		// A Strength at or above the floor is kept even when finite. Once it expires, the next
		// call adds the infinite one.
		if (current != null && current.m_19564_() >= (int) strengthAmplifier) return;
		// Duration -1 makes it infinite: not ambient, particles hidden, icon shown.
		player.m_147215_(new MobEffectInstance(MobEffects.f_19600_, -1, (int) strengthAmplifier, false, false, true), null);
	}

	// --- Transcend Special Grade: cursed-energy pool floor --------------------------

	/** The Transcend-Grade (grade 2) cursed-energy pool floor. */
	private static final double TRANSCEND_CURSE_ENERGY_FLOOR = 10000;
	/** The Transcend-Grade pool floor when the player's technique is Okkotsu's (5). */
	private static final double TRANSCEND_CURSE_ENERGY_FLOOR_OKKOTSU = 20000;
	private static final double OKKOTSU_TECHNIQUE_ID = 5; // technique ids are stored as doubles

	/**
	 * Raises {@code PlayerCursePowerMAX} to at least the Transcend pool floor while the
	 * player is the Transcend Special Grade. Monotonic: it only ever raises a low cap and
	 * never clamps a higher one.
	 */
	private static void applyTranscendCurseEnergyFloor(Player player) {
		// Only grade 2 gets a floor. Transcend rewards carry no pool value of their own.
		if (getGradeLevel(player) != GRADE_TRANSCEND) return;
		double floor = isOkkotsuTechnique(player) ? TRANSCEND_CURSE_ENERGY_FLOOR_OKKOTSU : TRANSCEND_CURSE_ENERGY_FLOOR;
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			// Raises only. A higher cap, e.g. 40000 from finger tier 20, is left as it is.
			if (cap.PlayerCursePowerMAX < floor) {
				cap.PlayerCursePowerMAX = floor;
				cap.syncPlayerVariables(player);
			}
		});
	}

	/** {@code true} when the player's technique is Okkotsu's (5) on either slot. */
	private static boolean isOkkotsuTechnique(Player player) {
		JujutsucraftModVariables.PlayerVariables cap = player
				.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Technique ids are whole numbers, so exact double comparison holds.
		return cap != null && (cap.PlayerCurseTechnique == OKKOTSU_TECHNIQUE_ID
				|| cap.PlayerCurseTechnique2 == OKKOTSU_TECHNIQUE_ID);
	}

	/** {@code true} when the player's technique is Kashimo Hajime's (7) on either slot. */
	private static boolean isKashimoTechnique(Player player) {
		JujutsucraftModVariables.PlayerVariables cap = player
				.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		return cap != null && (cap.PlayerCurseTechnique == KASHIMO_TECHNIQUE_ID
				|| cap.PlayerCurseTechnique2 == KASHIMO_TECHNIQUE_ID);
	}

	/** {@code true} when the player's technique is Heavenly Restriction (-1) on either slot
	 *  AND they hold the completely-physically-gifted advancement. */
	private static boolean isMakiHeavenlyRestriction(Player player) {
		JujutsucraftModVariables.PlayerVariables cap = player
				.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		if (cap == null) return false;
		if (cap.PlayerCurseTechnique != MAKI_TECHNIQUE_ID && cap.PlayerCurseTechnique2 != MAKI_TECHNIQUE_ID) return false;
		// Only server players can be checked against advancements; any other player never
		// qualifies.
		if (player instanceof ServerPlayer serverPlayer) {
			MinecraftServer server = serverPlayer.m_20194_();
			if (server == null) return false;
			Advancement adv = server.m_129889_().m_136041_(MAKI_HEAVENLY_ADVANCEMENT);
			return adv != null && serverPlayer.m_8960_().m_135996_(adv).m_8193_();
		}
		return false;
	}

}
