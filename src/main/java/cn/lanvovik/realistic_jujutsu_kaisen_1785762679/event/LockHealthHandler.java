/*
 * This keeps flagged entities from dying. It stores a boolean under rjjk_lock_health in persistent
 * data, and two highest-priority handlers read it. onLivingDamage caps each hit so that at least 1
 * health remains. onLivingDeath cancels any death that still arrives and restores health to at
 * least 1.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 锁血逻辑
 *
 * <ul>
 * <li>通过 {@link #setLockHealth(LivingEntity, boolean)} 在实体持久数据中打标
 * {@code rjjk_lock_health}.</li>
 * <li>打标后任何伤害事件自动把单次伤害上限压到 {@code (当前血量 - 1)}, 且死亡事件被拦截
 * (血量至少保持为 1).</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class LockHealthHandler {

    private LockHealthHandler() {
    }

    /** 持久数据标记: 为 true 时实体处于锁血状态. */
    public static final String LOCK_HEALTH_KEY = "rjjk_lock_health";

    public static boolean hasLockHealth(LivingEntity entity) {
        return entity != null && entity.getPersistentData().m_128471_(LOCK_HEALTH_KEY);
    }

    public static void setLockHealth(LivingEntity entity, boolean locked) {
        if (entity == null)
            return;
        entity.getPersistentData().m_128379_(LOCK_HEALTH_KEY, locked);
        // 开启锁血时保证当前血量至少为 1
        if (locked && entity.m_21223_() < 1.0f) {
            entity.m_21153_(1.0f);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        if (!hasLockHealth(event.getEntity()))
            return;
        float health = event.getEntity().m_21223_();
        // The cap is health minus 1, floored at 0. At 5.0 health, a 12-damage hit becomes 4.0 and
        // leaves 1.0; at 0.5 health, any hit becomes 0.
        event.setAmount(Math.min(event.getAmount(), Math.max(0.0f, health - 1.0f)));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        LivingEntity entity = event.getEntity();
        if (!hasLockHealth(entity))
            return;
        // Taking the max keeps any health above 1 rather than lowering it to 1.
        entity.m_21153_(Math.max(1.0f, entity.m_21223_()));
        event.setCanceled(true);
    }
}
