/*
 * A client screen that shows a row of item slots near the bottom of the window; hovering a slot
 * shows its title, and a left click runs that entry's action and closes the screen. On init the
 * cursor is moved to the row's centre and hidden. Each frame clamps the cursor back into the row's
 * bounds, and removed restores the normal cursor. Slot geometry is computed with the same
 * constants in extractRenderState and getHoveredIndex, so both must change together. Releasing the
 * bound key or mouse button closes the screen, except within 30 ms of opening.
 */
package com.velsavik.keyfallhelper.client.gui;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class InventoryMenuScreen extends Screen {

    /**
     * One slot: the icon is drawn in the row, the title is shown while hovered, and the action
     * runs on a left click just before the screen closes.
     */
    public static class MenuEntry {

        public final ItemStack icon;
        public final Component title;
        public final Runnable action;

        public MenuEntry(ItemStack icon, Component title, Runnable action) {
            this.icon = icon;
            this.title = title;
            this.action = action;
        }
    }

    private final List<MenuEntry> entries;
    private final KeyMapping keyMapping;
    private final Component menuTitle;
    /**
     * Set in init and compared in both release handlers, so that releases arriving too soon after
     * opening are ignored.
     */
    private long openTime;

    public InventoryMenuScreen(Component menuTitle, List<MenuEntry> entries, KeyMapping keyMapping) {
        super(menuTitle);
        this.menuTitle = menuTitle;
        this.entries = entries;
        this.keyMapping = keyMapping;
    }

    @Override
    protected void init() {
        super.init();
        this.openTime = System.currentTimeMillis();
        if (this.minecraft != null) {
            long handle = this.minecraft.getWindow().handle();
            double windowX = this.minecraft.getWindow().getWidth() / 2.0;
            // Converts the row's GUI y (height - 95) to window pixels; for example, a GUI height
            // of 270 in a 1080-pixel window gives 175 * 4 = 700. Half the window width already
            // matches the GUI centre, so x needs no scaling.
            double windowY = (this.height - 95.0) * ((double) this.minecraft.getWindow().getHeight() / this.height);
            GLFW.glfwSetCursorPos(handle, windowX, windowY);
            // Hide the cursor while the menu is open
            GLFW.glfwSetInputMode(handle, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_HIDDEN);
        }
    }

    @Override
    public void removed() {
        super.removed();
        // Pairs with the hidden cursor mode set in init; without this the cursor would stay hidden
        // after the menu closes.
        if (this.minecraft != null) {
            long handle = this.minecraft.getWindow().handle();
            // Restore the normal cursor
            GLFW.glfwSetInputMode(handle, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
        }
    }

    /**
     * Returning false keeps the game running while the menu is open.
     */
    public boolean isPauseScreen() {
        return false;
    }

    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Translucent black overlay with alpha 0x1A, so the world stays visible behind the menu.
        context.fill(0, 0, this.width, this.height, 0x1A000000);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int centerX = this.width / 2;
        int centerY = this.height - 95;
        int entryCount = this.entries.size();

        if (entryCount == 0) {
            return;
        }

        int slotSpacing = 24;
        int slotSize = 20;
        // With 3 entries and centerX 240, the offset is 2 * 24 / 2 = 24, giving slot centres from
        // 216 to 264. The padding of 10 is half a slot, so the clamp bounds are 206 to 274.
        int firstSlotX = centerX - (entryCount - 1) * slotSpacing / 2;
        int lastSlotX = centerX + (entryCount - 1) * slotSpacing / 2;
        int minX = firstSlotX - 10;
        int maxX = lastSlotX + 10;
        int minY = centerY - 10;
        int maxY = centerY + 10;

        // Keep the cursor within the row of slots
        if (this.minecraft != null) {
            int clampedX = Math.max(minX, Math.min(mouseX, maxX));
            int clampedY = Math.max(minY, Math.min(mouseY, maxY));

            // The cursor is warped only when it is outside the bounds, scaling GUI coordinates
            // back to window pixels. The local mouse values are then replaced so that this frame's
            // hover test uses the clamped position.
            if (clampedX != mouseX || clampedY != mouseY) {
                long handle = this.minecraft.getWindow().handle();
                double windowX = clampedX * ((double) this.minecraft.getWindow().getWidth() / this.width);
                double windowY = clampedY * ((double) this.minecraft.getWindow().getHeight() / this.height);
                GLFW.glfwSetCursorPos(handle, windowX, windowY);
                mouseX = clampedX;
                mouseY = clampedY;
            }
        }

        // One 24-pixel step per entry plus 12 of padding; for example, 3 entries give a box 84
        // wide.
        int boxWidth = entryCount * slotSpacing + 12;
        int boxHeight = 32;
        int boxLeft = centerX - boxWidth / 2;
        int boxTop = centerY - boxHeight / 2;
        int boxRight = centerX + boxWidth / 2;
        int boxBottom = centerY + boxHeight / 2;

        // A one-pixel border is filled first, then the inner fill is drawn over it.
        context.fill(boxLeft - 1, boxTop - 1, boxRight + 1, boxBottom + 1, 0x50333333);
        context.fill(boxLeft, boxTop, boxRight, boxBottom, 0x40000000);

        int hoveredIndex = -1;

        for (int i = 0; i < entryCount; i++) {
            int slotX = centerX - (entryCount - 1) * slotSpacing / 2 + i * slotSpacing;
            int left = slotX - slotSize / 2;
            int top = centerY - slotSize / 2;
            int right = slotX + slotSize / 2;
            int bottom = centerY + slotSize / 2;

            // The bounds are inclusive. Slots are 20 wide on a 24 spacing, so neighbouring slots
            // never overlap and at most one slot matches.
            boolean isHovered = mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;

            if (isHovered) {
                hoveredIndex = i;
                context.fill(left - 1, top - 1, right + 1, bottom + 1, 0xFF00FFCC);
                context.fill(left, top, right, bottom, 0xFF373737);
                context.fill(left + 1, top + 1, right - 1, bottom - 1, 0x60FFFFFF);
            } else {
                context.fill(left - 1, top - 1, right + 1, bottom + 1, 0xFF555555);
                context.fill(left, top, right, bottom, 0xFF2D2D2D);
            }

            // Item icons are 16 pixels, so subtracting 8 centres each one on its slot.
            context.item(this.entries.get(i).icon, slotX - 8, centerY - 8);
            context.itemDecorations(this.font, this.entries.get(i).icon, slotX - 8, centerY - 8);
        }

        context.centeredText(this.font, this.menuTitle, centerX, centerY - 45, 0xFF00FFCC);

        // Shows the hovered entry's title, or a grey prompt when no slot is hovered.
        if (hoveredIndex >= 0 && hoveredIndex < entryCount) {
            MenuEntry entry = this.entries.get(hoveredIndex);
            context.centeredText(this.font, entry.title, centerX, centerY - 30, 0xFF55FFFF);
        } else {
            context.centeredText(this.font, Component.literal("Click to Select"), centerX, centerY - 30, 0xFFAAAAAA);
        }

        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    /**
     * Repeats the slot layout from extractRenderState without clamping, and returns the first slot
     * containing the point, or -1 when none does or the list is empty.
     */
    private int getHoveredIndex(int mouseX, int mouseY) {
        if (this.entries.isEmpty()) {
            return -1;
        }

        int centerX = this.width / 2;
        int centerY = this.height - 95;
        int entryCount = this.entries.size();
        int slotSpacing = 24;
        int slotSize = 20;

        for (int i = 0; i < entryCount; i++) {
            int slotX = centerX - (entryCount - 1) * slotSpacing / 2 + i * slotSpacing;
            int left = slotX - slotSize / 2;
            int top = centerY - slotSize / 2;
            int right = slotX + slotSize / 2;
            int bottom = centerY + slotSize / 2;

            if (mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button selects an entry. Other buttons fall through to the default handling.
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Event coordinates are truncated to int before the hit test.
            int hoveredIndex = this.getHoveredIndex((int) event.x(), (int) event.y());

            if (hoveredIndex >= 0 && hoveredIndex < this.entries.size()) {
                // The action runs before onClose, so it executes while this screen is still the
                // current one.
                this.entries.get(hoveredIndex).action.run();
                this.onClose();
                return true;
            }
        }

        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release within 30 ms of init is reported as unhandled, so it cannot close the menu.
        if (System.currentTimeMillis() - this.openTime < 30L) {
            return false;
        }

        // Covers a key mapping bound to a mouse button; releasing that button closes the menu.
        if (this.keyMapping != null && this.keyMapping.matchesMouse(event)) {
            this.onClose();
            return true;
        }

        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        if (System.currentTimeMillis() - this.openTime < 30L) {
            return false;
        }

        // Releasing the bound key closes the menu without running any entry's action.
        if (this.keyMapping != null && this.keyMapping.matches(event)) {
            this.onClose();
            return true;
        }

        return super.keyReleased(event);
    }
}
