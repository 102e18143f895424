/*
 * Calls KeyfallhelperClient's static helpers directly on hand-built item stacks, without starting
 * the game, to pin how item ids, consumables, command stacks and lore are read.
 */
package com.velsavik.keyfallhelper.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import org.junit.jupiter.api.Test;

class KeyfallhelperClientTest {
    private static ItemStack withModel(String model) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.ITEM_MODEL, Identifier.parse(model));
        return stack;
    }

    @Test
    void nexoIdComesFromKeyfallAndNexoModelsOnly() {
        // Only the keyfall and nexo namespaces yield the model's path; a minecraft model, no model
        // and the empty stack give null.
        assertEquals("health_potion", KeyfallhelperClient.getNexoId(withModel("keyfall:health_potion")));
        assertEquals("health_potion", KeyfallhelperClient.getNexoId(withModel("nexo:health_potion")));
        assertNull(KeyfallhelperClient.getNexoId(withModel("minecraft:health_potion")));
        assertNull(KeyfallhelperClient.getNexoId(new ItemStack(Items.POTION)));
        assertNull(KeyfallhelperClient.getNexoId(ItemStack.EMPTY));
    }

    @Test
    void onlyTheNineHotkeyIdsAreConsumables() {
        assertTrue(KeyfallhelperClient.isKeyfallConsumable("haste_2_potion"));
        assertTrue(KeyfallhelperClient.isKeyfallConsumable("repair_kit"));
        // stasis_tome is a Keyfall model id yet not a consumable, and null gives false rather than
        // throwing.
        assertFalse(KeyfallhelperClient.isKeyfallConsumable("stasis_tome"));
        assertFalse(KeyfallhelperClient.isKeyfallConsumable(null));
    }

    @Test
    void commandStackUsesTheRegistryOrAKnowledgeBookAndTheModel() {
        assertEquals("Anvil", KeyfallhelperClient.createCommandStack("minecraft:anvil", null).getHoverName().getString());
        // An unknown id, an id in upper case, which Identifier rejects, and null all fall back to
        // a knowledge book.
        assertEquals("Knowledge Book", KeyfallhelperClient.createCommandStack("minecraft:no_such_item", "").getHoverName().getString());
        assertEquals("Knowledge Book", KeyfallhelperClient.createCommandStack("Minecraft:Anvil", null).getHoverName().getString());
        assertEquals("Knowledge Book", KeyfallhelperClient.createCommandStack(null, null).getHoverName().getString());
        // "knowledge_book" has no namespace and still resolves, minecraft being Identifier's
        // default, and the model id lands on the stack.
        ItemStack tome = KeyfallhelperClient.createCommandStack("knowledge_book", "keyfall:stasis_tome");
        assertEquals(Identifier.fromNamespaceAndPath("keyfall", "stasis_tome"), tome.get(DataComponents.ITEM_MODEL));
        // A model string that is no valid identifier is dropped without an exception.
        assertNull(KeyfallhelperClient.createCommandStack("anvil", "Not A Model").get(DataComponents.ITEM_MODEL));
    }

    @Test
    void loreIsTheStacksLinesOrEmpty() {
        ItemStack stack = new ItemStack(Items.POTION);
        // A stack without lore, like the empty stack below, gives an empty list rather than null.
        assertEquals(List.of(), KeyfallhelperClient.getItemLore(stack));
        List<Component> lines = List.of(Component.literal("Heals 4 hearts"));
        stack.set(DataComponents.LORE, new ItemLore(lines));
        assertEquals(lines, KeyfallhelperClient.getItemLore(stack));
        assertEquals(List.of(), KeyfallhelperClient.getItemLore(ItemStack.EMPTY));
    }
}
