// Stand-in for the game server's end of the connection: prints and keeps the commands and payloads it receives.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    public final List<String> commands = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();

    /**
     * Takes a command without its leading slash.
     */
    public void sendCommand(String command) {
        // Only records and prints; Minecraft sends a command packet.
        commands.add(command);
        System.out.println("[server] command: " + command);
    }

    /**
     * Decodes the payload back from its bytes with the codec registered for its type.
     */
    public void send(CustomPacketPayload.Type<?> type, byte[] bytes) {
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().codec(type).decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
        payloads.add(payload);
        System.out.println("[server] payload " + type.id() + ": " + payload);
    }
}
