// Stand-in for Forge's IndexedMessageCodec: one registered message type of a channel.
package net.minecraftforge.network.simple;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class IndexedMessageCodec {
    /**
     * There is no index, message class or direction here, unlike Forge's handler, which keeps all
     * three.
     */
    public static class MessageHandler<MSG> {
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageHandler(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.encoder = encoder;
            this.decoder = decoder;
            this.consumer = consumer;
        }
    }
}
