/*
 * Each player tick, at the END phase, this grants or revokes the ability to fly. It acts only on
 * ServerPlayer instances that are outside creative and spectator modes. Flight is wanted when
 * either curse technique slot in the player's capability holds the Gojo value and
 * TechniqueExpansionHandler reports the technique enabled. When flight is wanted, only f_35936_ is
 * raised. Otherwise both f_35935_ and f_35936_ are cleared. m_6885_ is called only when a flag
 * actually changed, so unchanged ticks skip that call.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 每 tick 检查: Gojo 开启无限术式时允许飞行;
 * 关闭无限术式时立即关闭原版飞行能力并退出飞行状态。
 *
 * <p>
 * 通过直接设置 {@link Abilities} 实现：{@code f_35936_=true} 让玩家在 Survival
 * 下可开启飞行。
 * </p>
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class GojoFlightHandler {

    private GojoFlightHandler() {
    }

    /**
     * Technique id compared against both capability slots; the capability stores it as a double,
     * so the match is an exact comparison with 2.0.
     */
    private static final double GOJO_TECHNIQUE = 2.0D;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase makes this run once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END)
            return;
        Player player = event.player;
        if (player.m_9236_().f_46443_)
            return;
        if (!(player instanceof ServerPlayer sp))
            return;
        // 创造/旁观模式下不接管，避免与原版飞行冲突。
        GameType gm = sp.f_8941_.m_9290_();
        if (gm == GameType.CREATIVE || gm == GameType.SPECTATOR)
            return;

        boolean wantFly = isGojo(sp) && TechniqueExpansionHandler.isEnabled(sp);
        Abilities abilities = sp.m_150110_();

        if (wantFly) {
            if (!abilities.f_35936_) {
                abilities.f_35936_ = true;
                sp.m_6885_();
            }
        } else {
            // Both flags are cleared, so a player who is mid-flight when the technique turns off
            // loses f_35935_ as well, not only the permission.
            boolean changed = false;
            if (abilities.f_35935_) {
                abilities.f_35935_ = false;
                changed = true;
            }
            if (abilities.f_35936_) {
                abilities.f_35936_ = false;
                changed = true;
            }
            if (changed)
                sp.m_6885_();
        }
    }

    private static boolean isGojo(ServerPlayer player) {
        // The single-element array lets the lambda write the result; if the capability is absent,
        // ifPresent never runs and false is returned.
        boolean[] result = { false };
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .ifPresent(v -> {
                    if (v.PlayerCurseTechnique == GOJO_TECHNIQUE || v.PlayerCurseTechnique2 == GOJO_TECHNIQUE) {
                        result[0] = true;
                    }
                });
        return result[0];
    }
}
