/*
 * Replaces the display name of the perfect-Sukuna entity when it has no custom name, ending the
 * original method early. Instances of the unstable Sukuna-Yuta subclass get their own translation
 * key, and every other instance gets the flawless key. When a custom name is set, the original
 * method runs unchanged.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.mixin;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.SukunaYutaUnstableEntity;

import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SukunaPerfectEntity.class, remap = false)
public abstract class MixinSukunaPerfectEntity extends LivingEntity {

    /**
     * Exists only so the mixin class compiles as a subclass of LivingEntity.
     */
    protected MixinSukunaPerfectEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Inject(method = "m_5446_", at = @At("HEAD"), cancellable = true, remap = false)
    private void rjjk$displayName(CallbackInfoReturnable<Component> cir) {
        // Only unnamed entities are overridden, so a custom name still shows through the original
        // method.
        if (this.m_7770_() == null) {
            // The cast to Object is needed because Java rejects an instanceof test between the
            // mixin type and an unrelated class. At runtime, this is the target entity.
            if ((Object) this instanceof SukunaYutaUnstableEntity) {
                cir.setReturnValue(Component.m_237115_(
                        "entity.realistic_jujutsu_kaisen_1785762679.sukuna_yuta_unstable"));
            } else {
                cir.setReturnValue(Component.m_237115_(
                        "entity.realistic_jujutsu_kaisen_1785762679.sukuna_perfect_flawless"));
            }
        }
    }
}
