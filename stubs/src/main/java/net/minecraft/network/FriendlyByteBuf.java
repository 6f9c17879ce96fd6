// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: the byte buffer packets are written to and read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteArrayInputStream in;

    public FriendlyByteBuf writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        if (in == null) in = new ByteArrayInputStream(out.toByteArray());
        int b = in.read();
        if (b < 0) throw new IndexOutOfBoundsException("readBoolean past the end of the buffer");
        return b != 0;
    }
}
