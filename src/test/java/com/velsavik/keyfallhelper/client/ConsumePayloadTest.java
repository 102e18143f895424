/*
 * Encodes a ConsumePayload with its CODEC into a fresh Netty buffer, checks the exact bytes, then
 * decodes the same buffer back to an equal payload.
 */
package com.velsavik.keyfallhelper.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import org.junit.jupiter.api.Test;

class ConsumePayloadTest {
    /**
     * The slot as an int, then the UTF-8 id behind a short length, and back.
     */
    @Test
    void wireFormatRoundTrips() {
        ByteBuf bytes = Unpooled.buffer();
        ConsumePayload.CODEC.encode(new RegistryFriendlyByteBuf(bytes), new ConsumePayload(3, "pötion"));
        // The length is 7, not 6, because UTF-8 spends two bytes on ö, and the int 3 fills four
        // big-endian bytes.
        assertArrayEquals(new byte[] {0, 0, 0, 3, 0, 7, 'p', (byte) 0xC3, (byte) 0xB6, 't', 'i', 'o', 'n'}, ByteBufUtil.getBytes(bytes));
        assertEquals(new ConsumePayload(3, "pötion"), ConsumePayload.CODEC.decode(new RegistryFriendlyByteBuf(bytes)));
    }
}
