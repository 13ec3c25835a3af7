// Stand-in for Minecraft 1.21.1: the client on this machine, with no renderer.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player on this machine, or null; the game sets it. */
    public Entity player;
    public final Font font = new Font();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }
}
