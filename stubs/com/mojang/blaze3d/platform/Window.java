// Stand-in for Minecraft's Window: a real GLFW window on GLFW's null platform, so cursor calls work with no display.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window {
    /**
     * Fixed here. The game's window follows resizes and the GUI-scale option.
     */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 960;
    private static final int GUI_SCALE = 4;
    private final long handle;

    public Window() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft", 0, 0);
    }

    public long handle() {
        return handle;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getHeight() {
        return HEIGHT;
    }

    public int getGuiScale() {
        return GUI_SCALE;
    }
}
