/*
 * Owns the mod's network channel and registers its one message, which carries the technique
 * expansion state from server to client; register has to run before any packet is sent.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network;

import java.util.Optional;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.RealisticJujutsuKaisenMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    /**
     * Both sides accept only this exact string, so a peer with any other version is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RealisticJujutsuKaisenMod.MODID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private NetworkHandler() {
    }

    public static void register() {
        // Discriminator 0 names this message, and PLAY_TO_CLIENT restricts it to the
        // server-to-client direction.
        CHANNEL.registerMessage(0, TechniqueExpansionStatePacket.class,
                TechniqueExpansionStatePacket::encode, TechniqueExpansionStatePacket::decode,
                TechniqueExpansionStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
