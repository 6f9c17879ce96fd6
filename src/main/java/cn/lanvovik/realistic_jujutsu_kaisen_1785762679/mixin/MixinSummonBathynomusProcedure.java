/*
 * Runs after the Bathynomus summon procedure returns. On a server level, when the caster is a
 * Chicxulub Dagon whose cnt1 value is above 1, it spawns two more Bathynomus. Each one is placed
 * near the owner, set up and given its velocity before it is added to the world, so it enters the
 * world fully configured.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.ChicxulubDagonEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.mcreator.jujutsucraft.procedures.SummonBathynomusProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Chicxulub Dagon: spawns extra Bathynomus after the original summon, with
 * 500 max health, size 1.5 and the owner's Strength amplifier.
 */
@Mixin(value = SummonBathynomusProcedure.class, remap = false)
public class MixinSummonBathynomusProcedure {

    private static final double BATHYNOMUS_HP = 500.0;

    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void rjjk$chicxulubBathynomus(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ChicxulubDagonEntity)) {
            return;
        }
        if (!(world instanceof ServerLevel serverLevel)) {
            return;
        }
        // A missing cnt1 key reads as 0.0, so the early part of the summon adds nothing extra.
        if (entity.getPersistentData().m_128459_("cnt1") <= 1) {
            return;
        }

        // Two extra beasts are spawned on each call that passes the checks above.
        int extra = 2; // additional Bathynomus per summon
        for (int i = 0; i < extra; i++) {
            rjjk$spawnBathynomus(serverLevel, entity);
        }
    }

    @Unique
    private static void rjjk$spawnBathynomus(ServerLevel serverLevel, Entity owner) {
        // The spawn point lies dis blocks away along the yaw+90° direction, shortened by
        // cos(pitch). For example, with yaw 0, pitch 0 and owner width 2, dis is 4, cos is 0 and
        // sin is 1, so the beast lands 4 blocks along +z.
        double yaw = Math.toRadians(owner.m_146908_() + 90.0F);
        double pitch = Math.toRadians(owner.m_146909_());
        double dis = 2.0 + owner.m_20205_();
        double px = owner.m_20185_() + Math.cos(yaw) * Math.cos(pitch) * dis;
        // The spawn point is always 6 blocks below the owner's feet, whatever the pitch.
        double py = owner.m_20186_() - 6.0;
        double pz = owner.m_20189_() + Math.sin(yaw) * Math.cos(pitch) * dis;

        Entity beast = JujutsucraftModEntities.BATHYNOMUS_GIGANTEUS.get()
                .m_262451_(serverLevel, null, null, BlockPos.m_274561_(px, py, pz), MobSpawnType.MOB_SUMMONED, false, false);
        // Creation can yield null, and then this beast is skipped without stopping the other
        // spawn.
        if (beast == null) {
            return;
        }
        // Gives the beast a random facing between 0 and 360 degrees.
        beast.m_146922_(serverLevel.f_46441_.m_188501_() * 360.0F);
        SetRangedAmmoProcedure.execute(owner, beast);

        if (beast instanceof LivingEntity le) {
            // The max-health attribute is null-checked before use. Max health is set before
            // health, because setting health clamps it to the current maximum.
            if (le.m_21051_(Attributes.f_22276_) != null) {
                le.m_21051_(Attributes.f_22276_).m_22100_(BATHYNOMUS_HP);
            }
            le.m_21153_((float) BATHYNOMUS_HP);
            if (le.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
                le.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(1.5);
            }
            // inherit the owner's Strength amplifier
            int amp = 0;
            // The amplifier defaults to 0 (Strength I) when the owner has no Strength.
            if (owner instanceof LivingEntity ol && ol.m_21023_(MobEffects.f_19600_)) {
                amp = ol.m_21124_(MobEffects.f_19600_).m_19564_();
            }
            // An Integer.MAX_VALUE duration keeps the effect in place for good. Both false flags
            // make it non-ambient and hide its particles.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, amp, false, false));
        }

        // launch along the owner's look direction
        Vec3 look = owner.m_20154_().m_82490_(3.0).m_82490_(0.25);
        // The same vector is kept in persistent data as x/y/z_power, in addition to being set as
        // the velocity.
        beast.getPersistentData().m_128347_("x_power", look.f_82479_);
        beast.getPersistentData().m_128347_("y_power", look.f_82480_);
        beast.getPersistentData().m_128347_("z_power", look.f_82481_);
        beast.m_20256_(look);
        // The beast is added to the world only after all of its setup is done.
        serverLevel.m_7967_(beast);
    }
}
