// Stand-in for Minecraft 1.21.1: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
