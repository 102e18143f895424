/*
 * Plays the mod end to end through Main, the launcher: start() boots it once, and each test feeds
 * input lines to Main.play, then checks what the player's connection sent, the overlay messages,
 * the open screen's draw calls and the GLFW cursor. All tests share one static game, so key
 * bindings and KeyMapping.ALL carry over, while reset() clears the screen, inventory and recorded
 * output before each test.
 */
package com.velsavik.keyfallhelper.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The mod as the launcher loads it into the game, started once.
 */
class GameTest {
    private static Minecraft game;

    @BeforeAll
    static void start() throws Exception {
        // With no file the config loads as its five defaults (see ModConfigTest), which the
        // commands-menu tests rely on.
        Files.deleteIfExists(Path.of("config", "keyfallhelper.json"));
        game = Main.start();
        // Fixes the health-potion hotkey to code 72 and the toggle to 84, the codes the tests
        // press.
        play("bind key.keyfallhelper.health_potion 72", "bind key.keyfallhelper.toggle_consumables 84");
    }

    @BeforeEach
    void reset() {
        // Closes any menu a failed test left open, so key presses again reach the mappings instead
        // of a screen.
        game.setScreen(null);
        for (int slot = 0; slot < game.player.getInventory().getContainerSize(); slot++) {
            game.player.getInventory().setItem(slot, ItemStack.EMPTY);
        }
        game.player.connection.commands.clear();
        game.player.connection.payloads.clear();
        game.player.overlayMessages.clear();
    }

    /**
     * Plays input lines as the launcher does, each followed by a tick.
     */
    private static void play(String... lines) {
        for (String line : lines) {
            Main.play(game, line);
        }
    }

    /**
     * Throws if no overlay was shown yet; the text starts with the colour name, as in "RED ...".
     */
    private static String lastOverlay() {
        return game.player.overlayMessages.get(game.player.overlayMessages.size() - 1).toString();
    }

    @Test
    void entrypointsLoadAndRegisterTwelveNamedMappings() throws Exception {
        assertInstanceOf(ModInitializer.class, Main.entrypoints("main").get(0));
        assertInstanceOf(ClientModInitializer.class, Main.entrypoints("client").get(0));
        assertEquals(1, Main.datagen());
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(GameTest.class.getResourceAsStream("/assets/keyfallhelper/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // KeyMapping.ALL is static and the game starts once, so twelve holds only if no test
        // registers more.
        assertEquals(12, KeyMapping.ALL.size());
        for (KeyMapping mapping : KeyMapping.ALL) {
            assertTrue(lang.has(mapping.getName()), mapping.getName());
        }
        Identifier category = KeyfallhelperClient.CATEGORY.id();
        assertTrue(lang.has("key.category." + category.getNamespace() + "." + category.getPath()));
    }

    @Test
    void toggleTurnsHotkeysAndConsumablesMenuOffAndOn() {
        play("slot 0 minecraft:potion 1 keyfall:health_potion", "press 84");
        assertEquals("RED Consumables functionality: DISABLED", lastOverlay());
        play("press 72", "press 71");
        assertEquals(List.of(), game.player.connection.payloads);
        assertNull(game.screen);
        play("press 84");
        assertEquals("GREEN Consumables functionality: ENABLED", lastOverlay());
        assertEquals(List.of(), game.player.connection.payloads);
        assertNull(game.screen);
    }

    @Test
    void hotkeySendsTheLowestSlotOrNamesTheMissingItem() {
        // Both the keyfall and the nexo model count, and the lower slot, 2, wins over 7; the
        // payload carries the id without its namespace.
        play("slot 7 minecraft:potion 1 keyfall:health_potion", "slot 2 minecraft:potion 1 nexo:health_potion", "press 72");
        assertEquals(List.of(new ConsumePayload(2, "health_potion")), game.player.connection.payloads);
        reset();
        play("press 72");
        assertEquals("RED You do not have any Health Potion in your inventory!", lastOverlay());
    }

    @Test
    void consumablesMenuSumsEachIdAndSendsItsFirstSlot() {
        play("slot 4 minecraft:potion 3 keyfall:health_potion Big Heal", "slot 6 minecraft:potion 5 nexo:health_potion",
                "slot 8 minecraft:potion 1 keyfall:repair_kit", "press 71");
        List<String> items = game.render().stream().filter(call -> call.startsWith("item ")).toList();
        assertEquals(2, items.size());
        // The merged entry draws with count 8 (3 + 5), and the icon's string starts with its
        // count.
        String health = items.stream().filter(call -> call.startsWith("item 8 ")).findFirst().orElseThrow();
        assertEquals(List.of(3, 5), List.of(game.player.getInventory().getItem(4).getCount(), game.player.getInventory().getItem(6).getCount()));
        // Index 6 is the x after "at" when a model pair is present, as in the commands row; adding
        // 8 reaches the icon's middle.
        play("move " + (Integer.parseInt(health.split(" ")[6]) + 8) + " 145");
        // Hovering shows the stack's custom name, centred at x 160, half the 320-wide GUI.
        assertTrue(game.render().contains("text \"Big Heal\" at 160 115 #FF55FFFF"));
        play("press mouse0");
        assertEquals(List.of(new ConsumePayload(4, "health_potion")), game.player.connection.payloads);
        assertNull(game.screen);
        reset();
        play("press 71");
        assertEquals("RED You do not have any Keyfall consumables in your inventory!", lastOverlay());
        assertNull(game.screen);
    }

    @Test
    void commandsMenuShowsTheConfigAndSendsTheCommandWithoutItsSlash() {
        play("press 67");
        assertEquals(List.of("item 1 minecraft:crafting_table at 104 137", "item 1 minecraft:ender_chest at 128 137",
                "item 1 minecraft:stonecutter at 152 137", "item 1 minecraft:anvil at 176 137",
                "item 1 minecraft:knowledge_book model keyfall:stasis_tome at 200 137"),
                game.render().stream().filter(call -> call.startsWith("item ")).toList());
        // 208, 145 is the fifth icon's corner 200, 137 plus 8 each way; the slash of "/warp
        // midgarde" is dropped.
        play("move 208 145", "press mouse0");
        assertEquals(List.of("warp midgarde"), game.player.connection.commands);
        assertNull(game.screen);
    }

    @Test
    void menuClickRunsOnlyTheSlotUnderTheCursor() {
        // x 124 falls in the gap between the first icon (104 to 120) and the second (from 128), so
        // the click runs nothing and the menu stays.
        play("press 67", "move 124 145", "press mouse0");
        assertNotNull(game.screen);
        List<String> frame = game.render();
        assertEquals("fill 0 0 320 240 #1A000000", frame.get(0));
        assertTrue(frame.contains("text \"Click to Select\" at 160 115 #FFAAAAAA"));
        play("move 112 145", "press mouse0");
        assertEquals(List.of("craft"), game.player.connection.commands);
        assertNull(game.screen);
    }

    @Test
    void releasingTheOpeningKeyOrButtonClosesWithoutRunningAfter30Ms() throws InterruptedException {
        play("press 67", "release 67");
        assertNotNull(game.screen);
        Thread.sleep(40);
        play("release 67");
        assertNull(game.screen);
        // Bound to mouse button 4, the press reaches the mapping, and the same release rule holds.
        play("bind key.keyfallhelper.commands mouse4", "press mouse4");
        Thread.sleep(40);
        // The binding is put back because the game, and its mappings, are shared with the later
        // tests.
        play("release mouse4", "bind key.keyfallhelper.commands 67");
        assertNull(game.screen);
        assertEquals(List.of(), game.player.connection.commands);
    }

    @Test
    void cursorIsPutOnTheRowHiddenKeptInsideAndShownAfterEscape() {
        long window = game.getWindow().handle();
        double[] x = new double[1];
        double[] y = new double[1];
        play("press 67");
        GLFW.glfwGetCursorPos(window, x, y);
        // Opening puts the cursor at 640, 580 window pixels, GUI 160, 145: the centre x and the
        // row's middle.
        assertEquals(List.of(640.0, 580.0), List.of(x[0], y[0]));
        assertEquals(GLFW.GLFW_CURSOR_HIDDEN, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));
        play("move 300 10");
        GLFW.glfwGetCursorPos(window, x, y);
        // A move far outside is pulled back to GUI 218, 135, which is 872 and 540 in window
        // pixels.
        assertEquals(List.of(218.0 * 4, 135.0 * 4), List.of(x[0], y[0]));
        play("press " + GLFW.GLFW_KEY_ESCAPE);
        assertNull(game.screen);
        assertEquals(GLFW.GLFW_CURSOR_NORMAL, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));
    }
}
