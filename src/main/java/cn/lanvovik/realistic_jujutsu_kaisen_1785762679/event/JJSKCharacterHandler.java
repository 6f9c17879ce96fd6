/*
 * This runs server-side logic for three kinds of character, found through JujutsuEntityCompat or
 * an instanceof test, on every living tick and every hurt event. The tick handler maintains effect
 * state. Takaba variants bind nearby targets on a 100-tick cycle while their domain effect is
 * active. Special-grade Itadori gains or loses a permanent BLOOD_ARMOR depending on
 * isTechniqueLocked. ChosoShinjuku has BLOOD_ARMOR re-added whenever it is missing. The hurt
 * handler then reads those same effects to scale damage, so the effects kept by the tick handler
 * are what switch the damage modifiers on and off.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.ChosoShinjukuEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util.JujutsuEntityCompat;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 角色特殊 tick / hurt 逻辑
 *
 * <ul>
 * <li><b>Takaba (takaba / takaba_leader)</b>: 领域展开期间, 每 5 秒对领域内非友方单位施加
 * 【恶质的亮光】束缚; 带亮光残渣 (sub_light_residue) 时攻击增伤 5%.</li>
 * <li><b>特级虎杖 (special_grade_itadori)</b>: 术式未被封锁时保持永久血铠 (buff
 * {@code blood_armor}), 术式被封锁时移除; 血铠期间受伤减免 10%. 激怒效果始终被清除.</li>
 * <li><b>ChosoShinjuku</b>: 保持永久血铠 (只要 buff 丢失即补回); 血铠期间受伤减免 30%.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class JJSKCharacterHandler {

    // ── 伤害修正乘数 ──
    /** 血铠: 特级虎杖受伤乘数 (0.90 = 减伤 10%) */
    private static final float SPECIAL_ITADORI_BLOOD_ARMOR_REDUCTION = 0.90f;
    /** ChosoShinjuku: 血铠受伤乘数 (0.70 = 减伤 30%) */
    private static final float CHOSO_SHINJUKU_BLOOD_ARMOR_REDUCTION = 0.70f;
    /** Takaba: 带亮光残渣时的攻击伤害乘数 (1.05 = 增伤 5%) */
    private static final float SUB_LIGHT_RESIDUE_DAMAGE_BONUS = 1.05f;

    // ── 领域束缚常量 ──
    /** 领域内施加束缚的间隔 ticks (5 秒 = 100) */
    private static final int DOMAIN_BIND_INTERVAL_TICKS = 100;
    /** 束缚效果持续时间 ticks (6 秒) */
    private static final int BIND_REFRESH_DURATION = 120;

    // ══════════════════════════════════════════════════════════════════════
    // LivingEvent.LivingTickEvent
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Both handlers return when the entity's level has f_46443_ set, so every effect change
        // and damage change below happens only when that flag is clear.
        if (event.getEntity().m_9236_().f_46443_)
            return;
        LivingEntity entity = event.getEntity();

        // ── Takaba (takaba / takaba_leader) ──
        if (JujutsuEntityCompat.isTakaba(entity) || JujutsuEntityCompat.isTakabaLeader(entity)) {
            controlTakabaDomain(entity);
        }

        // ── 特级虎杖 (special_grade_itadori) ──
        if (JujutsuEntityCompat.isSpecialGradeItadori(entity)) {
            handleSpecialGradeItadori(entity);
        }

        // ── ChosoShinjuku ──
        if (entity instanceof ChosoShinjukuEntity) {
            handleChosoShinjuku(entity);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // LivingHurtEvent — 伤害修正
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        LivingEntity victim = event.getEntity();
        // The attacker is taken from m_7639_ of the damage source; anything that is not a
        // LivingEntity leaves it null, which skips the Takaba bonus.
        LivingEntity attacker = (event.getSource().m_7639_() instanceof LivingEntity src) ? src : null;

        // 1. 特级虎杖血铠: 受伤减免
        if (JujutsuEntityCompat.isSpecialGradeItadori(victim)
                && victim.m_21023_(ModMobEffects.BLOOD_ARMOR.get())) {
            // This reduction applies only while BLOOD_ARMOR is active, and
            // handleSpecialGradeItadori removes that effect on every tick that the technique is
            // locked.
            event.setAmount(event.getAmount() * SPECIAL_ITADORI_BLOOD_ARMOR_REDUCTION);
        }

        // 2. ChosoShinjuku 永久血铠: 受伤减免
        if (victim instanceof ChosoShinjukuEntity
                && victim.m_21023_(ModMobEffects.BLOOD_ARMOR.get())) {
            event.setAmount(event.getAmount() * CHOSO_SHINJUKU_BLOOD_ARMOR_REDUCTION);
        }

        // 3. Takaba 带亮光残渣时: 攻击增伤
        if (attacker != null
                && (JujutsuEntityCompat.isTakaba(attacker) || JujutsuEntityCompat.isTakabaLeader(attacker))
                && attacker.m_21023_(ModMobEffects.SUB_LIGHT_RESIDUE.get())) {
            // This is applied after the victim reductions, so it scales the already reduced
            // amount. For example, 20 damage to an armored ChosoShinjuku becomes 20 × 0.70 = 14,
            // then 14 × 1.05 = 14.7.
            event.setAmount(event.getAmount() * SUB_LIGHT_RESIDUE_DAMAGE_BONUS);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // Takaba: 领域展开期间每 5 秒对领域内非友方单位施加【恶质的亮光】束缚
    // ══════════════════════════════════════════════════════════════════════

    private static void controlTakabaDomain(LivingEntity takaba) {
        // Binding runs only while the Takaba itself carries DOMAIN_EXPANSION. The modulo gate then
        // passes only on ticks where m_46467_ is a multiple of 100, so every Takaba fires on the
        // same ticks.
        if (!takaba.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()))
            return;
        // 每 5 秒施加一次
        if (takaba.m_9236_().m_46467_() % DOMAIN_BIND_INTERVAL_TICKS != 0)
            return;

        // The domain center is read from the Takaba's own persistent data. Missing keys read back
        // as 0.0, which the all-zero check below treats as no recorded position.
        double xCenter = takaba.getPersistentData().m_128459_("x_pos_doma");
        double yCenter = takaba.getPersistentData().m_128459_("y_pos_doma");
        double zCenter = takaba.getPersistentData().m_128459_("z_pos_doma");

        // 领域中心坐标全为 0.0 时视为未记录领域位置
        if (xCenter == 0.0d && yCenter == 0.0d && zCenter == 0.0d)
            return;

        // A friend_num of 0 means no group: the skip test below treats a target as an ally only
        // when this value is non-zero and equal to the target's value.
        double myFriendNum = takaba.getPersistentData().m_128459_("friend_num");

        // The radius is shared map data, not a per-Takaba value. It is floored at 1.0, so a stored
        // radius of 0 still yields a box two blocks wide around the center.
        double mapRadius = JujutsucraftModVariables.MapVariables.get(takaba.m_9236_()).DomainExpansionRadius;
        Vec3 center = new Vec3(xCenter, yCenter, zCenter);
        AABB domainBox = new AABB(center, center).m_82400_(Math.max(mapRadius, 1.0));

        // The query box is a cube, so entities in its corners, beyond the radius, are still
        // included; the predicate excludes the Takaba itself.
        for (Entity target : takaba.m_9236_().m_6443_(Entity.class, domainBox, e -> e != takaba)) {
            if (!(target instanceof LivingEntity livingTarget))
                continue;

            // 跳过正在展开领域、select 非 0 或拥有简易领域 (SIMPLE_DOMAIN) 的单位
            if (livingTarget.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                    || livingTarget.getPersistentData().m_128459_("select") != 0.0d
                    || livingTarget.m_21023_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()))
                continue;

            // 忽略 friend_num 相同的友方单位
            double targetFriendNum = livingTarget.getPersistentData().m_128459_("friend_num");
            if (myFriendNum != 0.0d && myFriendNum == targetFriendNum)
                continue;

            // 跳过创造/旁观模式玩家
            if (livingTarget instanceof Player p && (p.m_7500_() || p.m_5833_()))
                continue;

            // Every qualifying target is re-bound on each cycle. The 120-tick duration outlasts
            // the 100-tick interval, so the binding holds without a gap while the domain lasts and
            // the target stays inside.
            applyMaliciousLightBinding(livingTarget);
        }
    }

    /** 施加【恶质的亮光】束缚: 缓慢 (amp 10) + 跳跃提升 (amp 200) */
    private static void applyMaliciousLightBinding(LivingEntity target) {
        // The forced m_147215_ call applies amplifiers 10 and 200 for 120 ticks each, so a target
        // that already carries either effect ends up with these values in its place.
        target.m_147215_(new MobEffectInstance(
                MobEffects.f_19597_,
                BIND_REFRESH_DURATION, 10, true, true), null);
        target.m_147215_(new MobEffectInstance(
                MobEffects.f_19603_,
                BIND_REFRESH_DURATION, 200, true, true), null);
    }

    // ══════════════════════════════════════════════════════════════════════
    // 特级虎杖: 按术式封锁状态维护血铠
    // ══════════════════════════════════════════════════════════════════════

    private static void handleSpecialGradeItadori(LivingEntity entity) {
        // 术式被封锁: 移除血铠 | 未封锁且无血铠时补回永久血铠
        if (isTechniqueLocked(entity)) {
            // While the technique is locked, the armor is removed on every tick, so it cannot stay
            // on even if it is applied from another place.
            entity.m_21195_(ModMobEffects.BLOOD_ARMOR.get());
        } else if (!entity.m_21023_(ModMobEffects.BLOOD_ARMOR.get())) {
            // A duration of -1 makes the effect infinite; it is added only when missing, so the
            // existing instance is not restarted on every tick.
            entity.m_7292_(new MobEffectInstance(
                    ModMobEffects.BLOOD_ARMOR.get(), -1, 0, false, true, true));
        }

        // 始终清除激怒效果与激怒标记
        entity.m_21195_(ModMobEffects.ITADORI_ANGER.get());

        entity.getPersistentData().m_128379_("rjjk_anger_active", false);
    }

    /** 判定术式是否被封锁: 拥有 CANCEL_CURSED_TECHNIQUE 或缓慢 amp ≥ 99 */
    private static boolean isTechniqueLocked(LivingEntity entity) {
        if (entity.m_21023_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get())) {
            return true;
        }
        // A slowness instance at amplifier 98 does not count, while 99 or above does; no slowness
        // instance at all returns false.
        MobEffectInstance slow = entity.m_21124_(MobEffects.f_19597_);
        return slow != null && slow.m_19564_() >= 99;
    }

    // ══════════════════════════════════════════════════════════════════════
    // ChosoShinjuku
    // ══════════════════════════════════════════════════════════════════════

    private static void handleChosoShinjuku(LivingEntity entity) {
        // 保持永久 BLOOD_ARMOR 效果 (若丢失立即补回)
        if (!entity.m_21023_(ModMobEffects.BLOOD_ARMOR.get())) {
            // This is the same infinite instance as for Itadori, but with no lock condition: it is
            // re-added on the same tick it goes missing.
            entity.m_7292_(new MobEffectInstance(
                    ModMobEffects.BLOOD_ARMOR.get(), -1, 0, false, true, true));
        }
    }
}
