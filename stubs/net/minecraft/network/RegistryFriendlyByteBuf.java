// Stand-in for Minecraft's RegistryFriendlyByteBuf: the packet buffer, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    /**
     * Unlike the game's class, this takes no registry access, only the buffer.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public void writeShort(int value) {
        source.writeShort(value);
    }

    public void writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
    }

    public int readInt() {
        return source.readInt();
    }

    public short readShort() {
        return source.readShort();
    }

    public void readBytes(byte[] bytes) {
        source.readBytes(bytes);
    }
}
