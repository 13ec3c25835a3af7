// Stand-in for Minecraft 1.21.1: translatable text in the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** Translations by key; the game fills it from the lang files. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The translated text; a key without an entry shows as the key. */
    public String getString() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
