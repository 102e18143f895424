// Stand-in for the game's launcher: does Fabric Loader's part, then plays the player's input lines from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class Main {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("fabric-api.datagen") != null) {
            System.out.println("[datagen] packs created: " + datagen());
            return;
        }
        Minecraft game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                play(game, line.trim());
                // The game ticks 20 times a second.
                Thread.sleep(50);
            }
        }
    }

    /**
     * Runs the `main` and `client` entrypoints, then creates the game with a player.
     */
    public static Minecraft start() throws Exception {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        return new Minecraft();
    }

    /**
     * Runs the `fabric-datagen` entrypoints and returns how many packs they created.
     */
    public static int datagen() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator.getPackCount();
    }

    /**
     * Creates each class that fabric.mod.json names under the entrypoint key.
     */
    public static List<Object> entrypoints(String key) throws Exception {
        // Reads only this jar's fabric.mod.json; Fabric Loader gathers entrypoints from every
        // loaded mod.
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8));
        List<Object> created = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Each entry is taken as a class name built with its no-argument constructor; Fabric
            // Loader also accepts method or field references and object entries naming an adapter.
            created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return created;
    }

    /**
     * Carries out one input line (slot, bind, press, release or move), then ticks the client.
     */
    public static void play(Minecraft game, String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "slot" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(words[2])).orElseThrow().value(), Integer.parseInt(words[3]));
                if (words.length > 4) {
                    stack.set(DataComponents.ITEM_MODEL, Identifier.parse(words[4]));
                }
                if (words.length > 5) {
                    stack.set(DataComponents.CUSTOM_NAME, Component.literal(String.join(" ", Arrays.copyOfRange(words, 5, words.length))));
                }
                game.player.getInventory().setItem(Integer.parseInt(words[1]), stack);
            }
            case "bind" -> KeyMapping.ALL.stream().filter(mapping -> mapping.getName().equals(words[1])).findFirst().orElseThrow()
                    .setKey(type(words[2]), code(words[2]));
            case "press", "release" -> game.input(type(words[1]), code(words[1]), words[0].equals("press"));
            case "move" -> {
                game.moveCursor(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                if (game.screen != null) {
                    game.render().forEach(call -> System.out.println("[frame] " + call));
                }
            }
            default -> throw new IllegalArgumentException("Unknown input: " + line);
        }
        game.tick();
    }

    private static InputConstants.Type type(String input) {
        return input.startsWith("mouse") ? InputConstants.Type.MOUSE : InputConstants.Type.KEYSYM;
    }

    private static int code(String input) {
        return Integer.parseInt(input.replace("mouse", ""));
    }
}
