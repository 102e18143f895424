// Stand-in for Minecraft's Component: literal text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting format;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting format) {
        // A later call replaces this; the game combines formats.
        this.format = format;
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return format == null ? text : format + " " + text;
    }
}
