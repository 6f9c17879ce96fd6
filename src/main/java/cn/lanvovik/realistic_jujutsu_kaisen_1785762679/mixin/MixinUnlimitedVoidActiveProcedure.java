/*
 * Extends the Unlimited Void procedure with three hooks. At HEAD, the call is cancelled when the
 * caster has no stored domain center. Each time the procedure stores its range local, the range is
 * multiplied by 9 for open-domain casters. At TAIL, every eligible living entity in a box around
 * the center is hurt according to its Strength level. Per-target progress lives in that target's
 * persistent data: a void tick counter, a Mahoraga adaptation counter and a brain-death flag. This
 * state advances by one step for each procedure call that includes the target.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.SukunaGojoEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.BrainDeathHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util.MahoragaAdaptationHandler;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.jujutsucraft.procedures.UnlimitedVoidActiveProcedure;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlimited Void: enlarged range for open-domain casters and extra damage to
 * living targets inside the domain depending on their Strength level.
 */
@Mixin(value = UnlimitedVoidActiveProcedure.class, remap = false)
public class MixinUnlimitedVoidActiveProcedure {
    /**
     * Range multiplier for open-domain casters.
     */
    private static final double DOMAIN_POS_COEF = 9.0;

    /**
     * require = 0 means the mod still loads if no store to range is found. In that case the range
     * is simply never scaled.
     */
    @ModifyVariable(method = "execute", at = @At(value = "STORE"), name = "range",
            require = 0, remap = false)
    private static double rjjk$scaleVoidRange(double range, LevelAccessor world, Entity entity) {
        // Non-positive ranges, client calls and null casters are passed through unchanged. For
        // example, an open-domain caster with range 10 gets 90.
        if (range <= 0 || world.m_5776_() || entity == null) {
            return range;
        }
        if (!isOpenDomainVoidCaster(entity)) {
            return range;
        }
        return range * DOMAIN_POS_COEF;
    }

    /**
     * Cancels the procedure when no domain center has been stored.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void rjjk$guardZeroDomainCenter(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (world.m_5776_() || entity == null) return;
        // Missing keys read as 0.0, so a center that was never stored shows up as all zeros.
        final double xc = entity.getPersistentData().m_128459_("x_pos_doma");
        final double yc = entity.getPersistentData().m_128459_("y_pos_doma");
        final double zc = entity.getPersistentData().m_128459_("z_pos_doma");
        if (xc == 0 && yc == 0 && zc == 0) {
            ci.cancel();
        }
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void rjjk$applyVoidDamage(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (world.m_5776_() || entity == null) return;
        if (!(entity instanceof LivingEntity le)) return;

        // The damage only applies while the caster has the Domain Expansion effect.
        final MobEffectInstance domainEffect =
                le.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        if (domainEffect == null) return;
        if (entity.getPersistentData().m_128471_("Failed")) return;

        final double xCenter = entity.getPersistentData().m_128459_("x_pos_doma");
        final double yCenter = entity.getPersistentData().m_128459_("y_pos_doma");
        final double zCenter = entity.getPersistentData().m_128459_("z_pos_doma");
        // The radius comes from world-wide map variables, not from the caster.
        final double r = JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius;
        // box side length: 18 × radius for open-domain casters, otherwise 2 × radius
        final boolean open = isOpenDomainVoidCaster(le);
        // For example, with r = 16, an open caster gets a side of 288 (144 each way from the
        // center) and any other caster gets 32 (16 each way).
        final double domainSidelen = open ? r * 18.0 : r * 2.0;

        final Vec3 center = new Vec3(xCenter, yCenter, zCenter);
        final AABB domainBox = new AABB(center, center).m_82400_(domainSidelen / 2.0);
        // The query itself accepts every entity; the loop below does the filtering.
        for (Entity ent : world.m_6443_(Entity.class, domainBox, e -> true)) {
            if (ent == entity) continue;
            if (!(ent instanceof LivingEntity t)) continue;
            // The domain-attack logic decides whether the caster may hit this target. Skipped
            // targets take no damage and their counters do not advance.
            if (!LogicAttackDomainProcedure.execute(world, entity, t)) continue;
            applyVoidDamage(t);
        }
    }

    /**
     * Strength level ≤ 11: drop to 1 HP. Higher levels lose a fraction of max HP
     * per interval (0.10 / 0.05 / 0.02 every 20 ticks, 0.02 every 100 ticks above 40),
     * never below 1 HP. Mahoraga adapts after 200 ticks instead of taking damage.
     */
    private static void applyVoidDamage(LivingEntity target) {
        // Once a target is brain-dead, it takes no further damage or counter updates.
        if (target.getPersistentData().m_128471_("rjjk_brain_death")) return;
        if (MahoragaAdaptationHandler.isMahoraga(target)) {
            if (MahoragaAdaptationHandler.isVoidAdapted(target)) return;
            // Counts the calls that reach this Mahoraga. On the 200th one, it marks the target as
            // adapted and heals it to full max health.
            int ticks = target.getPersistentData().m_128451_("rjjk_mahoraga_void_ticks") + 1;
            target.getPersistentData().m_128405_("rjjk_mahoraga_void_ticks", ticks);
            if (ticks >= 200) {
                target.getPersistentData().m_128379_("rjjk_mahoraga_void_adapted", true);
                target.m_21153_(target.m_21233_());
            }
            return;
        }
        // The level is the amplifier plus 1, or 0 with no Strength, so levels up to 11 cover no
        // potion through Strength XI.
        int sl = getStrengthLevel(target);
        double maxHp = target.m_21233_();
        if (sl <= 11) {
            if (target.m_21223_() > 1.0F) target.m_21153_(1.0F);
            checkBrainDeath(target);
            return;
        }

        int interval;
        double fraction;
        // For example, at level 20 with 200 max HP, the target loses 10 HP on every 20th call.
        if (sl <= 18) { interval = 20; fraction = 0.10; }
        else if (sl <= 28) { interval = 20; fraction = 0.05; }
        else if (sl <= 40) { interval = 20; fraction = 0.02; }
        else { interval = 100; fraction = 0.02; }
        // A missing counter reads as 0. The single counter is shared by all tiers, and the modulo
        // uses its running total.
        int tc = target.getPersistentData().m_128451_("rjjk_void_tick");
        tc++;
        target.getPersistentData().m_128405_("rjjk_void_tick", tc);
        // Damage is skipped at 1 HP or below, and the result is clamped so health never drops
        // under 1.
        if (tc % interval == 0 && target.m_21223_() > 1.0F) {
            float damage = (float)(maxHp * fraction);
            target.m_21153_(Math.max(1.0F, target.m_21223_() - damage));
        }
        checkBrainDeath(target);
    }

    /**
     * The flag makes sure the void debuffs are applied only once per target.
     */
    private static void checkBrainDeath(LivingEntity target) {
        if (target.m_21223_() <= 1.0F && !target.getPersistentData().m_128471_("rjjk_brain_death")) {
            target.getPersistentData().m_128379_("rjjk_brain_death", true);
            BrainDeathHandler.applyVoidDebuffs(target);
        }
    }

    /**
     * Strength 有效等级：无药水=0；amp=0(lv1)→1；amp=9(lv10)→10。
     */
    private static int getStrengthLevel(LivingEntity target) {
        MobEffectInstance eff = target.m_21124_(MobEffects.f_19600_);
        return eff != null ? eff.m_19564_() + 1 : 0;
    }

    /**
     * Bipolar-powered players or the SukunaGojoEntity boss with a Domain Expansion
     * amplifier above 0.
     */
    private static boolean isOpenDomainVoidCaster(Entity entity) {
        if (!(entity instanceof LivingEntity le)) return false;
        // Player status comes from a persistent-data flag rather than from an effect.
        boolean bipolar = le instanceof Player p
                && p.getPersistentData().m_128471_("rjjk_bipolar_powered");
        boolean isBoss = le instanceof SukunaGojoEntity;
        if (!bipolar && !isBoss) return false;
        MobEffectInstance de = le.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        // Amplifier 0 (Domain Expansion I) does not count as open; only amplifier 1 and above do.
        return de != null && de.m_19564_() > 0;
    }
}
