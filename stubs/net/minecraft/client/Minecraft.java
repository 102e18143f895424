// Stand-in for Minecraft's game client: the player, the open screen, the window, input and ticks.
package net.minecraft.client;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player = new LocalPlayer();
    public Screen screen;
    private final Window window = new Window();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Removes the open screen and opens the new one, if any, at the GUI-scaled size.
     */
    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        // Here closing leaves the cursor mode alone. The game grabs the mouse again when a world
        // is open and no screen is.
        screen = newScreen;
        System.out.println("[screen] " + (newScreen == null ? "closed" : newScreen.getTitle().getString()));
        if (newScreen != null) {
            newScreen.init(this, window.getWidth() / window.getGuiScale(), window.getHeight() / window.getGuiScale());
        }
    }

    /**
     * Runs the end-of-tick listeners.
     */
    public void tick() {
        // Here a tick only runs these listeners.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * A press or release: with no screen open a press clicks the mappings bound to the input,
     * with one open the screen gets it, a mouse button at the cursor.
     */
    public void input(InputConstants.Type type, int code, boolean pressed) {
        if (screen == null) {
            if (pressed) {
                KeyMapping.click(type, code);
            }
        } else if (type == InputConstants.Type.KEYSYM) {
            if (pressed) {
                screen.keyPressed(new KeyEvent(code));
            } else {
                screen.keyReleased(new KeyEvent(code));
            }
        } else {
            double[] cursor = cursor();
            MouseButtonEvent event = new MouseButtonEvent(cursor[0], cursor[1], code);
            if (pressed) {
                screen.mouseClicked(event, false);
            } else {
                screen.mouseReleased(event);
            }
        }
    }

    /**
     * Puts the cursor at GUI coordinates, through GLFW.
     */
    public void moveCursor(double x, double y) {
        GLFW.glfwSetCursorPos(window.handle(), x * window.getGuiScale(), y * window.getGuiScale());
    }

    /**
     * Draws one frame of the open screen with the cursor where GLFW has it, and returns the draw calls.
     */
    public List<String> render() {
        double[] cursor = cursor();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractBackground(graphics, (int) cursor[0], (int) cursor[1], 0);
        screen.extractRenderState(graphics, (int) cursor[0], (int) cursor[1], 0);
        return graphics.calls;
    }

    private double[] cursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window.handle(), x, y);
        return new double[] {x[0] / window.getGuiScale(), y[0] / window.getGuiScale()};
    }
}
