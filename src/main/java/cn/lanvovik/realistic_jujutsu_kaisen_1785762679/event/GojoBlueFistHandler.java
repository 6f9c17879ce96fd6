/*
 * Implements a toggled fist effect: toggleBlueFist adds or removes an endless effect. While a
 * player has that effect, each player tick draws particles at two fist points and drags living
 * non-player entities toward a point in front of the player. When a Gojo player with the effect
 * hits a target, the target is registered for a 40-tick pull through two persistent-data keys, and
 * each hurt event also deals one extra hit equal to the attacker's attack damage. The knockback
 * handler reads the same keys to cancel knockback while the pull lasts. The player's own spirits
 * and companion spirits are left out at every step.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModParticles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 五条悟 蒼 · 蓝拳
 * <p>
 * 发动后:
 * <ul>
 *   <li>玩家身前双拳持续生成蓝色烟雾与闪光粒子</li>
 *   <li>攻击非玩家生物 → 登记牵引, 受伤时追加一次等同攻击力的伤害</li>
 *   <li>牵引期间取消目标的击退</li>
 *   <li>每 tick 将身前范围内的非玩家生物与已登记目标拉向玩家身前</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class GojoBlueFistHandler {

    /** 五条悟的术式 ID */
    private static final double GOJO_TECHNIQUE = 2.0D;
    /** 蓝拳效果持续 -1 = 直到清除 */
    private static final int INFINITE = -1;

    // ────────────────────────────── 拳部粒子视觉 ──────────────────────────────
    private static final int HAND_SPARKLE_PER_FIST = 1;
    private static final int HAND_SMOKE_PER_FIST = 1;
    /**
     * Particle spread on x and z; it is halved on y.
     */
    private static final double ORB_SPREAD = 0.06D;
    private static final double FIST_SIDE_GAP = 0.20D;
    private static final double FIST_FORWARD = 0.55D;
    private static final double HAND_HEIGHT = 0.85D;
    /**
     * The three SWING_ factors scale with the attack animation progress, which runs from 0 to 1,
     * in spawnFistParticles.
     */
    private static final double SWING_FORWARD_LUNGE = 0.55D;
    private static final double SWING_HEIGHT_LIFT = 0.35D;
    private static final double SWING_SIDE_CLOSE = 0.70D;

    // ────────────────────────────── 牵引参数 ──────────────────────────────
    /** 牵引目标点距玩家眼前的距离 */
    private static final double PULL_FRONT_DIST = 1.5D;
    /** 拖力停止距离 */
    private static final double PULL_STOP_DIST = 1.8D;
    /** 最大牵引距离(也是已登记目标的搜索范围) */
    private static final double PULL_MAX_DIST = 14.0D;
    /** 每 tick 最大水平牵引速度 */
    private static final double PULL_SPEED = 0.45D;
    /** 持续 tick */
    private static final int PULL_TICKS = 40;

    /** 身前牵引的搜索范围 */
    private static final double PULL_FRONT_RANGE = 9.0D;
    /** 身前判定的最小点积(水平朝向与目标方向) */
    private static final double PULL_FRONT_DOT = 0.2D;

    /** 记录上次追加伤害的游戏刻, 同一刻只追加一次 */
    private static final String EXTRA_LAST_KEY = "rjjk_blue_extra_last_gt";

    /** 防重入: 追加伤害期间再次触发的攻击/受伤事件被忽略 */
    private static final Set<UUID> EXTRA_IN_FLIGHT = new HashSet<>();

    private GojoBlueFistHandler() {
    }

    // ════════════════════════════════════════════════════════════════════
    // 发动 / 取消
    // ════════════════════════════════════════════════════════════════════

    /** 发动 / 取消蓝拳 */
    public static void toggleBlueFist(ServerPlayer player) {
        MobEffect effect = ModMobEffects.BLUE_FIST.get();
        // Whether the player has the effect decides which way the toggle goes; the effect instance
        // is the only on/off state.
        if (player.m_21023_(effect)) {
            player.m_21195_(effect);
            player.m_5661_(Component.m_237115_("message.rjjk.blue_fist_off").m_130940_(ChatFormatting.BLUE), true);
        } else {
            // Amplifier 0, not ambient, with particles and icon shown.
            player.m_7292_(new MobEffectInstance(effect, INFINITE, 0, false, true, true));
            player.m_5661_(Component.m_237115_("message.rjjk.blue_fist_on").m_130940_(ChatFormatting.BLUE), true);
        }
    }

    /** 是五条悟 */
    public static boolean isGojo(ServerPlayer player) {
        final boolean[] result = {false};
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            if (vars.PlayerCurseTechnique == GOJO_TECHNIQUE || vars.PlayerCurseTechnique2 == GOJO_TECHNIQUE) {
                result[0] = true;
            }
        });
        return result[0];
    }

    private static boolean hasBlueFist(Player player) {
        // Null-safe check used by each event handler; it does not check the technique.
        return player != null && player.m_21023_(ModMobEffects.BLUE_FIST.get());
    }

    // ════════════════════════════════════════════════════════════════════
    // 视觉效果与每 tick 牵引
    // ════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both the START and END phases; acting only at END runs the work
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!hasBlueFist(player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        spawnFistParticles(level, player);
        // pullToward replaces the velocity rather than adding to it, so an entity reached by both
        // passes in one tick is not pulled twice as hard.
        pullFrontHostiles(level, player);
        pullMarkedTargets(level, player);
    }

    /**
     * 在玩家身前两拳位置生成粒子, 挥手时双拳前伸、抬高并靠拢。
     */
    private static void spawnFistParticles(ServerLevel level, ServerPlayer player) {
        // Only the horizontal part of the look vector is used; looking straight up or down leaves
        // almost nothing, so -Z is the fallback direction.
        Vec3 look = player.m_20252_(1.0F);
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flatLook.m_82556_() < 0.0001D) flatLook = new Vec3(0.0D, 0.0D, -1.0D);
        else flatLook = flatLook.m_82541_();
        // side is flatLook rotated 90 degrees about the vertical axis and gives the left-right
        // offset of each fist.
        Vec3 side = new Vec3(-flatLook.f_82481_, 0.0D, flatLook.f_82479_).m_82541_();
        // At rest the fists sit 0.55 ahead, 0.85 up and 0.20 either side of centre; at swing 1
        // they sit 1.10 ahead, 1.20 up and 0.06 either side.
        float swing = player.m_21324_(0.0F);
        double forward = FIST_FORWARD + swing * SWING_FORWARD_LUNGE;
        double lift = HAND_HEIGHT + swing * SWING_HEIGHT_LIFT;
        double gap = FIST_SIDE_GAP * (1.0D - swing * SWING_SIDE_CLOSE);
        // Each fist bobs by ±0.035 on a sine of game time with a period of about 21 ticks; the
        // second is offset by pi, so the fists move in opposite phase.
        double bob = Math.sin(level.m_46467_() * 0.3D) * 0.035D;

        double bobR = Math.sin(level.m_46467_() * 0.3D + Math.PI) * 0.035D;

        Vec3 base = player.m_20182_().m_82549_(flatLook.m_82490_(forward)).m_82520_(0, lift, 0.0D);
        emitHandParticles(level, base.m_82546_(side.m_82490_(gap)).m_82520_(0, bob, 0.0D));
        emitHandParticles(level, base.m_82549_(side.m_82490_(gap)).m_82520_(0, bobR, 0.0D));
    }

    /** 单拳的蓝烟与闪光粒子。 */
    private static void emitHandParticles(ServerLevel level, Vec3 fist) {
        // Each fist gets one smoke particle and one second particle, spread 0.06 horizontally and
        // 0.03 vertically; the second sits 0.04 higher.
        level.m_8767_(ModParticles.BLUE_SMOKE.get(), fist.f_82479_, fist.f_82480_, fist.f_82481_,
                HAND_SMOKE_PER_FIST, ORB_SPREAD, ORB_SPREAD * 0.5D, ORB_SPREAD, 0.01D);
        level.m_8767_(ParticleTypes.f_123808_, fist.f_82479_, fist.f_82480_ + 0.04D, fist.f_82481_,
                HAND_SPARKLE_PER_FIST, ORB_SPREAD, ORB_SPREAD * 0.5D, ORB_SPREAD, 0.02D);
    }

    // ════════════════════════════════════════════════════════════════════
    // 攻击触发的牵引与追加伤害
    // ════════════════════════════════════════════════════════════════════

    /** 攻击命中时登记牵引 */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Client-side copies of the event are ignored, so only the server edits tags.
        if (event.getEntity().m_9236_().f_46443_) return;
        ServerPlayer player = resolvePlayer(event.getSource());
        if (player == null || !isGojo(player) || !hasBlueFist(player)) return;
        var target = event.getEntity();
        // Players, the attacker itself and dead targets are never registered.
        if (target instanceof Player || target == player || !target.m_6084_()) return;
        if (isOwnedSpirit(player, target)) return;
        // Events raised by the extra hit itself are skipped while the target's UUID is in
        // EXTRA_IN_FLIGHT.
        if (EXTRA_IN_FLIGHT.contains(target.m_20148_())) return;
        beginPull(player, target);
    }

    /** 受伤时登记牵引并追加伤害 */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        ServerPlayer player = resolvePlayer(event.getSource());
        if (player == null || !isGojo(player) || !hasBlueFist(player)) return;
        var target = event.getEntity();
        if (target instanceof Player || target == player || !target.m_6084_()) return;
        if (isOwnedSpirit(player, target)) return;
        if (EXTRA_IN_FLIGHT.contains(target.m_20148_())) return;
        // Registering again on hurt refreshes the 40-tick window, even if the attack event already
        // did so.
        beginPull(player, target);
        // 追加一次等同攻击力的伤害
        applyExtraHitNow(player, target);
    }

    /** 立即追加一次等同攻击者攻击力的伤害; 同一刻对同一目标只追加一次。 */
    private static void applyExtraHitNow(ServerPlayer attacker, LivingEntity target) {
        // add returns false when the UUID is already present, so a nested call from inside the
        // hurt below returns at once. Once the UUID is added, the finally block removes it on
        // every exit, including early returns and exceptions.
        if (!EXTRA_IN_FLIGHT.add(target.m_20148_())) return;
        try {
            if (!target.m_6084_()) return;
            CompoundTag data = target.getPersistentData();
            long gt = target.m_9236_().m_46467_();
            // The stored game time limits the extra hit to one per target per tick across separate
            // hurt events. Example: two hits at tick 1000 give one extra hit, and a hit at 1001
            // gives another.
            if (data.m_128454_(EXTRA_LAST_KEY) == gt) return;
            data.m_128356_(EXTRA_LAST_KEY, gt);
            // 重置无敌时间, 使追加伤害立即生效
            target.f_19802_ = 0;
            // The extra damage is the attacker's current attack damage attribute, dealt as a
            // player-attack damage source from the attacker.
            double atk = attacker.m_21133_(Attributes.f_22281_);
            // This hurt call fires the attack and hurt events again for the same target, and both
            // handlers return early because of the in-flight UUID.
            target.m_6469_(attacker.m_269291_().m_269075_(attacker), (float) atk);
        } finally {
            EXTRA_IN_FLIGHT.remove(target.m_20148_());
        }
    }

    /** 牵引期间取消目标的击退, 前提是牵引者仍为持有蓝拳的五条悟。 */
    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        var target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        CompoundTag data = target.getPersistentData();
        // A missing owner key reads as empty, which means no pull is registered.
        String ownerUuid = data.m_128461_("rjjk_blue_pull_owner");
        if (ownerUuid.isEmpty()) return;
        // The pull still counts in its last tick. Example: with the end time at 1040, knockback is
        // cancelled at tick 1040 but not at 1041.
        if (data.m_128454_("rjjk_blue_pull_until") < target.m_9236_().m_46467_()) return;
        if (!(target.m_9236_() instanceof ServerLevel level)) return;
        // The owner is looked up among online players; an offline owner gives null, and the
        // knockback goes ahead.
        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(UUID.fromString(ownerUuid));
        if (owner == null || !isGojo(owner) || !hasBlueFist(owner)) return;
        event.setCanceled(true);
    }

    // ════════════════════════════════════════════════════════════════════
    // 牵引内部
    // ════════════════════════════════════════════════════════════════════

    /** 取得伤害来源的玩家 (直接或间接) */
    private static ServerPlayer resolvePlayer(DamageSource source) {
        // The direct entity is checked first and then the causing entity, so a projectile fired by
        // the player also resolves to that player.
        if (source.m_7640_() instanceof ServerPlayer direct) return direct;
        if (source.m_7639_() instanceof ServerPlayer causing) return causing;
        return null;
    }

    /** 登记牵引截止时间与牵引者。 */
    private static void beginPull(ServerPlayer player, LivingEntity target) {
        // The pull lasts until the current game time plus 40; calling again extends it and hands
        // the pull to the newest attacker.
        target.getPersistentData().m_128356_("rjjk_blue_pull_until", target.m_9236_().m_46467_() + PULL_TICKS);
        target.getPersistentData().m_128359_("rjjk_blue_pull_owner", player.m_20149_());
    }

    /**
     * 将玩家水平朝向前方范围内的非玩家生物拉向玩家身前。
     */
    private static void pullFrontHostiles(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20252_(1.0F);
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flatLook.m_82556_() < 0.0001D) flatLook = new Vec3(0.0D, 0.0D, -1.0D);
        else flatLook = flatLook.m_82541_();
        // Searches a box 9 blocks beyond the player's bounds on every axis, including vertically.
        List<LivingEntity> nearby = level.m_45976_(LivingEntity.class,
                player.m_20191_().m_82377_(PULL_FRONT_RANGE, PULL_FRONT_RANGE, PULL_FRONT_RANGE));
        for (LivingEntity target : nearby) {
            if (target == player || !target.m_6084_()) continue;
            if (target instanceof Player) continue;
            if (isOwnedSpirit(player, target)) continue;
            Vec3 to = new Vec3(target.m_20185_() - player.m_20185_(), 0.0D,
                    target.m_20189_() - player.m_20189_());
            // Entities at the player's exact x and z are skipped, because their direction cannot
            // be normalized.
            if (to.m_82556_() < 0.0001D) continue;
            // A dot product of at least 0.2 keeps targets within about 78 degrees either side of
            // the horizontal facing.
            if (to.m_82541_().m_82526_(flatLook) < PULL_FRONT_DOT) continue;
            pullToward(player, target);
        }
    }

    /** 牵引范围内由本玩家登记且未过期的目标; 已过期的清除登记。 */
    private static void pullMarkedTargets(ServerLevel level, ServerPlayer player) {
        // Marked targets are searched in a 14-block box, which matches the maximum pull distance.
        List<LivingEntity> nearby = level.m_45976_(LivingEntity.class,
                player.m_20191_().m_82377_(PULL_MAX_DIST, PULL_MAX_DIST, PULL_MAX_DIST));
        for (LivingEntity target : nearby) {
            if (target == player || !target.m_6084_()) continue;
            CompoundTag data = target.getPersistentData();
            if (!data.m_128461_("rjjk_blue_pull_owner").equals(player.m_20149_())) continue;
            // Expired registrations are removed here, so the keys do not linger after the pull
            // ends.
            if (data.m_128454_("rjjk_blue_pull_until") < level.m_46467_()) {
                data.m_128473_("rjjk_blue_pull_owner");
                data.m_128473_("rjjk_blue_pull_until");
                continue;
            }
            pullToward(player, target);
        }
    }

    /** 将目标水平拉向玩家身前一点; 死亡、过近或过远时解除登记。 */
    private static void pullToward(ServerPlayer player, LivingEntity target) {
        // The goal point is 1.5 blocks from the eyes along the full look vector, but only its x
        // and z are used below.
        Vec3 front = player.m_20299_(1.0F).m_82549_(player.m_20252_(1.0F).m_82490_(PULL_FRONT_DIST));
        Vec3 toFront = new Vec3(front.f_82479_ - target.m_20185_(), 0.0D,
                front.f_82481_ - target.m_20189_());
        double dist = toFront.m_165924_();
        // Coming within 1.8 blocks, moving beyond 14, or dying ends the pull and clears the
        // registration.
        if (!target.m_6084_() || dist < PULL_STOP_DIST || dist > PULL_MAX_DIST) {
            target.getPersistentData().m_128473_("rjjk_blue_pull_owner");
            target.getPersistentData().m_128473_("rjjk_blue_pull_until");
            return;
        }
        Vec3 dir = toFront.m_82541_();
        // Example: at 6 blocks away the step is min(0.45, 2.0) = 0.45 per tick toward the goal.
        double step = Math.min(PULL_SPEED, dist / 3.0D);
        // The current vertical speed is kept, so gravity and jumps still apply, but falling is
        // capped at -0.4.
        double y = target.m_20184_().f_82480_;
        target.m_20334_(dir.f_82479_ * step, Math.max(y, -0.4D), dir.f_82481_ * step);
        // hurtMarked makes the server send the new velocity to clients.
        target.f_19864_ = true;
    }

    /**
     * 判断目标是否为该玩家拥有或同伴的咒灵。
     */
    private static boolean isOwnedSpirit(ServerPlayer player, LivingEntity target) {
        CompoundTag tag = target.getPersistentData();
        // A target counts as owned when its OWNER_UUID equals the player's UUID string.
        if (tag.m_128461_("OWNER_UUID").equals(player.m_20149_())) return true;
        // 与玩家 friend_num 相同的咒灵视为同伴
        double playerFriend = player.getPersistentData().m_128459_("friend_num");
        double targetFriend = tag.m_128459_("friend_num");
        // A player friend_num of 0 means unset, so no companion can match it. Otherwise a target
        // tagged CursedSpirit with the same value matches, and GetoAbsorbHandler copies exactly
        // this tag and value onto the spirits it absorbs.
        if (playerFriend != 0.0D && tag.m_128471_("CursedSpirit") && targetFriend == playerFriend) return true;
        return false;
    }
}
