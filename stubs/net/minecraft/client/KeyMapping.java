// Stand-in for Minecraft 1.21.1: counts presses of one key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    /** The GLFW key code. */
    public final int key;
    private int clicks;

    /**
     * The type and category are ignored here, unlike the game.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /** One press of the key; the game calls it. */
    public void click() {
        clicks++;
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}
