/*
 * Runs ModConfig.load against the real config/keyfallhelper.json under the working directory,
 * writing the file by hand first and then checking both the loaded commands and what load left in
 * the file.
 */
package com.velsavik.keyfallhelper.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class ModConfigTest {
    /**
     * The same file GameTest deletes; each test writes or deletes it before its first load.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("keyfallhelper.json");

    @Test
    void missingOrEmptyFileGivesTheDefaultsAndIsWritten() throws IOException {
        Files.deleteIfExists(FILE);
        assertEquals(5, ModConfig.load().commands.size());
        assertTrue(Files.readString(FILE).contains("/warp midgarde"));
        Files.writeString(FILE, "");
        assertEquals(5, ModConfig.load().commands.size());
        assertTrue(Files.readString(FILE).contains("/warp midgarde"));
    }

    @Test
    void oldStasisTomeModelIsRewrittenAndSaved() throws IOException {
        // An entry still pointing at nexo:stasis_tome, which load moves to keyfall:stasis_tome and
        // saves.
        Files.writeString(FILE, "{\"commands\":[{\"displayName\":\"Warp\",\"command\":\"/warp x\",\"baseItem\":\"minecraft:knowledge_book\",\"itemModel\":\"nexo:stasis_tome\"}]}");
        assertEquals("keyfall:stasis_tome", ModConfig.load().commands.get(0).itemModel);
        assertTrue(Files.readString(FILE).contains("\"keyfall:stasis_tome\""));
    }

    @Test
    void handEditSlipsGiveTheDefaultsOrDropTheEmptyEntryAndKeepTheFile() throws IOException {
        // Lacks the closing "]}", so it does not parse: defaults load and the file is left alone.
        String json = "{\"commands\":[{\"displayName\":\"Home\",\"command\":\"/home\",\"baseItem\":\"minecraft:anvil\"}\n";
        Files.writeString(FILE, json);
        assertEquals(5, ModConfig.load().commands.size());
        assertEquals(json, Files.readString(FILE));
        // "},]}" adds a trailing comma, which yields an empty entry that load drops, keeping Home.
        Files.writeString(FILE, json.replace("}\n", "},]}"));
        assertEquals(List.of("Home"), ModConfig.load().commands.stream().map(entry -> entry.displayName).toList());
        // An explicit null list gives no commands, not the defaults.
        Files.writeString(FILE, "{\"commands\":null}");
        assertEquals(List.of(), ModConfig.load().commands);
    }

    @Test
    void upToDateFileIsReadAsWritten() throws IOException {
        String json = "{\"commands\":[{\"displayName\":\"Home\",\"command\":\"/home\",\"baseItem\":\"minecraft:anvil\"}]}";
        Files.writeString(FILE, json);
        ModConfig.CommandEntry entry = ModConfig.load().commands.get(0);
        assertEquals(List.of("Home", "/home", "minecraft:anvil"), List.of(entry.displayName, entry.command, entry.baseItem));
        // A file already in the current form is not rewritten.
        assertEquals(json, Files.readString(FILE));
    }
}
