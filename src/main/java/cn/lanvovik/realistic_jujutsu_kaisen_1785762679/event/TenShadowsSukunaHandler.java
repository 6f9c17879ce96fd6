/*
 * On each server tick, finds Ten Shadows shikigami whose owner, resolved from the OWNER_UUID tag,
 * earns tier 2 or 3, and rewrites their max health, armor and Strength effect. The tier last
 * applied is kept in the shikigami's NBT. A change of tier runs the full application, and later
 * ticks at the same tier only maintain it. Normal shikigami scale from base stats snapshotted once
 * into NBT, so repeated tier changes do not stack. MergedBeastAgito instead gets fixed health and
 * Strength and an armor bonus added or removed on its current value. isScalableTenShadow and
 * isGiantTenShadow are public queries not used by the tick path.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.TenShadowsTojiEntity;

import net.mcreator.jujutsucraft.entity.DivineDogBlackEntity;
import net.mcreator.jujutsucraft.entity.DivineDogTotalityEntity;
import net.mcreator.jujutsucraft.entity.DivineDogWhiteEntity;
import net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
import net.mcreator.jujutsucraft.entity.GreatSerpentEntity;
import net.mcreator.jujutsucraft.entity.MaxElephantEntity;
import net.mcreator.jujutsucraft.entity.MergedBeastAgitoEntity;
import net.mcreator.jujutsucraft.entity.NueEntity;
import net.mcreator.jujutsucraft.entity.PiercingOxEntity;
import net.mcreator.jujutsucraft.entity.RabbitEscapeEntity;
import net.mcreator.jujutsucraft.entity.RoundDeerEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies tiers to TenShadow shikigami based on the owner's Strength amplifier.
 * Shikigami owned by Toji or by an owner with an active shadow stone are skipped.
 * Tier is recalculated every tick.
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class TenShadowsSukunaHandler {

    /**
     * getInt returns 0 when this key is absent, so a fresh shikigami never matches tier 2 or 3 and
     * goes through the full application first.
     */
    private static final String KEY_TIER = "rjjk_ts_tier";
    /**
     * Set once base stats are recorded, so values that are already scaled are never snapshotted as
     * the base.
     */
    private static final String KEY_SNAPSHOT = "rjjk_ts_snapshot";
    private static final String KEY_BASE_HP = "rjjk_ts_base_hp";
    private static final String KEY_BASE_STR = "rjjk_ts_base_str";
    private static final String KEY_BASE_ARMOR = "rjjk_ts_base_armor";

    /** Strength amp >= 29 (30+) triggers Tier 2, amp >= 48 (49+) triggers Tier 3 */
    private static final int TIER_2_MIN_AMP = 29;
    private static final int TIER_3_MIN_AMP = 48;

    /** MergedBeastAgito fixed stats per tier (replace base stats) */
    private static final double AGITO_T2_HP = 450;
    private static final int AGITO_T2_STR_AMP = 24;
    private static final double AGITO_T3_HP = 700;
    private static final int AGITO_T3_STR_AMP = 34;
    /**
     * Added on entering tier 3 and subtracted on a change from tier 3 to tier 2, because Agito
     * keeps no stored base armor.
     */
    private static final double AGITO_T3_ARMOR_BONUS = 10;

    /**
     * Flat armor added to the snapshotted base in tier 3; tier 2 keeps base armor.
     */
    private static final double TIER_3_ARMOR_BONUS = 10;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only the server scales stats; client copies return at once.
        if (event.getEntity().m_9236_().m_5776_()) return;
        LivingEntity entity = event.getEntity();

        // Entities for which this BossAttributeHandler check is true are left alone.
        if (BossAttributeHandler.isSukunaYutaSummon(entity)) return;

        // Divine General Mahoraga is never scaled here
        if (entity instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity) return;

        // MergedBeastAgito has special fixed stats
        if (entity instanceof MergedBeastAgitoEntity) {
            handleAgito(entity);
            return;
        }

        // Only handle normal TenShadow shikigami
        if (!isTenShadow(entity)) return;

        Entity owner = getOwner(entity);
        // Null when the shikigami has no owner tag or the lookup returns no entity.
        if (owner == null) return;

        // Toji-owned shikigami are skipped entirely
        if (owner instanceof TenShadowsTojiEntity) return;
        // Non-living owners skip this check, then get tier 1 from determineTier, which ends
        // processing.
        if (owner instanceof LivingEntity lo
                && BossStoneHandler.isShadowStoneActive(lo)) return;

        int tier = determineTier(owner);
        // Tier 1 leaves the shikigami untouched.
        if (tier <= 1) return;

        applyTier(entity, owner, tier);
    }

    // ── MergedBeastAgito fixed stats ─────────────────────────────

    private static void handleAgito(LivingEntity agito) {
        Entity owner = getOwner(agito);
        if (owner == null) return;

        // Not for Toji-owned Agito or owners with an active shadow stone
        if (owner instanceof TenShadowsTojiEntity) return;
        if (owner instanceof LivingEntity lo
                && BossStoneHandler.isShadowStoneActive(lo)) return;

        int tier = determineTier(owner);
        if (tier <= 1) return;

        applyAgitoTier(agito, tier);
    }

    private static int determineTier(Entity owner) {
        // SukunaFushiguro is always Tier 3
        if (owner instanceof SukunaFushiguroEntity) return 3;

        if (owner instanceof LivingEntity livingOwner) {
            // Example: amplifier 30 gives tier 2 and 48 or more gives tier 3. No Strength effect
            // counts as 0 and gives tier 1.
            int strAmp = getStrengthAmplifier(livingOwner);
            if (strAmp >= TIER_3_MIN_AMP) return 3;
            if (strAmp >= TIER_2_MIN_AMP) return 2;
            return 1;
        }

        return 1;
    }

    private static void applyTier(LivingEntity shikigami, Entity owner, int tier) {
        CompoundTag data = shikigami.getPersistentData();
        int currentTier = data.m_128451_(KEY_TIER);

        // When the stored tier already matches, only maintenance runs, and it does not refill
        // health.
        if (currentTier == tier) {
            maintainTier(shikigami, tier);
            return;
        }

        // Wait for the entity to finish spawning
        if (shikigami.f_19797_ < 20) return;

        // Snapshot base stats on the first application only
        if (!data.m_128471_(KEY_SNAPSHOT)) {
            // Read from the shikigami's own effect before any forced Strength exists. For example,
            // no effect gives 0, so tier 2 later forces amplifier 10.
            int baseStr = getStrengthAmplifier(shikigami);
            data.m_128405_(KEY_BASE_STR, baseStr);

            AttributeInstance healthAttr = shikigami.m_21051_(Attributes.f_22276_);
            // A missing attribute falls back to 20 health and 0 armor in the snapshot.
            double baseHp = healthAttr != null ? healthAttr.m_22115_() : 20.0;
            data.m_128347_(KEY_BASE_HP, baseHp);

            AttributeInstance armorAttr = shikigami.m_21051_(Attributes.f_22284_);
            double baseArmor = armorAttr != null ? armorAttr.m_22115_() : 0.0;
            data.m_128347_(KEY_BASE_ARMOR, baseArmor);

            data.m_128379_(KEY_SNAPSHOT, true);
        }

        // Stored before applying, so the next tick takes the maintainTier branch.
        data.m_128405_(KEY_TIER, tier);
        // Example: a snapshot of 40 health and 2 armor becomes 80 health and 2 armor in tier 2, or
        // 120 health and 12 armor in tier 3.
        applyTierFromSnapshot(shikigami, tier);
    }

    /**
     * Scales from SNAPSHOT not current values.
     */
    private static void applyTierFromSnapshot(LivingEntity shikigami, int tier) {
        CompoundTag data = shikigami.getPersistentData();
        double baseHp = data.m_128459_(KEY_BASE_HP);
        int baseStr = data.m_128451_(KEY_BASE_STR);
        double baseArmor = data.m_128459_(KEY_BASE_ARMOR);

        applyTierModifiers(shikigami, tier, baseHp, baseStr, baseArmor);
    }

    private static void applyTierModifiers(LivingEntity shikigami, int tier, double baseHp, int baseStr, double baseArmor) {
        double targetHp, targetArmor;
        int targetStrAmp;

        // Any tier other than 2 takes the tier 3 values; the tick path only reaches here with 2 or
        // 3.
        if (tier == 2) {
            targetHp = baseHp * 2.0;
            targetStrAmp = baseStr + 10;
            targetArmor = baseArmor;
        } else { // tier 3
            targetHp = baseHp * 3.0;
            targetStrAmp = baseStr + 20;
            targetArmor = baseArmor + TIER_3_ARMOR_BONUS;
        }

        AttributeInstance healthAttr = shikigami.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) {
            healthAttr.m_22100_(targetHp);
            // Current health is set to the new maximum, so a tier change refills the shikigami's
            // health.
            shikigami.m_21153_(shikigami.m_21233_());
        }

        AttributeInstance armorAttr = shikigami.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            armorAttr.m_22100_(targetArmor);
        }

        // With base amplifier 5, tier 2 forces 15 and tier 3 forces 25.
        forceStrength(shikigami, targetStrAmp);
    }

    /**
     * Maintains the tier if already applied. Uses snapshot base values.
     */
    private static void maintainTier(LivingEntity shikigami, int tier) {
        CompoundTag data = shikigami.getPersistentData();
        double baseHp = data.m_128459_(KEY_BASE_HP);
        int baseStr = data.m_128451_(KEY_BASE_STR);
        double baseArmor = data.m_128459_(KEY_BASE_ARMOR);

        double targetHp = tier == 2 ? baseHp * 2.0 : baseHp * 3.0;
        int targetStrAmp = tier == 2 ? baseStr + 10 : baseStr + 20;
        double targetArmor = tier == 2 ? baseArmor : baseArmor + TIER_3_ARMOR_BONUS;

        AttributeInstance healthAttr = shikigami.m_21051_(Attributes.f_22276_);
        // Maintenance only raises the base values back up to the target and never lowers them.
        if (healthAttr != null && healthAttr.m_22115_() < targetHp) {
            healthAttr.m_22100_(targetHp);
        }

        AttributeInstance armorAttr = shikigami.m_21051_(Attributes.f_22284_);
        if (armorAttr != null && armorAttr.m_22115_() < targetArmor) {
            armorAttr.m_22100_(targetArmor);
        }

        // Re-checked every tick so a changed or removed Strength effect is put back.
        forceStrength(shikigami, targetStrAmp);
    }

    // ── MergedBeastAgito ─────────────────────────────────────────

    private static void applyAgitoTier(LivingEntity agito, int tier) {
        CompoundTag data = agito.getPersistentData();
        int currentTier = data.m_128451_(KEY_TIER);

        if (currentTier == tier) {
            maintainAgitoTier(agito, tier);
            return;
        }

        // Same 20-tick spawn wait as for normal shikigami; the tier stays unstored until it
        // passes.
        if (agito.f_19797_ < 20) return;

        if (tier == 2) {
            AttributeInstance healthAttr = agito.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) healthAttr.m_22100_(AGITO_T2_HP);
            agito.m_21153_(agito.m_21233_());

            // Coming down from tier 3 takes its armor bonus off again.
            AttributeInstance armorAttr = agito.m_21051_(Attributes.f_22284_);
            // currentTier is 0 for an Agito first seen at tier 2, so no armor is subtracted then.
            if (armorAttr != null && currentTier == 3) armorAttr.m_22100_(armorAttr.m_22115_() - AGITO_T3_ARMOR_BONUS);
        } else {
            AttributeInstance healthAttr = agito.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) healthAttr.m_22100_(AGITO_T3_HP);
            agito.m_21153_(agito.m_21233_());

            AttributeInstance armorAttr = agito.m_21051_(Attributes.f_22284_);
            if (armorAttr != null) {
                // Agito has no snapshot, so the armor bonus is added to the current base value on
                // every change into tier 3, and taken off on a change from tier 3 to tier 2.
                armorAttr.m_22100_(armorAttr.m_22115_() + AGITO_T3_ARMOR_BONUS);
            }
        }

        // The Agito's own Strength is ignored and replaced by the fixed amplifier, 24 in tier 2 or
        // 34 in tier 3.
        forceStrength(agito, tier == 2 ? AGITO_T2_STR_AMP : AGITO_T3_STR_AMP);
        data.m_128405_(KEY_TIER, tier);
    }

    private static void maintainAgitoTier(LivingEntity agito, int tier) {
        // Maintenance keeps the health floor and Strength only; armor stays as the last tier
        // change left it.
        if (tier == 2) {
            AttributeInstance healthAttr = agito.m_21051_(Attributes.f_22276_);
            if (healthAttr != null && healthAttr.m_22115_() < AGITO_T2_HP) {
                healthAttr.m_22100_(AGITO_T2_HP);
            }
            forceStrength(agito, AGITO_T2_STR_AMP);
        } else {
            AttributeInstance healthAttr = agito.m_21051_(Attributes.f_22276_);
            if (healthAttr != null && healthAttr.m_22115_() < AGITO_T3_HP) {
                healthAttr.m_22100_(AGITO_T3_HP);
            }
            forceStrength(agito, AGITO_T3_STR_AMP);
        }
    }

    // ── Helpers ──────────────────────────────────────────────────

    private static boolean isTenShadow(LivingEntity entity) {
        return entity instanceof DivineDogBlackEntity
                || entity instanceof DivineDogWhiteEntity
                || entity instanceof DivineDogTotalityEntity
                || entity instanceof RabbitEscapeEntity
                || entity instanceof NueEntity
                || entity instanceof GreatSerpentEntity
                || entity instanceof MaxElephantEntity
                || entity instanceof RoundDeerEntity
                || entity instanceof PiercingOxEntity;
    }

    private static Entity getOwner(LivingEntity shikigami) {
        // getString gives an empty string for a missing tag, which is treated as no owner.
        String ownerUuid = shikigami.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid.isEmpty()) return null;
        return GetEntityFromUUIDProcedure.execute(shikigami.m_9236_(), ownerUuid);
    }

    private static void forceStrength(LivingEntity entity, int amplifier) {
        MobEffectInstance current = entity.m_21124_(MobEffects.f_19600_);
        // Skipping an unchanged amplifier stops the effect from being re-added every tick.
        if (current != null && current.m_19564_() == amplifier) return;
        // Duration -1 makes the effect infinite, the two false flags make it non-ambient with
        // hidden particles, and forceAddEffect skips the usual can-be-affected check.
        entity.m_147215_(new MobEffectInstance(MobEffects.f_19600_, -1, amplifier, false, false), null);
    }

    private static int getStrengthAmplifier(LivingEntity entity) {
        MobEffectInstance strength = entity.m_21124_(MobEffects.f_19600_);
        // No effect counts as 0, the same as a Strength amplifier of 0, so the two cannot be told
        // apart here.
        return strength != null ? strength.m_19564_() : 0;
    }

    /**
     * Returns true for TenShadow shikigami other than Nue.
     */
    public static boolean isScalableTenShadow(LivingEntity entity) {
        if (!isTenShadow(entity)) return false;
        // Nue is excluded
        if (entity instanceof NueEntity) return false;
        return true;
    }

    /**
     * Returns true if the entity's size attribute value is above 1.
     */
    public static boolean isGiantTenShadow(LivingEntity entity) {
        AttributeInstance sizeInst = entity.m_21051_(JujutsucraftModAttributes.SIZE.get());
        if (sizeInst == null) return false;
        // Uses the full attribute value including modifiers, so base 1.0 with a +0.5 modifier
        // gives 1.5 and counts as giant.
        return sizeInst.m_22135_() > 1.0;
    }
}
