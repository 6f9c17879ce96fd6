/*
 * Adjusts the value that the entity-size procedure has already computed, just before it returns.
 * Dark Jogo meteors get their size scaled by about 1.43 and merge-purple entities by 1.5. Every
 * other entity keeps its computed size.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.GojoExpansionHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.util.DarkJogoMeteorUtil;

import net.mcreator.jujutsucraft.procedures.ReturnEntitySizeProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ReturnEntitySizeProcedure.class, remap = false)
public class MixinReturnEntitySizeProcedure {

    /**
     * Works out to 1.5 / 1.0488, about 1.430, so a computed size of 10.0 becomes about 14.30.
     */
    private static final double DARK_JOGO_RANGE_MULT = 1.5 / Math.sqrt(1.1);

    @Inject(method = "execute(Lnet/minecraft/world/entity/Entity;)D", at = @At("RETURN"), cancellable = true, remap = false)
    private static void rjjk$darkJogoMeteorRange(Entity entity, CallbackInfoReturnable<Double> cir) {
        // The meteor test runs first, and the return below ends the method. An entity that passes
        // both tests therefore gets only the meteor factor, never both multiplied together.
        if (DarkJogoMeteorUtil.isDarkJogoMeteor(entity)) {
            double original = cir.getReturnValueD();
            cir.setReturnValue(original * DARK_JOGO_RANGE_MULT);
            return;
        }

        if (GojoExpansionHandler.isMergePurple(entity)) {
            double original = cir.getReturnValueD();
            cir.setReturnValue(original * 1.5);
        }
    }
}
