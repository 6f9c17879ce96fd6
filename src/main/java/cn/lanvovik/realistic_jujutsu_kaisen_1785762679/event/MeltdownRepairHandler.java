/*
 * This handles one repair request from a ServerPlayer. It refuses with a chat message unless
 * UNSTABLE or CANCEL_CURSED_TECHNIQUE is present, and it also refuses while BRAIN_DAMAGE is
 * present. On success it removes three technique effects, grants a 1200-tick BRAIN_FATIGUE, and
 * adds 1200 to a counter in persistent data. When the new sum passes 4000, BRAIN_DAMAGE is applied
 * and the counter is reset to 0 instead of storing the sum.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * 术式熔断修复.
 *
 * 核心逻辑:
 * 无术式熔断状态(UNSTABLE/CANCEL_CURSED_TECHNIQUE) -> 提示并阻止
 * 脑损伤(BRAIN_DAMAGE) -> 提示并阻止
 * 否则移除 UNSTABLE / CANCEL_CURSED_TECHNIQUE / CURSED_TECHNIQUE, 给脑疲劳 + 累积
 * 累积>4000(过劳) -> 额外脑损伤, 清零
 */
public final class MeltdownRepairHandler {

    private MeltdownRepairHandler() {
    }

    // 脑疲劳 buff 时长 1200 tick (60 秒), 同时计入累积值
    private static final int BRAIN_FATIGUE_DURATION = 1200;
    // 脑疲劳累积超过此阈值则额外给予脑损伤
    private static final int ACCUM_THRESHOLD = 4000;
    // 脑损伤 debuff: 3 级, 持续 300 秒 (= 6000 tick)
    private static final int BRAIN_DAMAGE_DURATION = 6000;
    private static final int BRAIN_DAMAGE_AMPLIFIER = 2; // 3 级(0-indexed 2)

    private static final String ACCUM_KEY = "rjjk_brain_fatigue_accum";

    public static void onRepair(ServerPlayer player) {
        if (player.m_9236_().f_46443_)
            return;

        // 检查术式熔断与脑损伤状态
        boolean hasMeltdown = player.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())
                || player.m_21023_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get());
        // Brain damage is checked after the meltdown gate, so a player who has neither effect gets
        // the no-meltdown message.
        boolean hasBrainDamage = player.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get());

        // 没有术式熔断效果, 无需修复
        if (!hasMeltdown) {
            player.m_213846_(Component.m_237113_("§7术式熔断修复: 身上没有术式熔断效果, 无法使用。"));
            return;
        }

        // 已有脑损伤, 无法修复
        if (hasBrainDamage) {
            player.m_213846_(Component.m_237113_("§7术式熔断修复: 大脑已受损伤, 无法使用。"));
            return;
        }

        // 修复术式熔断
        // 移除术式熔断相关 buff
        player.m_21195_(JujutsucraftModMobEffects.UNSTABLE.get());
        player.m_21195_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get());
        // CURSED_TECHNIQUE is removed as well, even though it plays no part in the gate above.
        player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());

        // 给予脑疲劳 buff (1 级)
        player.m_7292_(new MobEffectInstance(
                ModMobEffects.BRAIN_FATIGUE.get(),
                BRAIN_FATIGUE_DURATION, 0, false, false));

        // 累积疲劳判定
        int accum = player.getPersistentData().m_128451_(ACCUM_KEY) + BRAIN_FATIGUE_DURATION;
        // Each repair adds 1200, so the sums run 1200, 2400 and 3600; the fourth repair makes
        // 4800, which exceeds 4000 and triggers the brain damage.
        if (accum > ACCUM_THRESHOLD) {
            // 大脑过劳: 给额外脑损伤
            player.m_7292_(new MobEffectInstance(
                    JujutsucraftModMobEffects.BRAIN_DAMAGE.get(),
                    BRAIN_DAMAGE_DURATION,
                    BRAIN_DAMAGE_AMPLIFIER,
                    false, false));
            // 清零累积计数
            player.getPersistentData().m_128405_(ACCUM_KEY, 0);
            player.m_213846_(Component.m_237113_("§4大脑因过度修复受损! 获得 300s 的 3 级脑损伤。"));
        } else {
            // The sum is stored only on this path; the brain-damage path writes 0 instead.
            player.getPersistentData().m_128405_(ACCUM_KEY, accum);
            player.m_213846_(Component.m_237113_("§b术式熔断修复成功, 但大脑开始疲劳..."));
        }
    }
}
