// Stand-in for Minecraft's BuiltInRegistries: the item registry, by id.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /**
     * Holds only these six items, unlike the game's registry; other ids give empty.
     */
    public static final ItemRegistry ITEM = new ItemRegistry(Stream.of(Items.KNOWLEDGE_BOOK, Items.CRAFTING_TABLE, Items.ENDER_CHEST, Items.STONECUTTER, Items.ANVIL, Items.POTION)
            .collect(Collectors.toMap(item -> item.id, Holder::new)));

    public record ItemRegistry(Map<Identifier, Holder<Item>> entries) {
        public Optional<Holder<Item>> get(Identifier id) {
            return Optional.ofNullable(entries.get(id));
        }
    }
}
