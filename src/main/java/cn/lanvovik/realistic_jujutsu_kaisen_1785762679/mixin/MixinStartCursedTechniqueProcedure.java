/*
 * Raises the selected-technique cost for Ten Shadows players who have high Strength, but only for
 * the length of one start-technique call. The HEAD hook scales the cost and saves the unscaled
 * value in the player's persistent data under "rjjk_ts_cost_original". The TAIL hook looks for
 * that key, writes the saved value back and removes the key. The procedure body between the two
 * hooks therefore reads the raised cost, while the stored capability value is the same afterwards.
 * The key is the only state the two hooks share.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StartCursedTechniqueProcedure.class, remap = false)
public class MixinStartCursedTechniqueProcedure {

    /**
     * The technique ids are doubles, so the check compares against 16.0 with exact equality.
     */
    private static final double TECHNIQUE_TEN_SHADOWS = 16.0;

    // Strength amplifier thresholds: ×1.5 cost from TIER_2, ×2.5 cost from TIER_3
    private static final int TIER_2_MIN_AMP = 29; // vanilla level 30
    private static final int TIER_3_MIN_AMP = 48;  // vanilla level 49

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void rjjk$modifyTenShadowsCost(LevelAccessor world, double x, double y,
                                                   double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;

        JujutsucraftModVariables.PlayerVariables pVars = player
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        if (pVars == null) return;

        // When the SecondTechnique flag is set, the second technique slot is checked instead of
        // the first.
        double techniqueId = pVars.SecondTechnique
                ? pVars.PlayerCurseTechnique2
                : pVars.PlayerCurseTechnique;
        if (techniqueId != TECHNIQUE_TEN_SHADOWS) return;

        // A player without Strength counts as amplifier 0. That falls below both tiers, so the
        // method returns before anything is saved. For example, amplifier 35 gives ×1.5 and
        // amplifier 48 or higher gives ×2.5.
        int strAmp = getStrengthAmplifier(player);
        double multiplier;
        if (strAmp >= TIER_3_MIN_AMP) {
            multiplier = 2.5;
        } else if (strAmp >= TIER_2_MIN_AMP) {
            multiplier = 1.5;
        } else {
            return;
        }

        double original = pVars.PlayerSelectCurseTechniqueCost;
        // The unscaled cost is saved before it is overwritten, so the TAIL hook can undo the
        // change. For example, a cost of 100.0 at ×1.5 is saved as 100.0 and raised to 150.0.
        player.getPersistentData().m_128347_("rjjk_ts_cost_original", original);
        pVars.PlayerSelectCurseTechniqueCost = original * multiplier;
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void rjjk$restoreTenShadowsCost(LevelAccessor world, double x, double y,
                                                    double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;

        // The key is only present when the HEAD hook raised the cost. Calls with no boost skip the
        // restore.
        if (!player.getPersistentData().m_128441_("rjjk_ts_cost_original")) return;

        JujutsucraftModVariables.PlayerVariables pVars = player
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        if (pVars == null) return;

        double original = player.getPersistentData().m_128459_("rjjk_ts_cost_original");
        pVars.PlayerSelectCurseTechniqueCost = original;
        // The key is removed after the restore, so a later call without a boost does not write
        // back an old cost.
        player.getPersistentData().m_128473_("rjjk_ts_cost_original");
    }

    /**
     * Returns the raw Strength amplifier, or 0 when the effect is absent. Amplifier 0 means
     * Strength I.
     */
    private static int getStrengthAmplifier(LivingEntity entity) {
        MobEffectInstance strength = entity.m_21124_(MobEffects.f_19600_);
        return strength != null ? strength.m_19564_() : 0;
    }
}
