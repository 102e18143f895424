// Stand-in for Minecraft's Item: an item type with its id and English name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    public final Identifier id;
    private final String name;

    public Item(String path, String name) {
        this.id = Identifier.fromNamespaceAndPath("minecraft", path);
        this.name = name;
    }

    public Component getName() {
        // Minecraft returns translatable text.
        return Component.literal(name);
    }
}
