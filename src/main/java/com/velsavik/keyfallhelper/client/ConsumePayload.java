/*
 * Defines the single client-to-server message of the mod: an inventory slot index paired with an
 * item model id. It is registered for serverbound play by the client initializer and sent when a
 * consumable hotkey or consumables menu entry fires.
 */
package com.velsavik.keyfallhelper.client;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConsumePayload(int slot, String nexoId) implements CustomPacketPayload {
    /**
     * Names the payload on the wire as keyfall:consume; the receiving side must use the same id
     * for the payload to be matched.
     */
    public static final Type<ConsumePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("keyfall", "consume"));

    // Slot as int, then the id as a short length prefix followed by UTF-8 bytes
    public static final StreamCodec<RegistryFriendlyByteBuf, ConsumePayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.slot());
                byte[] bytes = payload.nexoId().getBytes(StandardCharsets.UTF_8);
                // The length goes out as 16 bits and reads back signed, so the id must encode to
                // at most 32767 bytes to be read back intact.
                buf.writeShort(bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> {
                // Fields are read in exactly the order the encoder wrote them: slot first, then
                // length, then bytes.
                int slot = buf.readInt();
                int len = buf.readShort();
                byte[] bytes = new byte[len];
                buf.readBytes(bytes);
                String nexoId = new String(bytes, StandardCharsets.UTF_8);
                return new ConsumePayload(slot, nexoId);
            }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
