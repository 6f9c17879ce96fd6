package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the player's effective technique expansion state. The client keeps the last
 * state it received; it has no other way to learn it.
 */
public class TechniqueExpansionStatePacket {

    private static boolean clientEnabled;

    private final boolean enabled;

    public TechniqueExpansionStatePacket(boolean enabled) {
        this.enabled = enabled;
    }

    /** The state the client last received. */
    public static boolean isClientEnabled() {
        return clientEnabled;
    }

    public static void encode(TechniqueExpansionStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.enabled);
    }

    public static TechniqueExpansionStatePacket decode(FriendlyByteBuf buf) {
        return new TechniqueExpansionStatePacket(buf.readBoolean());
    }

    public static void handle(TechniqueExpansionStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> clientEnabled = msg.enabled);
        ctx.get().setPacketHandled(true);
    }
}
