// Stand-in for Minecraft's LocalPlayer: the inventory, overlay messages and the connection to the server.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();
    /** The overlay messages shown so far. */
    public final List<Component> overlayMessages = new ArrayList<>();
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
        System.out.println("[overlay] " + message);
    }
}
