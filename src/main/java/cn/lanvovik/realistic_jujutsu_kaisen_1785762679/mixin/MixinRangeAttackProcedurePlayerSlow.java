/*
 * On the server, strips the slowness effect from any player at the start of the ranged-attack
 * procedure, before the procedure's own body runs.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RangeAttackProcedure.class, remap = false)
public class MixinRangeAttackProcedurePlayerSlow {

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void rjjk$playerSkillSlow(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Only players are handled, so mobs that use the procedure keep any slowness they already
        // have.
        if (!(entity instanceof Player player)) return;
        // Client-side calls stop here, so the effect is only removed in the server's copy of the
        // player.
        if (world.m_5776_()) return;

        // Players are not slowed while using ranged skills
        player.m_21195_(MobEffects.f_19597_);
    }
}
