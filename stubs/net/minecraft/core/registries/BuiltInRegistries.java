// Stand-in for Minecraft 1.21.1: a few vanilla sounds.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class BuiltInRegistries {
    /**
     * Five sounds only; Minecraft registers every vanilla sound.
     */
    public static final Map<ResourceLocation, SoundEvent> SOUND_EVENT = new LinkedHashMap<>();

    static {
        for (String path : new String[] {"entity.player.levelup", "entity.player.attack.nodamage",
                "block.note_block.bell", "block.bell.use", "entity.experience_orb.pickup"}) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
            SOUND_EVENT.put(id, new SoundEvent(id));
        }
    }

    private BuiltInRegistries() {
    }
}
