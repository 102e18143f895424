// Stand-in for Minecraft's GuiGraphicsExtractor: records each draw call as a text line instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add("item " + stack + " at " + x + " " + y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        // Logs the count even for 1, which the game leaves undrawn, and skips durability bars.
        calls.add("count " + stack.getCount() + " at " + x + " " + y);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" at %d %d #%08X", text.getString(), x, y, color));
    }
}
