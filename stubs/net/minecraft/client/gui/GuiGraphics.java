// Stand-in for Minecraft 1.21.1: prints what it is asked to draw, in screen pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    private final String viewer;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(String viewer) {
        this.viewer = viewer;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        print("fill " + point(x1, y1) + " to " + point(x2, y2), color);
    }

    /**
     * Prints the text, where Minecraft draws it with a shadow.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        print("text \"" + text.getString() + "\" at " + point(x - font.width(text) / 2, y), color);
    }

    private String point(int x, int y) {
        return Math.round(pose.x + pose.scale * x) + "," + Math.round(pose.y + pose.scale * y);
    }

    private void print(String what, int color) {
        System.out.printf("%s draws %s scale %.2f color #%08X%n", viewer, what, pose.scale, color);
    }
}
