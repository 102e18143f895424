// Stand-in for Minecraft's Font: the renderer's text font, passed along only.
package net.minecraft.client.gui;

public class Font {
}
