/*
 * Holds the command menu entries and stores them as pretty-printed JSON in keyfallhelper.json
 * under the Fabric config directory. load writes defaults when the file is missing or empty,
 * repairs a null list or null entries, moves the stasis tome model to the keyfall namespace, and
 * saves only when that move changed something. A file that cannot be read or parsed yields
 * in-memory defaults, and the file itself is left untouched.
 */
package com.velsavik.keyfallhelper.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "keyfallhelper.json");

    /**
     * Gson maps each JSON key to the field of the same name. itemModel may be null, in which case
     * the icon uses the base item's own model.
     */
    public static class CommandEntry {
        public String displayName;
        public String command;
        public String baseItem;
        public String itemModel;

        public CommandEntry(String displayName, String command, String baseItem, String itemModel) {
            this.displayName = displayName;
            this.command = command;
            this.baseItem = baseItem;
            this.itemModel = itemModel;
        }
    }

    /**
     * The order of this list is the order of the commands menu.
     */
    public List<CommandEntry> commands = new ArrayList<>();

    public static ModConfig load() {
        if (!FILE.exists()) {
            ModConfig config = createDefault();
            config.save();
            return config;
        }

        try (FileReader reader = new FileReader(FILE)) {
            ModConfig config = GSON.fromJson(reader, ModConfig.class);
            // Gson returns null for an empty file, which is then treated like a missing one and
            // overwritten with defaults.
            if (config == null) {
                config = createDefault();
                config.save();
            } else {
                // Rewrite the old "nexo" namespace for the stasis tome model to "keyfall"
                boolean modified = false;
                // Gson leaves commands null if the JSON sets it to null, and reads a comma before
                // the closing bracket as a null entry; an empty list and no entry stand for them.
                if (config.commands == null) {
                    config.commands = new ArrayList<>();
                }
                config.commands.removeIf(entry -> entry == null);
                for (CommandEntry entry : config.commands) {
                    if ("nexo:stasis_tome".equals(entry.itemModel)) {
                        entry.itemModel = "keyfall:stasis_tome";
                        modified = true;
                    }
                }
                if (modified) {
                    config.save();
                }
            }
            return config;
        } catch (IOException | JsonParseException e) {
            // A file that is not valid JSON is left as it is for the player to mend.
            e.printStackTrace();
            return createDefault();
        }
    }

    /**
     * Overwrites the whole file from the current state; on an I/O error the trace is printed and
     * the in-memory config is kept.
     */
    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Five entries; only the warp entry sets a model, and its "/warp midgarde" is sent as "warp
     * midgarde" once the slash is stripped.
     */
    private static ModConfig createDefault() {
        ModConfig config = new ModConfig();
        config.commands.add(new CommandEntry("Crafting Table", "/craft", "minecraft:crafting_table", null));
        config.commands.add(new CommandEntry("Ender Chest", "/echest", "minecraft:ender_chest", null));
        config.commands.add(new CommandEntry("Stonecutter", "/stonecutter", "minecraft:stonecutter", null));
        config.commands.add(new CommandEntry("Anvil", "/anvil", "minecraft:anvil", null));
        config.commands.add(new CommandEntry("Warp Midgarde", "/warp midgarde", "minecraft:knowledge_book", "keyfall:stasis_tome"));
        return config;
    }
}
