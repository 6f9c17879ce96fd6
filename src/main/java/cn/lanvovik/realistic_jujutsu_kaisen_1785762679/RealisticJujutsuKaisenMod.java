/*
 * Boots the mod: the constructor hands the effect, particle and entity registers to the mod event
 * bus so their entries are created at registration time, then sets up the network channel.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModEntities;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModParticles;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Registers the mod's registers on the mod bus and the network channel. The event handlers
 * register themselves through their annotation.
 */
@Mod(RealisticJujutsuKaisenMod.MODID)
public class RealisticJujutsuKaisenMod {

    /**
     * ModEntities repeats this id as a literal in its subscriber annotation, so the two must stay
     * equal.
     */
    public static final String MODID = "realistic_jujutsu_kaisen_1785762679";

    public RealisticJujutsuKaisenMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModMobEffects.REGISTRY.register(bus);
        ModParticles.REGISTRY.register(bus);
        ModEntities.REGISTRY.register(bus);
        NetworkHandler.register();
    }
}
