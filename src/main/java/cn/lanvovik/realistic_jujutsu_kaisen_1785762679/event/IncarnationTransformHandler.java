/*
 * This performs a transformation once per life, tracks a short particle effect afterwards, and
 * resets on death. The transformation is started from outside through tryTransform, which checks
 * three gates in order: SUKUNA_EFFECT is present, the chest slot does not already hold the Sukuna
 * body chestplate, and INCARNATED_KEY is unset. At the first failing gate it sends an action-bar
 * message and stops. On success it refills health, replaces the chest item, sets INCARNATED_KEY
 * and writes a 60-tick counter into persistent data. onLivingTick reads that counter on each tick,
 * spawns particles and decrements it until it reaches 0. onPlayerClone removes both keys after a
 * death.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 受肉变身逻辑:
 * <ul>
 * <li>触发条件: 玩家拥有 {@code SUKUNA_EFFECT} 效果(两面宿傩 buff)</li>
 * <li>CHEST 槽已装备 SukunaBodyChestplate 时禁止触发</li>
 * <li>每轮人生只能触发 1 次(死亡重生后重置)</li>
 * <li>触发后:</li>
 * <ul>
 * <li>玩家血量填满至 {@code maxHealth}</li>
 * <li>CHEST 槽换为 SukunaBodyChestplate (两面宿傩的身体)</li>
 * <li>播放约 3 秒的烟雾粒子 ({@code SMOKE} + 白色咒力粒子)</li>
 * </ul>
 * </ul>
 *
 * <p>
 * 由外部通过静态入口 {@link #tryTransform(ServerPlayer)} 触发.
 * </p>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class IncarnationTransformHandler {

    private IncarnationTransformHandler() {
    }

    /** 持久数据标记: 本轮人生是否已使用过一次受肉变身. 死亡后重置. */
    public static final String INCARNATED_KEY = "rjjk_incarnated";

    /** 烟雾粒子剩余 tick 计数. */
    private static final String SMOKE_TICKS_KEY = "rjjk_incarn_smoke_ticks";
    /**
     * This counter is decremented once per living tick in onLivingTick, so particles are spawned
     * on exactly 60 ticks.
     */
    private static final int SMOKE_DURATION_TICKS = 60; // 约 3 秒

    // ══════════════════════════════════════════════════════════════════════
    // 触发入口 (外部静态接口)
    // ══════════════════════════════════════════════════════════════════════

    /**
     * 尝试对服务端玩家执行一次受肉变身.
     *
     * @param player 变身对象(必须是 ServerPlayer)
     */
    public static void tryTransform(ServerPlayer player) {
        // 1. 必要条件: 已拥有两面宿傩 buff
        if (!player.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
            player.m_5661_(
                    Component.m_237113_("\u00A74需要两面宿傩的诅咒(两面宿傩 buff)才能使用受肉变身"), true);
            return;
        }
        // 2. 已装备两面宿傩的身体 (CHEST 槽中为 SukunaBodyChestplate) 时禁止
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        // This is checked before the once-per-life flag, so a player wearing the chestplate gets
        // this message even if the flag is also set.
        if (chest.m_150930_(JujutsucraftModItems.SUKUNA_BODY_CHESTPLATE.get())) {
            player.m_5661_(
                    Component.m_237113_("\u00A74已经装备两面宿傩的身体, 无法使用受肉变身"), true);
            return;
        }
        // 3. 每轮人生限 1 次 (死亡后重置)
        if (player.getPersistentData().m_128471_(INCARNATED_KEY)) {
            player.m_5661_(
                    Component.m_237113_("\u00A74本轮回已使用过受肉变身, 死亡重生后才能再次使用"), true);
            return;
        }

        // ── 填满血量 ──
        player.m_21153_(player.m_21233_());

        // ── CHEST 槽换为两面宿傩的身体 ──
        player.m_8061_(EquipmentSlot.CHEST,
                new ItemStack(JujutsucraftModItems.SUKUNA_BODY_CHESTPLATE.get()));

        // ── 标记本轮已使用 & 启动烟雾计时 ──
        player.getPersistentData().m_128379_(INCARNATED_KEY, true);
        // Writing the counter is what starts the particle loop in onLivingTick; a later call
        // cannot reach this point again in the same life, because INCARNATED_KEY is now true.
        player.getPersistentData().m_128405_(SMOKE_TICKS_KEY, SMOKE_DURATION_TICKS);

        player.m_5661_(
                Component.m_237113_("\u00A75受肉变身完成! 两面宿傩的力量涌入体内"), true);
    }

    // ══════════════════════════════════════════════════════════════════════
    // 烟雾粒子 (玩家身周烟雾)
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        // A missing key reads as 0, so players who never transformed return here at once.
        int ticks = player.getPersistentData().m_128451_(SMOKE_TICKS_KEY);
        if (ticks <= 0)
            return;

        if (player.m_9236_() instanceof ServerLevel sl) {
            double px = player.m_20185_();
            double py = player.m_20186_();
            double pz = player.m_20189_();
            // 在玩家身周随机位置生成烟雾 + 白色咒力粒子
            double halfW = player.m_20205_() * 0.5 + 0.5;
            double top = player.m_20206_() + 0.3;
            for (int i = 0; i < 24; i++) {
                double x = px + (player.m_217043_().m_188500_() * 2 - 1) * halfW;
                double y = py + player.m_217043_().m_188500_() * top;
                double z = pz + (player.m_217043_().m_188500_() * 2 - 1) * halfW;
                sl.m_8767_(ParticleTypes.f_123755_, x, y, z, 1, 0.1, 0.15, 0.1, 0);
                sl.m_8767_(JujutsucraftModParticleTypes.PARTICLE_CURSE_POWER_WHITE.get(),
                        x, y, z, 1, 0.1, 0.2, 0.1, 0);
            }
        }

        // The decrement runs even when the level is not a ServerLevel, so the counter still runs
        // out in that case.
        player.getPersistentData().m_128405_(SMOKE_TICKS_KEY, ticks - 1);
    }

    // ══════════════════════════════════════════════════════════════════════
    // 死亡重置
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death reset the once-per-life flag and the smoke counter.
        if (!event.isWasDeath())
            return;
        Player newPlayer = event.getEntity();
        newPlayer.getPersistentData().m_128473_(INCARNATED_KEY);
        newPlayer.getPersistentData().m_128473_(SMOKE_TICKS_KEY);
    }
}
