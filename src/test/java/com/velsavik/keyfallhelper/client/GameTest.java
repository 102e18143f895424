package com.velsavik.keyfallhelper.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod as the launcher loads it into the game, started once.
 */
class GameTest {
    private static Minecraft game;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(Path.of("config", "keyfallhelper.json"));
        game = Main.start();
    }

    @Test
    void entrypointsLoadAndRegisterTwelveNamedMappings() throws Exception {
        assertInstanceOf(ModInitializer.class, Main.entrypoints("main").get(0));
        assertInstanceOf(ClientModInitializer.class, Main.entrypoints("client").get(0));
        assertEquals(1, Main.datagen());
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(GameTest.class.getResourceAsStream("/assets/keyfallhelper/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(12, KeyMapping.ALL.size());
        for (KeyMapping mapping : KeyMapping.ALL) {
            assertTrue(lang.has(mapping.getName()), mapping.getName());
        }
        Identifier category = KeyfallhelperClient.CATEGORY.id();
        assertTrue(lang.has("key.category." + category.getNamespace() + "." + category.getPath()));
    }
}
