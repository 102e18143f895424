// Stand-in for Minecraft's Items: the item types the mod and the launcher use.
package net.minecraft.world.item;

public final class Items {
    public static final Item KNOWLEDGE_BOOK = new Item("knowledge_book", "Knowledge Book");
    public static final Item CRAFTING_TABLE = new Item("crafting_table", "Crafting Table");
    public static final Item ENDER_CHEST = new Item("ender_chest", "Ender Chest");
    public static final Item STONECUTTER = new Item("stonecutter", "Stonecutter");
    public static final Item ANVIL = new Item("anvil", "Anvil");
    public static final Item POTION = new Item("potion", "Potion");
}
