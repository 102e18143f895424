/*
 * Client entrypoint that loads the command config, registers the consume payload and every key
 * binding, then polls those keys at the end of each client tick. With a player present, the toggle
 * key flips a shared enable flag; with no screen open, a potion hotkey looks up the first
 * inventory slot holding that model id and sends a ConsumePayload, while the consumables and
 * commands keys build an InventoryMenuScreen whose entries send a payload or a chat command. Items
 * are recognised by the path of their item model when its namespace is keyfall or nexo.
 */
package com.velsavik.keyfallhelper.client;

import com.velsavik.keyfallhelper.client.gui.InventoryMenuScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class KeyfallhelperClient implements ClientModInitializer {
    /**
     * Set only in onInitializeClient; it stays null until then, and openCommandsMenu reads it
     * without a null check.
     */
    private static ModConfig config;

    public static ModConfig getConfig() {
        return config;
    }

    public static KeyMapping consumablesKey;
    public static KeyMapping commandsKey;
    public static KeyMapping toggleConsumablesKey;

    public static KeyMapping hasteKey;
    public static KeyMapping healthKey;
    public static KeyMapping meleeKey;
    public static KeyMapping healthPointsKey;
    public static KeyMapping speedKey;
    public static KeyMapping steelKey;
    public static KeyMapping swimKey;
    public static KeyMapping arrowKey;
    public static KeyMapping repairKey;

    /**
     * Starts true on every launch and is never written to the config, so a disabled state does not
     * survive a restart.
     */
    public static boolean isConsumablesEnabled = true;

    /**
     * Registered in the static initializer, so it exists before onInitializeClient builds the key
     * mappings that refer to it.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("keyfall", "keyfallhelper"));

    @Override
    public void onInitializeClient() {
        // Loaded first so the commands menu always has a list to read; ModConfig.load falls back
        // to defaults rather than returning null.
        config = ModConfig.load();

        // The type and codec must be registered before ClientPlayNetworking.send can encode a
        // ConsumePayload.
        PayloadTypeRegistry.serverboundPlay().register(ConsumePayload.TYPE, ConsumePayload.CODEC);

        consumablesKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.keyfallhelper.consumables",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_G,
                CATEGORY
        ));

        commandsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.keyfallhelper.commands",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                CATEGORY
        ));

        // GLFW_KEY_UNKNOWN leaves this and the potion hotkeys unbound until the player assigns them.
        toggleConsumablesKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.keyfallhelper.toggle_consumables",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_UNKNOWN,
                CATEGORY
        ));

        hasteKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.haste_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        healthKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.health_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        meleeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.melee_damage_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        healthPointsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.health_points_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        speedKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.movement_speed_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        steelKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.steel_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        swimKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.swim_speed_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        arrowKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.arrow_damage_potion", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
        repairKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.keyfallhelper.repair_kit", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));

        // Runs once per client tick; each consumeClick call takes one pending press off a key's
        // counter.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player no key is read, nothing is sent and no overlay is shown.
            if (client.player == null) return;

            // Checked ahead of the screen test and with if rather than while, so at most one
            // toggle is applied per tick; three quick presses flip the flag over three ticks.
            if (toggleConsumablesKey.consumeClick()) {
                isConsumablesEnabled = !isConsumablesEnabled;
                if (isConsumablesEnabled) {
                    client.player.sendOverlayMessage(Component.literal("Consumables functionality: ENABLED").withStyle(net.minecraft.ChatFormatting.GREEN));
                } else {
                    client.player.sendOverlayMessage(Component.literal("Consumables functionality: DISABLED").withStyle(net.minecraft.ChatFormatting.RED));
                }
            }
            
            // Hotkeys and menus are acted on only while no screen is open.
            if (client.screen == null) {
                // While disabled, the consumable keys are drained below, so presses made then do
                // not fire once re-enabled.
                if (isConsumablesEnabled) {
                    // Each hotkey consumes at most one click per tick, so two different potion
                    // keys pressed in the same tick each send their own payload.
                    checkDirectHotkey(client, hasteKey, "haste_2_potion", "Haste II Potion");
                    checkDirectHotkey(client, healthKey, "health_potion", "Health Potion");
                    checkDirectHotkey(client, meleeKey, "melee_damage_potion", "Melee Damage Potion");
                    checkDirectHotkey(client, healthPointsKey, "health_points_potion", "Health Points Potion");
                    checkDirectHotkey(client, speedKey, "movement_speed_potion", "Movement Speed Potion");
                    checkDirectHotkey(client, steelKey, "steel_potion", "Steel Potion");
                    checkDirectHotkey(client, swimKey, "swim_speed_potion", "Swim Speed Potion");
                    checkDirectHotkey(client, arrowKey, "arrow_damage_potion", "Arrow Damage Potion");
                    checkDirectHotkey(client, repairKey, "repair_kit", "Repair Kit");

                    // Opening the menu sets client.screen, so on later ticks this whole block is
                    // skipped until the screen closes.
                    if (consumablesKey.consumeClick()) {
                        openConsumablesMenu(client);
                    }
                } else {
                    // The while loop empties every pending click. commandsKey is left out of the
                    // list, so the commands menu still opens while consumables are disabled.
                    for (KeyMapping key : new KeyMapping[] {hasteKey, healthKey, meleeKey, healthPointsKey, speedKey, steelKey, swimKey, arrowKey, repairKey, consumablesKey}) {
                        while (key.consumeClick()) {
                        }
                    }
                }
                if (commandsKey.consumeClick()) {
                    openCommandsMenu(client);
                }
            }
        });
    }

    /**
     * Takes one pending click of key; on a match it sends the first slot holding nexoId, otherwise
     * it shows displayName in a red overlay. With no pending click it does nothing.
     */
    private static void checkDirectHotkey(Minecraft client, KeyMapping key, String nexoId, String displayName) {
        if (key.consumeClick()) {
            int slot = findConsumableSlot(client, nexoId);
            if (slot != -1) {
                ClientPlayNetworking.send(new ConsumePayload(slot, nexoId));
            } else {
                if (client.player != null) {
                    client.player.sendOverlayMessage(Component.literal("You do not have any " + displayName + " in your inventory!").withStyle(net.minecraft.ChatFormatting.RED));
                }
            }
        }
    }

    /**
     * Scans slots from 0 up to getContainerSize() - 1 and returns the first index whose model id
     * equals targetNexoId. It returns -1 with no player or no match; null ids never match because
     * equals(null) is false.
     */
    private static int findConsumableSlot(Minecraft client, String targetNexoId) {
        if (client.player == null) return -1;
        Inventory inv = client.player.getInventory();
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            ItemStack stack = inv.getItem(slot);
            String nexoId = getNexoId(stack);
            if (targetNexoId.equals(nexoId)) {
                return slot; // Return the very first slot found
            }
        }
        return -1;
    }

    /**
     * Builds one menu entry per distinct consumable id and shows an overlay instead of a screen
     * when the player holds none.
     */
    private void openConsumablesMenu(Minecraft client) {
        if (client.player == null) return;

        java.util.List<InventoryMenuScreen.MenuEntry> entries = new java.util.ArrayList<>();

        Inventory inv = client.player.getInventory();
        
        // Group consumables by id: every slot holding it, plus one representative stack
        java.util.Map<String, java.util.List<Integer>> slotMap = new java.util.HashMap<>();
        java.util.Map<String, ItemStack> itemMap = new java.util.HashMap<>();

        // Slots are visited in ascending order, so each id's slot list is sorted and its
        // representative stack comes from the lowest slot.
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            ItemStack stack = inv.getItem(slot);
            String nexoId = getNexoId(stack);

            if (isKeyfallConsumable(nexoId)) {
                slotMap.computeIfAbsent(nexoId, k -> new java.util.ArrayList<>()).add(slot);
                if (!itemMap.containsKey(nexoId)) {
                    // A copy is stored so the later setCount changes only the menu icon and never
                    // the real inventory stack.
                    itemMap.put(nexoId, stack.copy());
                }
            }
        }
        
        // HashMap iteration order is unspecified, so entries do not follow inventory order.
        for (java.util.Map.Entry<String, ItemStack> entry : itemMap.entrySet()) {
            String nexoId = entry.getKey();
            ItemStack stack = entry.getValue();
            java.util.List<Integer> slots = slotMap.get(nexoId);
            // The lowest slot holding the id; the payload always targets it, whichever stack of
            // that id the player meant.
            int firstSlot = slots.get(0);
            
            // Counts are summed across every slot with the id: stacks of 16 and 5 show as 21.
            int totalCount = 0;
            for (int s : slots) {
                totalCount += inv.getItem(s).getCount();
            }
            stack.setCount(totalCount);
            
            Component title = stack.getHoverName();

            // The slot is captured when the menu opens, so a click sends that index even if the
            // inventory has changed since.
            entries.add(new InventoryMenuScreen.MenuEntry(stack, title, () -> {
                ClientPlayNetworking.send(new ConsumePayload(firstSlot, nexoId));
            }));
        }

        // No consumables means no screen is opened, only the red overlay.
        if (entries.isEmpty()) {
            client.player.sendOverlayMessage(Component.literal("You do not have any Keyfall consumables in your inventory!").withStyle(net.minecraft.ChatFormatting.RED));
            return;
        }

        client.setScreen(new InventoryMenuScreen(Component.literal("Consumables"), entries, consumablesKey));
    }

    /**
     * Builds one entry per configured command in list order. Unlike the consumables menu, the
     * screen opens even when the list is empty.
     */
    private void openCommandsMenu(Minecraft client) {
        if (client.player == null) return;

        java.util.List<InventoryMenuScreen.MenuEntry> entries = new java.util.ArrayList<>();

        for (ModConfig.CommandEntry cmd : config.commands) {
            ItemStack stack = createCommandStack(cmd.baseItem, cmd.itemModel);
            Component title = Component.literal(cmd.displayName);
            
            entries.add(new InventoryMenuScreen.MenuEntry(stack, title, () -> {
                String commandText = cmd.command;
                // sendCommand takes the command without its slash; only one leading slash is
                // removed, so "/craft" becomes "craft" and "//x" becomes "/x".
                if (commandText.startsWith("/")) {
                    commandText = commandText.substring(1);
                }
                // The action runs later, on click, so the player is checked again at that point.
                if (client.player != null) {
                    client.player.connection.sendCommand(commandText);
                }
            }));
        }

        client.setScreen(new InventoryMenuScreen(Component.literal("Commands"), entries, commandsKey));
    }

    /**
     * Returns the path of the ITEM_MODEL component when its namespace is keyfall or nexo, so
     * "keyfall:health_potion" and "nexo:health_potion" both give "health_potion". It returns null
     * for null or empty stacks, a missing model or any other namespace.
     */
    public static String getNexoId(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        try {
            Identifier modelId = stack.get(net.minecraft.core.component.DataComponents.ITEM_MODEL);
            if (modelId != null && ("keyfall".equals(modelId.getNamespace()) || "nexo".equals(modelId.getNamespace()))) {
                return modelId.getPath();
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Returns the LORE component's lines, or an empty list for a null or empty stack, a stack with
     * no lore, or an exception.
     */
    public static java.util.List<net.minecraft.network.chat.Component> getItemLore(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return java.util.List.of();
        try {
            net.minecraft.world.item.component.ItemLore lore = stack.get(net.minecraft.core.component.DataComponents.LORE);
            if (lore != null) {
                return lore.lines();
            }
        } catch (Exception ignored) {}
        return java.util.List.of();
    }

    /**
     * Builds a menu icon from a registry item id plus an optional model override;
     * "minecraft:anvil" gives an anvil, while an unknown or unparsable id falls back to a
     * knowledge book.
     */
    public static ItemStack createCommandStack(String baseItemId, String itemModel) {
        net.minecraft.world.item.Item item = null;
        // Identifier.parse throws on a malformed or missing id, caught like the model below.
        try {
            net.minecraft.resources.Identifier itemIdent = net.minecraft.resources.Identifier.parse(baseItemId);
            // An id missing from the item registry gives an empty Optional and so null here, which
            // selects the fallback item.
            item = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(itemIdent).map(net.minecraft.core.Holder::value).orElse(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ItemStack stack = new ItemStack(item != null ? item : net.minecraft.world.item.Items.KNOWLEDGE_BOOK);
        // The model is overridden only for a non-empty string; a model id that fails to parse is
        // printed and the stack keeps its item's own model.
        if (itemModel != null && !itemModel.isEmpty()) {
            try {
                net.minecraft.resources.Identifier modelId = net.minecraft.resources.Identifier.parse(itemModel);
                stack.set(net.minecraft.core.component.DataComponents.ITEM_MODEL, modelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stack;
    }

    /**
     * True for exactly the nine ids the hotkeys use and false for null. The menu and the hotkeys
     * agree only while this list matches the ids passed to checkDirectHotkey.
     */
    public static boolean isKeyfallConsumable(String nexoId) {
        if (nexoId == null) return false;
        return switch (nexoId) {
            case "haste_2_potion", "health_potion", "melee_damage_potion", "health_points_potion", "movement_speed_potion", "steel_potion", "swim_speed_potion", "arrow_damage_potion", "repair_kit" -> true;
            default -> false;
        };
    }
}
