// Stand-in for Fabric API's ClientPlayNetworking: encodes a payload and hands its bytes to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    /**
     * Encodes the payload with its registered codec and sends the bytes over the player's connection.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(T payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        ByteBuf bytes = Unpooled.buffer();
        PayloadTypeRegistry.serverboundPlay().codec(type).encode(new RegistryFriendlyByteBuf(bytes), payload);
        Minecraft.getInstance().player.connection.send(type, ByteBufUtil.getBytes(bytes));
    }
}
