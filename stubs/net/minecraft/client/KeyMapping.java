// Stand-in for Minecraft's KeyMapping: a bound input and the clicks it has queued.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The game's list of mappings, which key presses reach. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private InputConstants.Type type;
    private int key;
    private int clickCount;

    /**
     * Here the category is dropped and the mapping is listed only through KeyMappingHelper. The
     * game's constructor adds itself to its list.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.type = type;
        this.key = key;
    }

    /**
     * Adds one click to every mapping bound to the input; -1 is no input.
     */
    public static void click(InputConstants.Type type, int key) {
        for (KeyMapping mapping : ALL) {
            if (key != -1 && mapping.type == type && mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setKey(InputConstants.Type type, int key) {
        this.type = type;
        this.key = key;
    }

    /**
     * Takes one queued click, if there is one.
     */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return type == InputConstants.Type.KEYSYM && key == event.key();
    }

    public boolean matchesMouse(MouseButtonEvent event) {
        return type == InputConstants.Type.MOUSE && key == event.button();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
