// Stand-in for Minecraft 1.21.1.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * The game registers these sounds here; this stub only reads them.
     */
    public static final SoundEvent PLAYER_LEVELUP =
            BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("entity.player.levelup"));
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE =
            BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("entity.player.attack.nodamage"));

    private SoundEvents() {
    }
}
