/*
 * Keeps a per-player technique expansion on/off flag in the entity's persistent NBT and sends the
 * current state to that player's client in a TechniqueExpansionStatePacket. An explicit stored
 * flag wins in isEnabled; without one, the default is on for players with the Sukuna checks or the
 * technique-18 check. The server flips the flag with an action-bar message and syncs after each
 * toggle and on login. On clone the flag is copied to the new player entity so it is not lost on
 * respawn.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.NetworkHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.TechniqueExpansionStatePacket;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class TechniqueExpansionHandler {

    /**
     * NBT key for the explicit choice; while it is absent the computed default in isEnabled
     * applies.
     */
    public static final String EXPANSION_KEY = "rjjk_technique_expansion";

    private TechniqueExpansionHandler() {
    }

    public static void toggleExpansion(ServerPlayer player) {
        // The flip starts from the effective value, so a player whose default is on stores false
        // on the first toggle.
        boolean now = !isEnabled(player);
        player.getPersistentData().m_128379_(EXPANSION_KEY, now);
        // The flag is written before sync because sync re-reads it through isEnabled to build the
        // packet.
        sync(player);
        // Passing true shows the message on the action bar instead of in chat.
        player.m_5661_(Component.m_237115_(
                now ? "message.rjjk.technique_expansion_on"
                        : "message.rjjk.technique_expansion_off"
        ), true);
    }

    public static boolean isEnabled(LivingEntity entity) {
        // Returns false on the client side; the client's view of the flag comes from the packet
        // sent by sync.
        if (entity.m_9236_().f_46443_) return false;
        CompoundTag data = entity.getPersistentData();
        if (data.m_128441_(EXPANSION_KEY)) return data.m_128471_(EXPANSION_KEY);
        return hasSukunaTechniqueOrBuff(entity) || isGetoTechnique(entity);
    }

    private static boolean isGetoTechnique(LivingEntity entity) {
        if (entity instanceof ServerPlayer sp) {
            // The one-element array lets the capability lambda set a result the method can return;
            // without the capability it stays false.
            boolean[] geto = {false};
            sp.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(v -> {
                        if (v.PlayerCurseTechnique == 18.0 || v.PlayerCurseTechnique2 == 18.0)
                            geto[0] = true;
                    });
            return geto[0];
        }
        return false;
    }

    public static boolean isInOpenDomain(LivingEntity entity) {
        MobEffectInstance de = entity.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        // Amplifier 0 does not count as an open domain; only 1 or higher does.
        return de != null && de.m_19564_() >= 1;
    }

    public static boolean hasSukunaTechniqueOrBuff(LivingEntity entity) {
        if (entity.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) return true;
        if (entity instanceof ServerPlayer sp) {
            boolean[] sukunaTech = {false};
            sp.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(v -> {
                        if (v.PlayerCurseTechnique == 1.0) sukunaTech[0] = true;
                    });
            return sukunaTech[0];
        }
        return false;
    }

    public static void sync(ServerPlayer player) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new TechniqueExpansionStatePacket(isEnabled(player)));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) sync(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copied only when the old entity has an explicit flag, so a player who never toggled
        // keeps the computed default.
        if (event.getOriginal().getPersistentData().m_128441_(EXPANSION_KEY)) {
            event.getEntity().getPersistentData().m_128379_(EXPANSION_KEY,
                    event.getOriginal().getPersistentData().m_128471_(EXPANSION_KEY));
        }
    }
}
